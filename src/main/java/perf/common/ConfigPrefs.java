/*
 * Reads sampling ratios and a feature switch for performance monitors from a private
 * SharedPreferences file, falling back to built-in defaults when a key was never written. It also
 * keeps a persisted first-seen install time. init must run before any other method, because every
 * method goes through the static prefs field, which stays null until then and would throw
 * NullPointerException.
 */
package perf.common;

import android.content.Context;
import android.content.SharedPreferences;

public class ConfigPrefs {
    /**
     * Set only by init, and shared by all getters and by saveAppInstallTime.
     */
    public static SharedPreferences prefs;

    //默认开关打开
    private static final boolean DEFAULT_IS_ACTIVITY_LAUNCH_MONITOR_AVAILABLE = true;
    /**
     * Default ratios, used only when the matching key is absent; passed to DeviceUtil.hitSample,
     * 0.001f gives about one hit per thousand calls and 0.0001f about one per ten thousand.
     */
    private static final float DEFAULT_BLOCK_MONITOR_SWITCH_RATIO = 0.001f;
    private static final float DEFAULT_FRAME_RATE_SWITCH_RATIO = 0.001f;
    private static final float DEFAULT_FRAME_METRIC_SWITCH_RATIO = 0.0005f;
    private static final float DEFAULT_BATTERY_MONITOR_SWITCH_RATIO = 0.001f;
    private static final float DEFAULT_JVM_HEAP_MONITOR_SWITCH_RATIO = 0.001f;
    private static final float DEFAULT_THREAD_COUNT_MONITOR_SWITCH_RATIO = 0.001f;
    private static final float DEFAULT_PERF_MONITOR_SWITCH_RATIO = 0.001f;
    private static final float DEFAULT_BITMAP_ALLOCATE_MONITOR_SWITCH_RATIO = 0.0001f;
    private static final float DEFAULT_ACTIVITY_LAUNCH_MONITOR_RATIO = 0.001f;
    private static final float DEFAULT_FD_COUNT_THREASHOLD = 0.001f;
    private static final float DEFAULT_PAGE_SPEED_MONITOR_SWITCH_RATIO = 0.001f;

    private static final String IS_ACTIVITY_LAUNCH_MONITOR_AVAILABLE = "IS_ACTIVITY_LAUNCH_MONITOR_AVAILABLE";

    /**
     * Preference keys. Each getter pairs one key with its default, so renaming a key makes stored
     * values unreachable and the default is returned instead.
     */
    private static final String BLOCK_MONITOR_SWITCH_RATIO = "blockMonitorSwitchRatio";
    private static final String FRAME_RATE_SWITCH_RATIO = "frameRateSwitchRatio";
    private static final String FRAME_METRIC_SWITCH_RATIO = "frameMetricSwitchRatio";
    private static final String BATTERY_MONITOR_SWITCH_RATIO = "batteryMonitorSwitchRatio";
    private static final String JVM_HEAP_MONITOR_SWITCH_RATIO = "jvmHeapMonitorSwitchRatio";
    private static final String THREAD_COUNT_MONITOR_SWITCH_RATIO = "threadCountMonitorSwitchRatio";
    private static final String PERF_MONITOR_SWITCH_RATIO = "perfMonitorSwitchRatio";
    private static final String BITMAP_ALLOCATE_MONITOR_SWITCH_RATIO = "bitmapAllocateMonitorSwitchRatio";
    private static final String ACTIVITY_LAUNCH_MONITOR_RATIO = "activityLaunchMonitorRatio";
    private static final String FD_COUNT_RATIO_THRESHOLD="fdCountRatioThreshold";
    private static final String PAGE_SPEED_MONITOR_SWITCH_RATIO="pageSpeedMonitorSwitchRatio";

    private static final String APP_INSTALL_TIME = "appInstallTime";

    /**
     * Opens the file named performance_pref in private mode. Calling it again replaces prefs with
     * the file obtained from the new context.
     */
    public static void init(Context context) {
        prefs = context.getSharedPreferences("performance_pref", Context.MODE_PRIVATE);
    }

    public static boolean isActivityLaunchMonitorAvailable() {
        return prefs.getBoolean(IS_ACTIVITY_LAUNCH_MONITOR_AVAILABLE,
            DEFAULT_IS_ACTIVITY_LAUNCH_MONITOR_AVAILABLE);
    }

    /**
     * Like every ratio getter here, returns the stored float or the default. Values are not
     * clamped, so out-of-range numbers pass through unchanged.
     */
    public static float getBlockMonitorSwitchRatio() {
        return prefs.getFloat(BLOCK_MONITOR_SWITCH_RATIO, DEFAULT_BLOCK_MONITOR_SWITCH_RATIO);
    }

    public static float getFrameRateSwitchRatio() {
        return prefs.getFloat(FRAME_RATE_SWITCH_RATIO, DEFAULT_FRAME_RATE_SWITCH_RATIO);
    }

    public static float getFrameMetricSwitchRatio() {
        return prefs.getFloat(FRAME_METRIC_SWITCH_RATIO, DEFAULT_FRAME_METRIC_SWITCH_RATIO);
    }

    public static float getBatteryMonitorSwitchRatio() {
        return prefs.getFloat(BATTERY_MONITOR_SWITCH_RATIO, DEFAULT_BATTERY_MONITOR_SWITCH_RATIO);
    }

    public static float getJvmHeapMonitorSwitchRatio() {
        return prefs.getFloat(JVM_HEAP_MONITOR_SWITCH_RATIO, DEFAULT_JVM_HEAP_MONITOR_SWITCH_RATIO);
    }

    public static float getThreadCountMonitorSwitchRatio() {
        return prefs.getFloat(THREAD_COUNT_MONITOR_SWITCH_RATIO, DEFAULT_THREAD_COUNT_MONITOR_SWITCH_RATIO);
    }

    public static float getPerfMonitorSwitchRatio() {
        return prefs.getFloat(PERF_MONITOR_SWITCH_RATIO, DEFAULT_PERF_MONITOR_SWITCH_RATIO);
    }

    public static float getBitmapAllocateMonitorSwitchRatio() {
        return prefs.getFloat(BITMAP_ALLOCATE_MONITOR_SWITCH_RATIO, DEFAULT_BITMAP_ALLOCATE_MONITOR_SWITCH_RATIO);
    }

    public static float getActivityLaunchMonitorRatio() {
        return prefs.getFloat(ACTIVITY_LAUNCH_MONITOR_RATIO, DEFAULT_ACTIVITY_LAUNCH_MONITOR_RATIO);
    }

    public static float getFdCountRatioThreshold() {
        return prefs.getFloat(FD_COUNT_RATIO_THRESHOLD, DEFAULT_FD_COUNT_THREASHOLD);
    }

    /**
     * apply writes asynchronously, so later reads in this process see the value at once, but it
     * may not be on disk yet.
     */
    public static void saveAppInstallTime(long time) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putLong(APP_INSTALL_TIME, time);
        edit.apply();
    }

    public static float getPageSpeedMonitorSwitchRatio(){
      return prefs.getFloat(PAGE_SPEED_MONITOR_SWITCH_RATIO, DEFAULT_PAGE_SPEED_MONITOR_SWITCH_RATIO);
    }

    /**
     * A stored value of 0 counts as absent, so the first call adopts the current time, and every
     * call writes the result back. Example: with empty prefs at time T, this returns T and stores
     * it, so later calls also return T.
     */
    public static long getAppInstallTime() {
        long time = prefs.getLong(APP_INSTALL_TIME, 0);
        if (time == 0) {
            time = System.currentTimeMillis();
        }
        saveAppInstallTime(time);
        return time;
    }
}
