/*
 * Collects monitors, gives each a sampling ratio and level, then activates and starts them.
 * registerMonitor queues monitors in a static set. prepareMonitors, called from
 * PerfSdkInitializer.initWithConfig, starts the block, crash and OOM modules, then configures
 * every queued monitor in scope into initedMonitors. initMonitors, from PerfSdkInitializer.init,
 * keeps those passing checkWithConfig in activeMonitors and monitorMap, and startActiveMonitors
 * schedules each. No method here clears the static collections, so repeated calls append again;
 * mainMonitor and config belong to the single instance.
 */
package app.perf;

import android.content.Context;

import com.kuaishou.protobuf.log.nano.ClientBase;
import com.velbeno.utility.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import kuaishou.perf.block.MainThreadBlockDetector;
import kuaishou.perf.oom.OOMTrackMonitor;

import app.crash.CrashMonitorModule;
import app.monitor.MonitorRatios;
import app.monitor.base.AbsMonitor;
import app.monitor.base.MonitorSettings;
import perf.common.DeviceUtil;
import perf.common.PerfLog;

public final class MonitorManager {
    /**
     * Monitors that passed checkWithConfig, in the order initMonitors saw them;
     * startActiveMonitors walks this list, and reportStatus sends only when it is non-empty.
     */
    public static List<AbsMonitor> activeMonitors = new ArrayList<>();
    /**
     * Scope-matching monitors after their ratio and level are set; prepareMonitors returns this
     * same static list, so every caller shares it.
     */
    public static List<AbsMonitor> initedMonitors = new ArrayList<>();
    /**
     * Keyed by getMonitorName: a second active monitor with the same name replaces the first here,
     * but both stay in activeMonitors.
     */
    public static HashMap<String, AbsMonitor> monitorMap = new HashMap<>();
    /**
     * A HashSet, so registering the same monitor twice keeps one entry; iteration order is not
     * guaranteed, and it decides the order of initedMonitors.
     */
    public static Set<AbsMonitor> pendingMonitors = new HashSet<>();
    /**
     * Set by prepareMonitors to the MainThreadBlockDetector monitor; stays null when none is in
     * scope.
     */
    public AbsMonitor mainMonitor;
    /**
     * Passed to each checkWithConfig and returned by initMonitors; sendStatus reads its flags.
     */
    public MonitorSettings config = new MonitorSettings();

    static {
        new HashSet<>();
    }

    public static MonitorManager getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * Only queues the monitor; a registration made after prepareMonitors has run is configured
     * only if prepareMonitors runs again.
     */
    public static void registerMonitor(AbsMonitor absMonitor) {
        pendingMonitors.add(absMonitor);
    }

    /**
     * Runs at the start of every prepareMonitors call, before the pending set is read.
     */
    public static void startMonitors() {
        MainThreadBlockDetector.y();
        CrashMonitorModule.register();
        OOMTrackMonitor.install();
    }

    public MonitorManager() {
    }

    public AbsMonitor getMainMonitor() {
        return this.mainMonitor;
    }

    public List<AbsMonitor> getActiveMonitors() {
        return activeMonitors;
    }

    public MonitorSettings initMonitors(List<AbsMonitor> list) {
        for (AbsMonitor absMonitor : list) {
            // The same settings object is checked for every monitor; a monitor that fails is
            // logged but neither mapped nor activated.
            boolean checkWithConfig = absMonitor.checkWithConfig(this.config);
            PerfLog.verbose(" init monitor %s,  acitive %s", new Object[]{absMonitor.getMonitorName(), Boolean.valueOf(checkWithConfig)});
            if (checkWithConfig) {
                monitorMap.put(absMonitor.getMonitorName(), absMonitor);
                activeMonitors.add(absMonitor);
            }
        }
        return this.config;
    }

    /**
     * Scope "all" matches any process and "main" only the main process; any other scope string
     * matches none, so a "main" monitor is skipped in app:push.
     */
    public final boolean matchesScope(String scope, Context context) {
        if (TextUtils.equals(scope, "all")) {
            return true;
        }
        return TextUtils.equals(scope, "main") && DeviceUtil.isMainProcess(context);
    }

    public List<AbsMonitor> prepareMonitors(Context context) {
        startMonitors();
        for (AbsMonitor absMonitor : pendingMonitors) {
            String name = absMonitor.getMonitorName();
            // The scope is the value of getThreadName, compared as a string with "all" or "main".
            if (matchesScope(absMonitor.getThreadName(), context)) {
                PerfLog.verbose("prepare to init %s monitor in %s ", new Object[]{name, DeviceUtil.getProcessName(context)});
                MonitorRatios ratios = app.monitor.MonitorManager.getInstance().getCrashHelper();
                // a configured ratio of -1 means "not set", so the stored default is used instead
                switch (name) {
                    case "ActivitySwitchMonitor": {
                        // For example, a ratio of 0.3 is applied directly, while -1 selects
                        // PerfSdkInitializer.getDefaultActivityRatio(). The exact float comparison
                        // works because -1.0f is exactly representable.
                        float activityRatio = ratios.getActivityRatio();
                        if (activityRatio != -1.0f) {
                            absMonitor.setRatio(activityRatio);
                        } else {
                            absMonitor.setRatio(PerfSdkInitializer.getDefaultActivityRatio());
                        }
                        // Levels run from 0 to 11 in case order; SharedPreferenceMonitor and
                        // unmatched names keep whatever level they already had.
                        absMonitor.setLevel(0);
                        break;
                    }
                    case "MainThreadBlockDetector": {
                        float blockRatio = ratios.getBlockRatio();
                        if (blockRatio != -1.0f) {
                            absMonitor.setRatio(blockRatio);
                        } else {
                            absMonitor.setRatio(PerfSdkInitializer.getDefaultBlockRatio());
                        }
                        absMonitor.setLevel(1);
                        // Kept for getMainMonitor; if several visited monitors share this name,
                        // the last one wins.
                        this.mainMonitor = absMonitor;
                        break;
                    }
                    case "SharedPreferenceMonitor":
                        // Set to -1 directly, with no ratio lookup and no level.
                        absMonitor.setRatio(-1.0f);
                        break;
                    case "ThreadCountMonitor": {
                        float threadCountRatio = ratios.getThreadCountRatio();
                        if (threadCountRatio != -1.0f) {
                            absMonitor.setRatio(threadCountRatio);
                        } else {
                            absMonitor.setRatio(PerfSdkInitializer.getDefaultThreadCountRatio());
                        }
                        absMonitor.setLevel(2);
                        break;
                    }
                    case "JvmHeapMonitor": {
                        float jvmHeapRatio = ratios.getJvmHeapRatio();
                        if (jvmHeapRatio != -1.0f) {
                            absMonitor.setRatio(jvmHeapRatio);
                        } else {
                            absMonitor.setRatio(PerfSdkInitializer.getDefaultJvmHeapRatio());
                        }
                        absMonitor.setLevel(3);
                        break;
                    }
                    case "ManualFrameRateMonitor": {
                        float frameRateRatio = ratios.getFrameRateRatio();
                        if (frameRateRatio != -1.0f) {
                            absMonitor.setRatio(frameRateRatio);
                        } else {
                            absMonitor.setRatio(PerfSdkInitializer.getDefaultFrameRatio());
                        }
                        absMonitor.setLevel(4);
                        break;
                    }
                    case "AwakeMonitor": {
                        float awakeRatio = ratios.getAwakeRatio();
                        if (awakeRatio != -1.0f) {
                            absMonitor.setRatio(awakeRatio);
                        } else {
                            absMonitor.setRatio(PerfSdkInitializer.getDefaultAwakeRatio());
                        }
                        absMonitor.setLevel(5);
                        break;
                    }
                    case "FileDescriptorMonitor": {
                        float fdRatio = ratios.getFdRatio();
                        if (fdRatio != -1.0f) {
                            absMonitor.setRatio(fdRatio);
                        } else {
                            absMonitor.setRatio(PerfSdkInitializer.getDefaultFdRatio());
                        }
                        absMonitor.setLevel(6);
                        break;
                    }
                    case "BitmapAllocateMonitor": {
                        float bitmapRatio = ratios.getBitmapRatio();
                        if (bitmapRatio != -1.0f) {
                            absMonitor.setRatio(bitmapRatio);
                        } else {
                            absMonitor.setRatio(PerfSdkInitializer.getDefaultBitmapRatio());
                        }
                        absMonitor.setLevel(7);
                        // Only this case reports to the app.monitor manager, right after its ratio
                        // and level are set.
                        app.monitor.MonitorManager.getInstance().reportResult(absMonitor);
                        break;
                    }
                    case "OOMTrackMonitor": {
                        float oomRatio = ratios.getOomRatio();
                        if (oomRatio != -1.0f) {
                            absMonitor.setRatio(oomRatio);
                        } else {
                            absMonitor.setRatio(PerfSdkInitializer.getDefaultOomRatio());
                        }
                        absMonitor.setLevel(8);
                        break;
                    }
                    case "FrameMetricMonitor": {
                        float frameMetricRatio = ratios.getFrameMetricRatio();
                        if (frameMetricRatio != -1.0f) {
                            absMonitor.setRatio(frameMetricRatio);
                        } else {
                            absMonitor.setRatio(PerfSdkInitializer.getDefaultFrameMetricRatio());
                        }
                        absMonitor.setLevel(9);
                        break;
                    }
                    case "PageSpeedMonitor": {
                        float pageSpeedRatio = ratios.getPageSpeedRatio();
                        if (pageSpeedRatio != -1.0f) {
                            absMonitor.setRatio(pageSpeedRatio);
                        } else {
                            absMonitor.setRatio(PerfSdkInitializer.getDefaultPageSpeedRatio());
                        }
                        absMonitor.setLevel(10);
                        break;
                    }
                    case "CrashMonitor":
                        // Crash monitoring always gets ratio 1, whatever ratios are configured.
                        absMonitor.setRatio(1.0f);
                        absMonitor.setLevel(11);
                        break;
                    // Unknown names still join initedMonitors, with ratio and level untouched.
                    default:
                        break;
                }
                // Every scope match is appended, so a second prepareMonitors call lists each
                // monitor twice.
                initedMonitors.add(absMonitor);
            }
        }
        return initedMonitors;
    }

    public void reportStatus() {
        // Nothing is sent until at least one monitor is active, so calling this before
        // initMonitors activates any does nothing.
        if (!activeMonitors.isEmpty()) {
            sendStatus(this.config);
        }
    }

    /**
     * Copies eight settings flags into a fresh status message and fills process with the
     * app.monitor manager's device id. The message is then handed to that manager's listener.
     */
    public final void sendStatus(MonitorSettings settings) {
        ClientBase.PerformanceMonitoringStatus performanceMonitoringStatus = new ClientBase.PerformanceMonitoringStatus();
        performanceMonitoringStatus.activityLaunchMonitoringEnabled = settings.activityLaunchEnabled;
        performanceMonitoringStatus.blockMonitoringEnabled = settings.blockEnabled;
        performanceMonitoringStatus.threadCountMonitoringEnabled = settings.threadCountEnabled;
        performanceMonitoringStatus.jvmHeapMonitoringEnabled = settings.jvmHeapEnabled;
        performanceMonitoringStatus.batteryMonitoringEnabled = settings.batteryEnabled;
        performanceMonitoringStatus.sharedPreferencesMonitoringEnabled = settings.sharedPreferencesEnabled;
        performanceMonitoringStatus.frameRateMonitoringEnabled = settings.frameRateEnabled;
        performanceMonitoringStatus.fdCountMonitoringEnabled = settings.fdCountEnabled;
        performanceMonitoringStatus.process = app.monitor.MonitorManager.getInstance().getDeviceId();
        // There is no null check: a missing listener makes this call throw NullPointerException.
        app.monitor.MonitorManager.getInstance().getMonitorListener().onPerformanceStatus(performanceMonitoringStatus);
    }

    public void startActiveMonitors() {
        for (AbsMonitor absMonitor : activeMonitors) {
            PerfLog.verbose("monitor %s is startting ", new Object[]{absMonitor.getMonitorName()});
            // Only schedules each check; PerfSdkInitializer.scheduleStart posts this loop to the
            // main looper.
            absMonitor.scheduleCheck();
        }
    }

    /**
     * Holder idiom: INSTANCE is created when getInstance first loads this class, and class
     * initialization makes that thread-safe.
     */
    public static class SingletonHolder {
        public static final MonitorManager INSTANCE = new MonitorManager();

        public static MonitorManager getInstance() {
            return INSTANCE;
        }
    }
}
