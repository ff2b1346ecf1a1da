/*
 * Runs the CPU benchmark by making sure a CpuBenchmarkResult exists, checking that the resource
 * directory exists, and then delegating to FaceDetectTest and GaussianBlurTest in that order
 * through runTests. runTests gives each sub-test this test's resource settings and stops at the
 * first failure.
 */
package app.benchmark.tests;

import com.kwai.video.devicepersona.DevicePersonaLog;
import com.kwai.video.devicepersona.util.DevicePersonaUtil;

import benchmark.config.PersonaBenchmarkResult;
import persona.benchmark.CpuBenchmarkResult;

public class CpuTest extends PersonaTest {

    @Override
    public boolean runTest(PersonaBenchmarkResult clipResult) {
        if (clipResult == null) {
            DevicePersonaLog.logError("DevicePersona-CPUTest", "clipResult is null");
            return false;
        }
        if (clipResult.benchmarkCPUResult == null) {
            clipResult.benchmarkCPUResult = new CpuBenchmarkResult();
        }

        if (!DevicePersonaUtil.fileExists(resourceDir)) {
            DevicePersonaLog.logError("DevicePersona-CPUTest", "resource is not ready");
            clipResult.benchmarkCPUResult.errorCode = -20000;
            return false;
        }

        // runTests forwards only the resource directory and name, not the context.
        return runTests(new PersonaTest[]{new FaceDetectTest(), new GaussianBlurTest()}, clipResult);
    }

}
