/*
 * Records how much memory this app could use, in GiB: the device's currently available memory plus
 * this process's own PSS. The value is stored as oom in an existing benchmarkMemoryResult, which
 * this test does not create.
 */
package app.benchmark.tests;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;

import com.kwai.video.devicepersona.DevicePersonaLog;

import benchmark.config.PersonaBenchmarkResult;

public class FreeMemTest extends PersonaTest {
    private final static String TAG = "FreeMemTest";

    @Override
    public boolean runTest(PersonaBenchmarkResult clipResult) {
        if (clipResult == null) {
            DevicePersonaLog.logError(TAG, "clipResult is null");
            return false;
        }

        // Unlike the other tests, this one does not create the memory result holder, so a caller
        // must supply it.
        if (clipResult.benchmarkMemoryResult == null) {
            DevicePersonaLog.logError(TAG, "clipResult.benchmarkMemoryResult is null");
            return false;
        }

        if (context == null) {
            DevicePersonaLog.logError(TAG, "context is null");
            clipResult.benchmarkMemoryResult.errorCode = -30000;
            return false;
        }

        // measureMemory returns -1 only when the per-process info is missing; that case becomes
        // errorCode -11.
        double processMem = measureMemory(context);
        if (processMem == -1) {
            DevicePersonaLog.logError(TAG, "failed to get processMem");
            clipResult.benchmarkMemoryResult.errorCode = -11;
            return false;
        }

        clipResult.benchmarkMemoryResult.resultTimestamp = System.currentTimeMillis();
        clipResult.benchmarkMemoryResult.oom = processMem;
        clipResult.benchmarkMemoryResult.errorCode = 0;

        return true;
    }

    public final double measureMemory(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        int[] pids = new int[] {android.os.Process.myPid()};

        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);

        long availMem = memoryInfo.availMem;

        Debug.MemoryInfo[] debugMemoryInfo = activityManager.getProcessMemoryInfo(pids);
        if (debugMemoryInfo == null || debugMemoryInfo.length <= 0) {
            return -1;
        }

        // PSS is reported in KB, so it is scaled by 1024 to bytes before adding availMem. Example:
        // 2 GiB available plus 524288 KB of PSS gives (2147483648 + 536870912) / 1073741824 = 2.5.
        return ((availMem + debugMemoryInfo[0].getTotalPss() * 1024L)) * 1.0 / (1024 * 1024 * 1024);
    }
}
