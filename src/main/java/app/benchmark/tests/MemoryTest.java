/*
 * Groups the memory benchmarks. It creates the memory result holder, checks the context and the
 * resource directory, then runs the copy throughput test followed by the free-memory test against
 * the same result.
 */
package app.benchmark.tests;

import com.kwai.video.devicepersona.DevicePersonaLog;
import com.kwai.video.devicepersona.util.DevicePersonaUtil;

import benchmark.config.PersonaBenchmarkResult;
import persona.benchmark.MemoryBenchmarkResult;

public class MemoryTest extends PersonaTest {
    @Override
    public boolean runTest(PersonaBenchmarkResult clipResult) {
        if (clipResult == null) {
            DevicePersonaLog.logError("MemoryTest", "clipResult is null");
            return false;
        }
        if (clipResult.benchmarkMemoryResult == null) {
            // Creating the holder here meets FreeMemTest's need for an existing
            // benchmarkMemoryResult.
            clipResult.benchmarkMemoryResult = new MemoryBenchmarkResult();
        }

        if (context == null) {
            DevicePersonaLog.logError("MemoryTest", "context is null");
            clipResult.benchmarkMemoryResult.errorCode = -30000;
            return false;
        }

        if (!DevicePersonaUtil.fileExists(resourceDir)) {
            DevicePersonaLog.logError("MemoryTest", "resource is not ready");
            clipResult.benchmarkMemoryResult.errorCode = -20000;
            return false;
        }

        // 设置子测试
        MemCopyTest memCopyTest = new MemCopyTest();
        PersonaTest freeMemTest = new FreeMemTest();
        // Only the free-memory test is given the context; the copy test does not read it.
        freeMemTest.setContext2(context);
        // The order sets the run sequence, so the copy test runs before the memory reading.
        PersonaTest[] tests = new PersonaTest[] {
                memCopyTest,
                freeMemTest,
        };

        return runTests(tests, clipResult);
    }
}
