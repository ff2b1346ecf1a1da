/*
 * Checks the context and the resource directory, then runs two IO child tests, one for internal
 * storage and one for external storage. Before running them it gives each child the same context
 * and resources, so the children rely on this test being configured first.
 */
package app.benchmark.tests;

import android.content.Context;

import com.kwai.video.devicepersona.DevicePersonaLog;
import com.kwai.video.devicepersona.benchmarktest.IOChildTest;
import com.kwai.video.devicepersona.util.DevicePersonaUtil;

import benchmark.config.PersonaBenchmarkResult;
import persona.benchmark.IoBenchmarkResult;

public class IoTest  extends PersonaTest {
    @Override
    public void setContext2(Context context) {
        // The context is stored directly so that runTest can check it and pass it on to the
        // children.
        this.context = context;
    }

    @Override
    public boolean runTest(PersonaBenchmarkResult clipResult) {
        if (clipResult == null) {
            DevicePersonaLog.logError("IOTest", "clipResult is null");
            return false;
        }

        if (clipResult.benchmarkIOResult == null) {
            // Create the IO result holder so that the error paths below have somewhere to write.
            clipResult.benchmarkIOResult = new IoBenchmarkResult();
        }

        if (context == null) {
            DevicePersonaLog.logError("IOTest", "context is null");
            clipResult.benchmarkIOResult.errorCode = -30000;
            return false;
        }

        if (!DevicePersonaUtil.fileExists(resourceDir)) {
            DevicePersonaLog.logError("IOTest", "resource is not ready");
            clipResult.benchmarkIOResult.errorCode = -20000;
            return false;
        }

        PersonaTest[] tests = new PersonaTest[] {
            new IOChildTest(IOChildTest.IOType.INTERNAL),
            new IOChildTest(IOChildTest.IOType.EXTERNAL)
        };

        // Each child receives the context and the resource dir and name before runTests; the
        // children are built fresh here and have no other source for them.
        for (PersonaTest test : tests) {
            test.setContext2(context);
            test.setResource(resourceDir, resourceName);
        }

        return runTests(tests, clipResult);
    }
}
