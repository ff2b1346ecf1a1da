/*
 * Times a GPU face-beauty pass. It checks the resource directory, the result holder and three
 * input files, initializes the native test with those paths, runs it 100 times and records runs
 * per second in faceBeautyGpu. Missing files set errorCode -1 and a failed run sets -2; the
 * earlier null checks return false without setting any code. After init, the native test is
 * deinitialized on both the failure path and the success path.
 */
package app.benchmark.tests;

import android.os.SystemClock;

import com.kwai.video.devicepersona.DevicePersonaLog;
import com.kwai.video.devicepersona.util.DevicePersonaUtil;
import com.kwai.video.westeros.v2.faceless.FaceMagicController;

import benchmark.config.PersonaBenchmarkResult;

public class FaceBeautyTest extends PersonaTest {

    @Override
    public boolean runTest(PersonaBenchmarkResult clipResult) {
        // The directory is checked first, because a null directory would become the text "null" in
        // the paths built below.
        if (resourceDir == null) {
            DevicePersonaLog.logError("DevicePersona-FaceBeautyTest", "resource path is null");
            return false;
        }
        if (clipResult == null) {
            DevicePersonaLog.logError("DevicePersona-FaceBeautyTest", "clipResult is null");
            return false;
        }
        if (clipResult.benchmarkGPUResult == null) {
            DevicePersonaLog.logError("DevicePersona-FaceBeautyTest", "clipResult.benchmarkGPUResult is null");
            return false;
        }
        String facebeautyPath = resourceDir + "/facebeauty/landmarks3DData.txt";
        String imgPath = resourceDir + "/img_face.jpg";
        String meshPath = resourceDir + "/facebeauty/3dmeshuv.jpg";
        boolean exists = DevicePersonaUtil.fileExists(facebeautyPath) && DevicePersonaUtil.fileExists(imgPath) && DevicePersonaUtil.fileExists(meshPath);
        if (!exists) {
            DevicePersonaLog.logError("DevicePersona-FaceBeautyTest", "resource is not ready");
            clipResult.benchmarkGPUResult.errorCode = -1;
            return false;
        }
        // Unlike the 3D test, init is not checked here; the loop is the first place a failure is
        // detected.
        FaceMagicController.nativeInitGorgeousPerformTest(facebeautyPath, imgPath, meshPath);
        long total = 0L;
        long start = SystemClock.elapsedRealtime();
        final int RUN_TIME = 100;
        for (int i = 0; i < RUN_TIME; ++i) {
            boolean suc = FaceMagicController.nativeRunGorgeousPerformTestGPU();
            DevicePersonaLog.logVerbose("DevicePersona-FaceBeautyTest", "runGpuFaceBeauty count:" + i + ", suc: " + suc);
            if (!suc) {
                DevicePersonaLog.logError("DevicePersona-FaceBeautyTest", "runGpuFaceBeauty count:" + i + ", error");
                FaceMagicController.nativeDeinitGorgeousPerformTest();
                clipResult.benchmarkGPUResult.errorCode = -2;
                return false;
            }
        }
        // The elapsed time includes the verbose logging done on every iteration.
        total = SystemClock.elapsedRealtime() - start;

        DevicePersonaLog.logVerbose("DevicePersona-FaceBeautyTest", "runGpuFaceBeauty for " + RUN_TIME + " times, total cost " + total + "ms");
        clipResult.benchmarkGPUResult.resultTimestamp = System.currentTimeMillis();
        // For example, 100 runs in 2500 ms is 25 ms each, giving 1000 / 25 = 40 runs per second.
        clipResult.benchmarkGPUResult.faceBeautyGpu = (double) 1000 / (1.0 * total / RUN_TIME);
        clipResult.benchmarkGPUResult.errorCode = 0;

        // Deinit runs after the score is recorded, so teardown time is not counted in the
        // measurement.
        FaceMagicController.nativeDeinitGorgeousPerformTest();

        return true;
    }
}
