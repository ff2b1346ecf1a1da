/*
 * Drives SDK start-up in two phases on one shared instance. initWithConfig runs once: it checks
 * the config, initializes ConfigPrefs and the app.monitor manager, and stores the in-scope
 * monitors that MonitorManager prepares. init must follow: it activates those monitors, passes the
 * settings to the app.monitor manager and posts their start to the main thread.
 */
package app.perf;

import android.app.Application;

import com.velbeno.utility.TextUtils;

import java.util.List;

import kuaishou.perf.block.MainThreadBlockDetector;

import app.monitor.MonitorConfig;
import app.monitor.base.AbsMonitor;
import app.monitor.base.MonitorSettings;
import perf.common.ConfigPrefs;
import perf.common.PerfLog;

public final class PerfSdkInitializer {
    /**
     * Static guard for startMonitors, separate from the per-instance initStarted; once it is true,
     * later startMonitors calls do nothing.
     */
    public static boolean initialized = false;
    /**
     * Set only after the config checks pass, so a rejected config still allows another
     * initWithConfig attempt.
     */
    public boolean initStarted;
    public List<AbsMonitor> monitors;

    public static class SingletonHolder {
        public static final PerfSdkInitializer INSTANCE = new PerfSdkInitializer();

        public static PerfSdkInitializer getInstance() {
            return INSTANCE;
        }
    }

    public static float getDefaultActivityRatio() {
        return ConfigPrefs.getActivityLaunchMonitorRatio();
    }

    public static float getDefaultAwakeRatio() {
        return ConfigPrefs.getBatteryMonitorSwitchRatio();
    }

    public static float getDefaultBitmapRatio() {
        return ConfigPrefs.getBitmapAllocateMonitorSwitchRatio();
    }

    public static float getDefaultBlockRatio() {
        return ConfigPrefs.getBlockMonitorSwitchRatio();
    }

    public static float getDefaultFdRatio() {
        return ConfigPrefs.getFdCountRatioThreshold();
    }

    public static float getDefaultFrameMetricRatio() {
        return ConfigPrefs.getFrameMetricSwitchRatio();
    }

    public static float getDefaultFrameRatio() {
        return ConfigPrefs.getFrameRateSwitchRatio();
    }

    public static float getDefaultJvmHeapRatio() {
        return ConfigPrefs.getJvmHeapMonitorSwitchRatio();
    }

    public static float getDefaultOomRatio() {
        return ConfigPrefs.getPerfMonitorSwitchRatio();
    }

    public static float getDefaultThreadCountRatio() {
        return ConfigPrefs.getThreadCountMonitorSwitchRatio();
    }

    public static float getDefaultPageSpeedRatio() {
        return ConfigPrefs.getPageSpeedMonitorSwitchRatio();
    }

    public static PerfSdkInitializer getInstance() {
        return SingletonHolder.getInstance();
    }

    public static void startBlockDetector() {
        MainThreadBlockDetector.C();
    }

    public PerfSdkInitializer() {
        this.initStarted = false;
    }

    public void init() {
        // monitors stays null until initWithConfig has run, so calling init first fails when
        // initMonitors iterates the list.
        MonitorSettings settings = MonitorManager.getInstance().initMonitors(this.monitors);
        PerfLog.verbose("initMonitor finish... check proc");
        app.monitor.MonitorManager.getInstance().initFlags(settings);
        PerfLog.verbose("scheduleStartMonitors...");
        scheduleStart();
    }

    public void initWithConfig(MonitorConfig config) {
        if (this.initStarted) {
            throw new RuntimeException("Duplicated init method call");
        } else if (config.isJankEnabled() && !(config instanceof DefaultConfig) && !TextUtils.equals("ks", config.getSessionId())) {
            throw new IllegalStateException("try to get APM service support, but NOT using DefaultPerfSdkConfig");
        } else {
            PerfLog.verbose("do init performance monitor(s)");
            this.initStarted = true;
            Application application = config.getApplication();
            // Runs before prepareMonitors, whose fallback ratios come from ConfigPrefs.
            ConfigPrefs.init(application);
            // Runs before prepareMonitors, which reads its ratio helper from this manager.
            app.monitor.MonitorManager.getInstance().init(config);
            this.monitors = MonitorManager.getInstance().prepareMonitors(application);
        }
    }

    public void startMonitors() {
        if (!initialized) {
            initialized = true;
            MonitorManager.getInstance().reportStatus();
        }
    }

    public final void scheduleStart() {
        // Posting to the main looper starts the monitors after the current main-thread work, even
        // when init runs on another thread.
        new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> MonitorManager.getInstance().startActiveMonitors());
    }
}
