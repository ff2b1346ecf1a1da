/*
 * Measures face detection speed on the CPU through a native detector. It checks the inherited
 * resourceDir for a model directory and a sample face image, decodes the image into raw pixels,
 * and creates and initialises a native handle. It then runs detection repeatedly on the same
 * pixels. The average time per run becomes a runs-per-second score in benchmarkCPUResult. The
 * native handle is deleted on every path after it is created.
 */
package app.benchmark.tests;

import android.graphics.Bitmap;
import android.os.SystemClock;

import com.kwai.video.devicepersona.DevicePersonaLog;
import com.kwai.video.devicepersona.util.DevicePersonaUtil;

import benchmark.config.PersonaBenchmarkResult;
import persona.benchmark.CpuBenchmarkResult;

import java.nio.ByteBuffer;

// 人脸检测测试
public class FaceDetectTest extends PersonaTest
{

    @Override
    public boolean runTest(PersonaBenchmarkResult clipResult) {
        if (clipResult == null) {
            DevicePersonaLog.logError("DevicePersona-FaceDetectTest", "clipResult is null");
            return false;
        }

        // init benchmarkCPUResult
        if (clipResult.benchmarkCPUResult == null) {
            // Create the CPU result holder up front so that every later failure path has somewhere
            // to write its errorCode.
            clipResult.benchmarkCPUResult = new CpuBenchmarkResult();
        }
        // check resourceDir
        if (resourceDir == null) {
            DevicePersonaLog.logError("DevicePersona-FaceDetectTest", "resource path is null");
            clipResult.benchmarkCPUResult.errorCode = -1;
            return false;
        }

        // Only these 20 runs are timed; the three warm-up runs come on top of them.
        final int testCount = 20;

        final String modelPath = resourceDir + "/facerecognition" + "/ycnnmodel";
        final String imgPath = resourceDir + "/img_face.jpg";
        // Both the model directory and the sample image must exist before any native work starts;
        // a missing one gives errorCode -1.
        if (!DevicePersonaUtil.fileExists(modelPath) || !DevicePersonaUtil.fileExists(imgPath)) {
            DevicePersonaLog.logError("DevicePersona-FaceDetectTest", "res is not ready");
            clipResult.benchmarkCPUResult.errorCode = -1;
            return false;
        }

        // 加载测试用图片
        Bitmap bmp = DevicePersonaUtil.decodeBitmapFile(imgPath);
        if (bmp == null || bmp.getWidth() <= 0 || bmp.getHeight() <= 0) {
            DevicePersonaLog.logError("DevicePersona-FaceDetectTest", "image decode fail");
            clipResult.benchmarkCPUResult.errorCode = -2;
            return false;
        }
        // The buffer is sized to the bitmap's full byte count, so copyPixelsToBuffer fills it
        // exactly. Its backing array is then passed to every native run, so the image is decoded
        // only once.
        ByteBuffer imgBuffer = ByteBuffer.allocate(bmp.getByteCount());
        bmp.copyPixelsToBuffer(imgBuffer);

        // new test
        long testHandler = DevicePersonaUtil.newNativeFaceDetectTest();
        // A zero handle means no native object exists, so there is nothing to delete on this path.
        if (testHandler == 0) {
            DevicePersonaLog.logError("DevicePersona-FaceDetectTest", "newNativeFaceDetectTest fail");
            clipResult.benchmarkCPUResult.errorCode = -3;
            return false;
        }

        // init
        int initRet = DevicePersonaUtil.initFaceDetect(testHandler, modelPath);
        if (initRet < 0) {
            DevicePersonaLog.logError("DevicePersona-FaceDetectTest", "initFaceDetect fail " + initRet);
            clipResult.benchmarkCPUResult.errorCode = initRet;
            // The handle exists by now and must be freed even though init failed.
            DevicePersonaUtil.deleteFaceDetectTest(testHandler);
            return false;
        }

        // start
        long checkTime = SystemClock.elapsedRealtime();
        // With i running from -3, the first three calls are warm-up and the next 20 are timed.
        for (int i = -3; i < testCount; i++) {
            if (i == 0) { // 前 3 次当做预热，从第 4 次开始计时
                checkTime = SystemClock.elapsedRealtime();
            }
            int startRet = DevicePersonaUtil.runFaceDetect(testHandler, bmp.getWidth(), bmp.getHeight(), imgBuffer.array());
            DevicePersonaLog.logVerbose("DevicePersona-FaceDetectTest", "runFaceDetect count:" + i + ", ret: " + startRet);
            // Warm-up results are logged but not checked, so a failing warm-up call does not abort
            // the test.
            if (i < 0) {
                continue;
            }
            if (startRet < 0) {
                DevicePersonaLog.logError("DevicePersona-FaceDetectTest", "runFaceDetect fail " + startRet);
                clipResult.benchmarkCPUResult.errorCode = startRet;
                DevicePersonaUtil.deleteFaceDetectTest(testHandler);
                return false;
            }
        }
        // checkTime was reset at i == 0, so this covers only the 20 timed runs.
        long perf = SystemClock.elapsedRealtime() - checkTime;
        DevicePersonaLog.logInfo("DevicePersona-FaceDetectTest", "runFaceDetect for " + testCount + " times, total cost " + perf + "ms");

        // free resources and exit
        DevicePersonaUtil.deleteFaceDetectTest(testHandler);

        // Example: 400 ms over 20 runs gives 20 ms per run, so faceRecognition = 1000 / 20 = 50
        // detections per second.
        double resultTime = perf * 1.0 / testCount;
        clipResult.benchmarkCPUResult.faceRecognition = 1000.0 / resultTime;
        clipResult.benchmarkCPUResult.errorCode = 0;
        clipResult.benchmarkCPUResult.resultTimestamp = System.currentTimeMillis();
        return true;
    }
}
