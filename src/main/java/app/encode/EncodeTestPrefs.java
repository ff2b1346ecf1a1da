/*
 * Persists hardware-encode and OpenGL sync test state in a key-value PreferenceStore, through
 * typed getters and setters over generic get and put. The store is created once in init, chosen by
 * spMode, and all reads fall back to defaults while it is null. init also checks a stored schema
 * version and wipes the store when it differs from 5. Tri-state results use a contains check so
 * that "never tested" (null) is told apart from a stored false. The waiting-stop flag is kept per
 * process by prefixing its key with the process name.
 */
package app.encode;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import com.kwai.video.kscamerakit.KSCameraKitSPManager;

import androidx.annotation.NonNull;

import app.store.ContentProviderPreferenceStore;
import app.store.PreferenceStore;
import app.store.SharedPreferenceStore;

import app.log3.Logger;

import java.io.File;
import java.util.List;

public class EncodeTestPrefs {

    /**
     * Null until init or setPreferences runs; while null, every get returns its default and every
     * put is silently dropped.
     */
    public PreferenceStore preferences;
    /**
     * Picks which store init builds; with any value other than the two handled modes no store is
     * created.
     */
    public KSCameraKitSPManager.SPMODE spMode = KSCameraKitSPManager.SPMODE.SPMODE_CONTENTPROVIDER;
    /**
     * Held in memory only, so the stopped state is lost when the process ends, unlike the stored
     * flags.
     */
    public boolean stopped = false;
    public Context context;
    /**
     * Static, so the name found once is shared by every instance and never looked up again.
     */
    public static String processName;

    public static class EncodeTestPrefsHolder {
        public static EncodeTestPrefs instance = new EncodeTestPrefs();

        public static EncodeTestPrefs getInstance() {
            return instance;
        }
    }

    public static EncodeTestPrefs getInstance() {
        return EncodeTestPrefsHolder.getInstance();
    }

    public EncodeTestPrefs() {

    }

    public void setPreferences(PreferenceStore preferences) {
        this.preferences = preferences;
    }

    public final <E> void put(@NonNull String key, @NonNull E value) {
        if (preferences == null) {
            return;
        }
        preferences.put(key, value);
    }

    /**
     * The default's type sets the type expected back, as in get(key, 0) for an int.
     */
    public final <E> E get(@NonNull String key, @NonNull E defaultValue) {
        if (preferences == null) {
            return defaultValue;
        }
        return preferences.get(key, defaultValue);
    }

    public boolean isStopped() {
        return stopped;
    }

    /*****************************以下为帮助类get、set方法*****************************/

    // 是否允许测试硬编码
    public boolean isHardwareEncodeAllowed() {
        return get(KEY_ALLOW_HARDWARE_ENCODE_TEST, false);
    }

    // 硬件编码兼容性
    public Boolean getHardwareEncodeCompatibility() {
        Boolean result = null;
        // Checking contains first is what lets this return null for an unset key; get alone would
        // give false.
        if (preferences != null && preferences.contains(KEY_HARDWARE_ENCODE_COMPATIBILITY)) {
            result = get(KEY_HARDWARE_ENCODE_COMPATIBILITY, false);
        }
        return result;
    }

    // 是否崩溃上报
    public Boolean getHardwareEncodeCrashReported() {
        Boolean result = null;
        if (preferences != null && preferences.contains(KEY_HARDWARE_ENCODE_CRASH_REPORTED)) {
            result = get(KEY_HARDWARE_ENCODE_CRASH_REPORTED, false);
        }
        return result;
    }

    // 硬件编码最高且成功支持的分辨率
    public Integer getHardwareEncodeResolution() {
        Integer result = null;
        if (preferences != null && preferences.contains(KEY_HARDWARE_ENCODE_RESOLUTION)) {
            result = get(KEY_HARDWARE_ENCODE_RESOLUTION, 720);
        }
        return result;
    }

    // 某个分辨率下硬件编码的平均时长
    public Long getHardwareEncodeResolutionCostTime(int resolution) {
        Long result = null;
        // One key per resolution, e.g. 1080 gives the base key followed by "_1080".
        final String KEY = KEY_HARDWARE_ENCODE_RESOLUTION_AVERAGE_COST_TIME + "_" + resolution;
        if (preferences != null && preferences.contains(KEY)) {
            result = get(KEY, 0L);
        }
        return result;
    }

    // 硬件编码测试次数
    public int getHardwareTestCount() {
        return get(KEY_HARDWARE_TEST_COUNT, 0);
    }

    // 获取硬件编码测试的分辨率值
    public int getHardwareEncodeTestWidth() {
        return get(KEY_HARDWARE_ENCODE_TEST_WIDTH, 720);
    }

    // 获取硬件编码测试的慢分辨率阈值
    public int getHardwareEncodeTestSlowResolution() {
        // 0 means no slow threshold, which shouldSkipHardwareEncode treats as no upper limit.
        return get(KEY_HARDWARE_ENCODE_TEST_SLOW_RESOLUTION, 0);
    }

    // 获取OpenGL同步测试次数
    public int getOpenGLSyncTestCount() {
        return get(KEY_OPENGL_SYNC_TEST_COUNT, 0);
    }

    // OpenGL同步测试结果
    public Boolean getOpenGLSyncTestResult() {
        // Unlike the compatibility getter this uses a plain get, so it returns false rather than
        // null when nothing is stored.
        return get(KEY_OPENGL_SYNC_TEST_RESULT, false);
    }

    /**
     * Every key ends in ":5", matching the schema version 5 checked in init.
     */
    private static final String KEY_ALLOW_HARDWARE_ENCODE_TEST = "allow_hardware_encode_test:5";
    private static final String KEY_DISABLE_OPENGL_SYNC = "disable_opengl_sync:5";

    private static final String KEY_HARDWARE_ENCODE_COMPATIBILITY = "hardware_encode_compatibility:5";
    private static final String KEY_HARDWARE_ENCODE_RESOLUTION = "hardware_encode_resolution:5";
    private static final String KEY_HARDWARE_ENCODE_CRASH_REPORTED = "hardware_encode_crash_reported:5";
    private static final String KEY_HARDWARE_ENCODE_RESOLUTION_AVERAGE_COST_TIME = "hardware_encode_resolution_average_cost_time:5";
    private static final String KEY_HARDWARE_TEST_COUNT = "hardware_test_cnt:5";
    private static final String KEY_HARDWARE_ENCODE_TEST_WIDTH = "hardware_encode_test_width:5";
    private static final String KEY_HARDWARE_ENCODE_TEST_SLOW_RESOLUTION = "hardware_encode_test_slow_resolution:5";

    private static final String KEY_OPENGL_SYNC_TEST_COUNT = "opengl_sync_test_cnt:5";
    private static final String KEY_OPENGL_SYNC_TEST_RESULT = "opengl_sync_test_result:5";
    // 以进程名为前缀
    private static final String KEY_WAIT_TEST_STOP = "5wait_test_stop";

    /*****************************以下为修改类业务操作*****************************/

    public void setAllowHardwareEncodeTest(boolean allow) {
        put(KEY_ALLOW_HARDWARE_ENCODE_TEST, allow);
    }

    public void setStopped(boolean stopped) {
        this.stopped = stopped;
    }

    public boolean isOpenGLSyncDisabled() {
        // Defaults to true, so OpenGL sync counts as disabled until something stores false.
        return get(KEY_DISABLE_OPENGL_SYNC, true);
    }

    public void init(Context context) {
        this.context = context;
        // The store is built only once, so later calls only replace the context.
        if (preferences == null) {
            if (spMode == KSCameraKitSPManager.SPMODE.SPMODE_CONTENTPROVIDER) {
                preferences = new ContentProviderPreferenceStore(context, "kscamerakit_encode_config");
            } else if (spMode == KSCameraKitSPManager.SPMODE.SPMODE_ORIGINAL) {
                preferences = new SharedPreferenceStore(context, "kscamerakit_encode_config");
            }
            if (preferences != null) {
                // A store without a version key reads as 1, so a fresh store is always cleared and
                // stamped with 5; e.g. stored 4 or missing leads to clear, stored 5 keeps all
                // data.
                int version = get("version", 1);
                if (version != 5) {
                    // Clearing removes every key, including test counts and results, so all tests
                    // count as never run.
                    preferences.clear();
                    put("version", 5);
                    Logger.debug("KSCameraKit-HardwareEncodeTest", "version changed clear result");

                    // The cached encode output is deleted with the results so no file from an
                    // older run stays behind.
                    File file = EncodeTestManager.getInstance().getEncodeFile();
                    file.delete();
                }
            }
        }
    }

    public void setOpenGLSyncDisabled(boolean disable) {
        put(KEY_DISABLE_OPENGL_SYNC, disable);
    }

    public void setHardwareEncodeCompatibility(boolean compatibility) {
        put(KEY_HARDWARE_ENCODE_COMPATIBILITY, compatibility);
    }

    public void markHardwareEncodeCrashReported() {
        put(KEY_HARDWARE_ENCODE_CRASH_REPORTED, true);
    }

    public void setHardwareEncodeResolution(int resolution) {
        put(KEY_HARDWARE_ENCODE_RESOLUTION, resolution);
    }

    public void setHardwareEncodeResolutionCostTime(int resolution, long costTime) {
        String key = KEY_HARDWARE_ENCODE_RESOLUTION_AVERAGE_COST_TIME + "_" + resolution;
        put(key, costTime);
    }

    public void incrementHardwareTestCount() {
        // Counts from 0, so the first call stores 1.
        int testCount = getHardwareTestCount() + 1;
        put(KEY_HARDWARE_TEST_COUNT, testCount);
    }

    public void setHardwareEncodeTestWidth(int width) {
        put(KEY_HARDWARE_ENCODE_TEST_WIDTH, width);
    }

    public void setHardwareEncodeSlowResolution(int resolution) {
        put(KEY_HARDWARE_ENCODE_TEST_SLOW_RESOLUTION, resolution);
    }

    public void incrementOpenGLSyncTestCount() {
        int testCount = getOpenGLSyncTestCount() + 1;
        put(KEY_OPENGL_SYNC_TEST_COUNT, testCount);
    }

    public void setOpenGLSyncTestResult(boolean result) {
        put(KEY_OPENGL_SYNC_TEST_RESULT, result);
    }

    public boolean isWaitingTestStop() {
        // If the process name cannot be found, concatenation makes the key begin with "null", so
        // those processes share one flag.
        return get(getProcessName() + KEY_WAIT_TEST_STOP, false);
    }

    public void setWaitingTestStop(boolean waitingTestStop) {
        put(getProcessName() + KEY_WAIT_TEST_STOP, waitingTestStop);
    }

    public final String getProcessName() {
        // A cached non-empty name returns at once without querying the system.
        if (!TextUtils.isEmpty(processName)) {
            return processName;
        }

        try {
            // The running processes are matched by pid to find this process's name; a match is
            // cached in the static field.
            int pid = android.os.Process.myPid();
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // A null result is not cached, so the lookup is tried again on the next call.
            if (manager == null) return null;
            List<ActivityManager.RunningAppProcessInfo> processInfos = manager.getRunningAppProcesses();
            if (processInfos != null) {
                for (ActivityManager.RunningAppProcessInfo processInfo : processInfos) {
                    if (processInfo.pid == pid) {
                        processName = processInfo.processName;
                        return processName;
                    }
                }
            }
        } catch (Exception e) {
            // Any exception during the lookup is logged and leads to returning null.
            Logger.errorWithThrowable("KSCameraKit-HardwareEncodeTest", "", e);
        }
        return null;
    }

}
