/*
 * Measures GPU virtual-face throughput by initializing the native pipeline, running it 20 times
 * under a monotonic clock, tearing it down and storing runs per second in the shared GPU result.
 * Any failure sets a negative error code (-101 for init, -102 for a run) and returns false.
 * Success sets errorCode 0 and a wall-clock timestamp, which computeMask in PersonaBenchmarkResult
 * needs before it counts the GPU result as valid.
 */
package app.benchmark.tests;

import android.os.SystemClock;

import com.kwai.video.devicepersona.DevicePersonaLog;
import com.kwai.video.westeros.v2.faceless.FaceMagicController;

import benchmark.config.PersonaBenchmarkResult;

public class Algorithm3DTest extends PersonaTest {

    @Override
    public boolean runTest(PersonaBenchmarkResult clipResult) {
        if (clipResult == null) {
            DevicePersonaLog.logError("DevicePersona-Algorithm3DTest", "clipResult is null");
            return false;
        }
        if (clipResult.benchmarkGPUResult == null) {
            DevicePersonaLog.logError("DevicePersona-Algorithm3DTest", "clipResult.benchmarkGPUResult is null");
            return false;
        }

        // If init fails there is nothing to destruct yet, so this path returns without teardown.
        if (!FaceMagicController.nativeInitGPUVirtualFace(-1)) {
            DevicePersonaLog.logError("DevicePersona-Algorithm3DTest", "nativeInitGPUVirtualFace fail");
            clipResult.benchmarkGPUResult.errorCode = -101;
            return false;
        }

        final int RUN_COUNT = 20;

        long total = 0L;
        long start = SystemClock.elapsedRealtime();

        for (int i = 0; i < RUN_COUNT; i++) {
            boolean suc = FaceMagicController.nativeRunGPUVirtualFace();
            DevicePersonaLog.logDebug("DevicePersona-Algorithm3DTest", "nativeRunGPUVirtualFace count " + i + " suc " + suc);
            if (!suc) {
                DevicePersonaLog.logError("DevicePersona-Algorithm3DTest", "nativeRunGPUVirtualFace fail");
                // The pipeline is destructed on this early return as well, matching the destruct
                // that follows a full run.
                FaceMagicController.nativeDestructGPUVirtualFace();
                clipResult.benchmarkGPUResult.errorCode = -102;
                return false;
            }
        }
        // elapsedRealtime is monotonic, so a wall-clock change during the loop cannot skew the
        // total; the total also includes the per-run debug logging.
        total = SystemClock.elapsedRealtime() - start;
        FaceMagicController.nativeDestructGPUVirtualFace();

        DevicePersonaLog.logVerbose("DevicePersona-Algorithm3DTest", "runAlgorithm3D for " + RUN_COUNT + " times, total cost " + total + "ms");
        clipResult.benchmarkGPUResult.resultTimestamp = System.currentTimeMillis();
        // Runs per second: for example, 400 ms over 20 runs is 20 ms each, giving 1000 / 20 = 50.
        // A total of 0 ms divides by 0.0 and yields Infinity rather than throwing.
        clipResult.benchmarkGPUResult.algorithm3D = (double) 1000 / (1.0 * total / RUN_COUNT);
        clipResult.benchmarkGPUResult.errorCode = 0;

        return true;
    }

}
