/*
 * Times a native Gaussian blur on a 720x1280 frame in two passes of 20 runs each, first the
 * integer path and then the float path. Their combined time becomes a runs-per-second score in
 * benchmarkCPUResult. The native handle is created first and then deleted on every exit path.
 */
package app.benchmark.tests;

import android.os.SystemClock;

import com.kwai.video.devicepersona.DevicePersonaLog;
import com.kwai.video.devicepersona.util.DevicePersonaUtil;

import benchmark.config.PersonaBenchmarkResult;

// 高斯模糊测试
public class GaussianBlurTest extends PersonaTest
{
    @Override
    public boolean runTest(PersonaBenchmarkResult clipResult) {
        if (clipResult == null) {
            DevicePersonaLog.logError("DevicePersona-GaussianBlurTest", "clipResult is null");
            return false;
        }
        // The CPU result holder must already exist; this test does not create it, unlike the face
        // detection test.
        if (clipResult.benchmarkCPUResult == null) {
            DevicePersonaLog.logError("DevicePersona-GaussianBlurTest", "clipResult.benchmarkCPUResult is null");
            return false;
        }

        long handler = DevicePersonaUtil.newNativeGaussianBlurTest(true, true);
        // A zero handle means creation failed, so there is nothing to delete on this path.
        if (handler == 0) {
            DevicePersonaLog.logError("DevicePersona-GaussianBlurTest", "newNativeGaussianBlurTest fail");
            clipResult.benchmarkCPUResult.errorCode = -101;
            return false;
        }

        int initRet = DevicePersonaUtil.initGaussianBlur(handler, 720, 1280);
        if (initRet < 0) {
            DevicePersonaLog.logError("DevicePersona-GaussianBlurTest", "initGaussianBlur fail " + initRet);
            // Init failed, but the handle is still live and must be freed before returning.
            DevicePersonaUtil.deleteGaussianBlurTest(handler);
            clipResult.benchmarkCPUResult.errorCode = initRet;
            return false;
        }

        final int testCount = 20;

        // Timing starts after init, so only the blur runs are measured and setup is excluded.
        long i_startTime = SystemClock.elapsedRealtime();
        for (int i = 0; i < testCount; i++) {
            int startRet = DevicePersonaUtil.runGaussianBlurInt(handler);
            DevicePersonaLog.logVerbose("DevicePersona-GaussianBlurTest", "runGaussianBlurInt count:" + i + ", ret: " + startRet);

            if (startRet < 0) {
                DevicePersonaLog.logError("DevicePersona-GaussianBlurTest", "runGaussianBlurInt count:" + i + ", error " + startRet);
                // Any negative result ends the test and frees the handle; the float pass is then
                // never run.
                DevicePersonaUtil.deleteGaussianBlurTest(handler);
                clipResult.benchmarkCPUResult.errorCode = startRet;
                return false;
            }
        }
        long i_perf = SystemClock.elapsedRealtime() - i_startTime;
        DevicePersonaLog.logVerbose("DevicePersona-GaussianBlurTest", "runGaussianBlurInt for " + testCount + " times, total cost " + i_perf + "ms");

        // The float pass is timed separately so each pass's cost can be logged on its own.
        long f_startTime = SystemClock.elapsedRealtime();
        for (int i = 0; i < testCount; i++) {
            int startRet = DevicePersonaUtil.runGaussianBlurFloat(handler);
            DevicePersonaLog.logVerbose("DevicePersona-GaussianBlurTest", "runGaussianBlurFloat count:" + i + ", ret: " + startRet);

            if (startRet < 0) {
                DevicePersonaLog.logError("DevicePersona-GaussianBlurTest", "runGaussianBlurFloat count:" + i + ", error " + startRet);
                DevicePersonaUtil.deleteGaussianBlurTest(handler);
                clipResult.benchmarkCPUResult.errorCode = startRet;
                return false;
            }
        }
        long f_perf = SystemClock.elapsedRealtime() - f_startTime;
        DevicePersonaLog.logVerbose("DevicePersona-GaussianBlurTest", "runGaussianBlurFloat for " + testCount + " times, total cost " + f_perf + "ms");

        clipResult.benchmarkCPUResult.resultTimestamp = System.currentTimeMillis();
        // The two totals are averaged before dividing by the run count. Example: i_perf 300 ms and
        // f_perf 500 ms give (800 * 0.5) / 20 = 20 ms per run, so the score is 1000 / 20 = 50.
        clipResult.benchmarkCPUResult.gaussianBlur = 1000.0 / ((i_perf + f_perf)*0.5 / testCount);
        clipResult.benchmarkCPUResult.errorCode = 0;

        // The result is written before the handle is freed; neither step depends on the other.
        DevicePersonaUtil.deleteGaussianBlurTest(handler);

        return true;
    }
}
