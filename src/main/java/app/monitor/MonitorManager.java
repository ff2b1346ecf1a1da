/*
 * Holds process-wide monitoring settings in a single lazily created instance. init copies a subset
 * of MonitorConfig into fields and records the start time and process name. Monitors then read
 * those values through the getters; AbsMonitor's static fields, for example, need the crash helper
 * and sample rate set here. initFlags applies MonitorSettings once and derives the final
 * debugMode.
 */
package app.monitor;

import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Build;

import com.velbeno.utility.SystemUtil;
import com.velbeno.utility.TextUtils;

import app.monitor.base.AbsMonitor;
import app.monitor.base.MonitorSettings;
import perf.common.ConfigPrefs;
import perf.common.DeviceUtil;
import perf.common.PerfLog;

import java.util.concurrent.TimeUnit;

public class MonitorManager {
    /**
     * Set on the first getInstance call and returned unchanged afterwards.
     */
    public static MonitorManager sInstance;

    public Application application;
    public boolean debugMode;
    public String appVersion;
    public float frameRate;
    public long timeLimit;
    public int level;
    /**
     * Defaults to 1000 ms until init overwrites it with config.getTimeout().
     */
    public long timeoutMillis = TimeUnit.SECONDS.toMillis(1L);
    public long startTime = 0L;
    public String deviceId;
    public FileUploader fileUploader;
    public MonitorRatios crashHelper;
    public MonitorListener monitorListener;
    public boolean activityEnabled;
    public float sampleRate;
    public float crashRate;
    /**
     * Both flags are read from config only outside restricted mode; otherwise they keep these
     * false defaults.
     */
    public boolean launchFlag = false;
    public boolean reportFlag = false;

    /**
     * Guards initFlags so its settings are applied only once.
     */
    public boolean initialized = false;

    public static MonitorManager getInstance() {
        if (sInstance == null) {
            sInstance = new MonitorManager();
        }
        return sInstance;
    }

    // Several config values are only queried here and not kept.
    public void init(final MonitorConfig config) {
        this.application = config.getApplication();
        config.isDebugMode();
        this.appVersion = config.getAppVersion();
        config.isCrashEnabled();

        TextUtils.emptyIfNull(DeviceUtil.getAndroidId(application));
        DeviceUtil.isMainProcess(application);

        // deviceId receives the process name from DeviceUtil, not the Android ID queried just
        // above.
        this.deviceId = DeviceUtil.getProcessName(application);
        // Wall-clock start time in milliseconds, returned by getStartTime.
        this.startTime = System.currentTimeMillis();
        ConfigPrefs.getAppInstallTime();
        this.monitorListener = config.getListener();
        config.isDumpEnabled();

        this.fileUploader = config.getUploader();

        if (!SystemUtil.isRestrictedMode()) {
            config.isNetworkEnabled();
            this.launchFlag = config.isLaunchEnabled();
            config.isRecordEnabled();
            config.isTrafficEnabled();
            config.isSigEnabled();
            config.isAnrEnabled();
            config.isCpuEnabled();
            config.isStartupEnabled();
            config.isDiskEnabled();
            this.reportFlag = config.isReportEnabled();
        }

        this.sampleRate = config.getSampleRate();

        this.crashRate = config.getCrashRatio();

        config.getChannelName();
        config.getSessionId();
        config.isJankEnabled();

        this.crashHelper = config.getCrashHelper();

        config.getMaxCacheSize();
        this.frameRate = config.getCpuRate();
        this.level = config.getLevelCount();
        config.getMemoryRate();
        this.timeoutMillis = config.getTimeout();
        this.timeLimit = config.getTimeLimit();
        config.getLevel();

        config.getStackDepth();
        config.getLogLevel();
        config.getSampleLimit();
        this.activityEnabled = config.isActivityEnabled();
    }

    public String getAppVersion() {
        // When the stored version is empty, it is read once from the package manager and cached in
        // appVersion. If the package lookup fails, the stack trace is printed and the empty value
        // is returned.
        if (TextUtils.isEmpty(appVersion)) {
            try {
                appVersion = application.getPackageManager()
                        .getPackageInfo(application.getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return appVersion;
    }

    public long getTimeoutMillis() {
        return timeoutMillis;
    }

    public Application getApplication() {
        return application;
    }

    public String getDeviceId() {
        // Replaces null with the four-letter string "null", so callers always get a non-null
        // value.
        if (deviceId == null) {
            deviceId = "null";
        }
        return deviceId;
    }

    public float getCrashRate() {
        return crashRate;
    }

    public float getSampleRate() {
        return sampleRate;
    }

    public boolean isActivityEnabled() {
        return activityEnabled;
    }

    public FileUploader getFileUploader() {
        return fileUploader;
    }

    public MonitorRatios getCrashHelper() {
        return crashHelper;
    }

    public MonitorListener getMonitorListener() {
        return monitorListener;
    }

    public float getFrameRate() {
        return frameRate;
    }

    public int getLevel() {
        return level;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getTimeLimit() {
        return timeLimit;
    }

    public void initFlags(MonitorSettings settings) {
        // A second call only logs and leaves the first settings in effect.
        if (initialized) {
            PerfLog.debug("context init more than once!");
            return;
        }
        initialized = true;

        debugMode = settings.debugMode;
        boolean mLeakEnabled = settings.leakEnabled;
        boolean anr = settings.anrEnabled;
        boolean cpu = settings.cpuEnabled;
        boolean memory = settings.memoryEnabled;
        boolean jank = settings.jankEnabled;
        boolean network = settings.networkEnabled;
        boolean dumpEnabled = settings.dumpEnabled;

        boolean activityAvailable = ConfigPrefs.isActivityLaunchMonitorAvailable();
        if (!activityAvailable) {
            PerfLog.debug("activity launch monitor has been canceled because of something wrong happens!");
        }

        // ANR support needs an API level above JELLY_BEAN (16); for example, API 16 gives false
        // and API 17 gives true.
        boolean anrAvailable = Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN ? true : false;
        // debugMode ends true only if settings asked for it, the activity launch monitor is still
        // marked available, and the API level passes; any false input turns it off.
        debugMode = debugMode && activityAvailable && anrAvailable;
    }

    public boolean isLaunchFlag() {
        return launchFlag;
    }

    public boolean isReportFlag() {
        return reportFlag;
    }

    public void reportResult(AbsMonitor monitor) {
    }
}
