/*
 * Measures bitmap copy throughput. It decodes the sample face image once, copies it 100 times, and
 * freeing each copy right after it is made. The score is copies per second multiplied by the image
 * file's size in KB, stored as memory in benchmarkMemoryResult.
 */
package app.benchmark.tests;

import android.graphics.Bitmap;
import android.os.SystemClock;

import com.kwai.video.devicepersona.DevicePersonaLog;
import com.kwai.video.devicepersona.util.DevicePersonaUtil;

import benchmark.config.PersonaBenchmarkResult;
import persona.benchmark.MemoryBenchmarkResult;

// 图片内存拷贝测试，100次bitmap.copy()
public class MemCopyTest extends PersonaTest
{
    @Override
    public boolean runTest(PersonaBenchmarkResult clipResult) {
        if (clipResult == null) {
            DevicePersonaLog.logError("MemCopyTest", "clipResult is null");
            return false;
        }

        if (clipResult.benchmarkMemoryResult == null) {
            clipResult.benchmarkMemoryResult = new MemoryBenchmarkResult();
        }

        final int testCount = 100;

        // Only the sample image is needed here; there is no native model.
        final String imgPath = resourceDir + "/img_face.jpg";
        if (!DevicePersonaUtil.fileExists(imgPath)) {
            DevicePersonaLog.logError("MemCopyTest", "res is not ready");
            clipResult.benchmarkMemoryResult.errorCode = -3;
            return false;
        }

        // 加载图片
        Bitmap bmp = DevicePersonaUtil.decodeBitmapFile(imgPath);
        if (bmp == null || bmp.getWidth() <= 0 || bmp.getHeight() <= 0) {
            DevicePersonaLog.logError("MemCopyTest", "image decode fail");
            clipResult.benchmarkMemoryResult.errorCode = -1;
            return false;
        }

        // start
        long checkTime = SystemClock.elapsedRealtime();
        for (int i = 0; i < testCount; i++) {
            // Each copy uses the source's own config and is immutable; a null return counts as a
            // failed copy.
            Bitmap newBmp = bmp.copy(bmp.getConfig(), false);
            boolean startRet = (newBmp != null);
            DevicePersonaLog.logDebug("MemCopyTest", "runMemCopy count:" + i + ", suc: " + startRet);

            if (!startRet) {
                DevicePersonaLog.logError("MemCopyTest", "runMemCopy count:" + i + ", error");
                // The source bitmap is recycled before the failure return.
                bmp.recycle();
                clipResult.benchmarkMemoryResult.errorCode = -2;
                return false;
            }
            // Each copy is recycled at once, so at most one copy is alive at a time.
            newBmp.recycle();
        }
        long perf = SystemClock.elapsedRealtime() - checkTime;
        DevicePersonaLog.logDebug("MemCopyTest", "runMemCopy for " + testCount + " times, total cost " + perf + "ms");

        // result: copied image size per second
        double imgSize = DevicePersonaUtil.getFileSize(imgPath) * 1.0 / 1024;
        clipResult.benchmarkMemoryResult.resultTimestamp = System.currentTimeMillis();
        // Example: 500 ms over 100 copies gives 5 ms per copy, which is 200 copies per second;
        // with a 150 KB file the score is 200 * 150 = 30000.
        clipResult.benchmarkMemoryResult.memory = (1000.0 / (perf * 1.0 / testCount)) * imgSize;
        // No errCode
        clipResult.benchmarkMemoryResult.errorCode = 0;

        // free resources and exit
        bmp.recycle();
        return true;
    }
}
