/*
 * Adapts a PerfConfig to the MonitorConfig interface. Most switches are fixed false and most
 * numeric values are constants. The rest read the wrapped PerfConfig under different names:
 * getSessionId returns productName, isReportEnabled returns enableFd, isActivityEnabled returns
 * enableJvm, getCrashRatio returns sampleRatio and getLevelCount returns maxFileCount.
 * getSampleRate is the one method that branches: it validates blockRatio and picks a per-process
 * ratio.
 */
package app.perf;

import android.app.Application;

import com.velbeno.utility.SystemUtil;
import com.velbeno.utility.TextUtils;

import app.monitor.FileUploader;
import app.monitor.MonitorConfig;
import app.monitor.MonitorListener;
import app.monitor.MonitorRatios;

import perf.common.DeviceUtil;

public final class DefaultConfig implements MonitorConfig {
    public Application application;
    public PerfConfig config;

    /**
     * Reads the application from the passed PerfConfig immediately, so a null argument throws
     * NullPointerException here.
     */
    public DefaultConfig(PerfConfig bitmapAllocateRatioThreshold) {
        this.application = bitmapAllocateRatioThreshold.application;
        this.config = bitmapAllocateRatioThreshold;
    }

    @Override
    public String getSessionId() {
        return this.config.productName;
    }

    @Override
    public Application getApplication() {
        return this.application;
    }

    @Override
    public boolean isNetworkEnabled() {
        return false;
    }

    @Override
    public boolean isTrafficEnabled() {
        return false;
    }

    @Override
    public boolean isReportEnabled() {
        return this.config.enableFd;
    }

    @Override
    public boolean isActivityEnabled() {
        return this.config.enableJvm;
    }

    @Override
    public boolean isCpuEnabled() {
        return false;
    }

    @Override
    public boolean isStartupEnabled() {
        return false;
    }

    @Override
    public boolean isAnrEnabled() {
        return false;
    }

    @Override
    public boolean isCrashEnabled() {
        return SystemUtil.isDebugBuild();
    }

    @Override
    public boolean isDumpEnabled() {
        return false;
    }

    @Override
    public boolean isLeakEnabled() {
        return false;
    }

    @Override
    public boolean isDiskEnabled() {
        return false;
    }

    @Override
    public boolean isDebugMode() {
        return SystemUtil.isDebugMode();
    }

    @Override
    public String getChannelName() {
        return "";
    }

    @Override
    public String getAppVersion() {
        return this.config.appVersion;
    }

    @Override
    public int getSampleLimit() {
        return 300;
    }

    @Override
    public int getMaxCacheSize() {
        return 400;
    }

    @Override
    public long getTimeout() {
        return 1_000;
    }

    @Override
    public int getLogLevel() {
        return 60;
    }

    @Override
    public int getStackDepth() {
        return 1;
    }

    @Override
    public int getLevel() {
        return 85;
    }

    @Override
    public long getTimeLimit() {
        return 100;
    }

    @Override
    public float getMemoryRate() {
        return 0.8f;
    }

    @Override
    public float getCpuRate() {
        return this.config.activityRatio;
    }

    @Override
    public MonitorListener getListener() {
        return PerfLogger.getInstance();
    }

    @Override
    public FileUploader getUploader() {
        return PerfUploader.getInstance();
    }

    @Override
    public MonitorRatios getCrashHelper() {
        return RatioConfig.getInstance();
    }

    @Override
    public int getLevelCount() {
        return this.config.maxFileCount;
    }

    @Override
    public boolean isRecordEnabled() {
        return false;
    }

    @Override
    public float getCrashRatio() {
        return this.config.sampleRatio;
    }

    @Override
    public boolean isJankEnabled() {
        // Because this is true, PerfSdkInitializer.initWithConfig applies its config-type check,
        // which any DefaultConfig passes.
        return true;
    }

    @Override
    public boolean isSigEnabled() {
        return false;
    }

    @Override
    public boolean isLaunchEnabled() {
        return false;
    }

    @Override
    public float getSampleRate() {
        float blockRatio = this.config.blockRatio;
        // This runs before the process check, so an out-of-range blockRatio throws even in
        // secondary processes. For example, 1.5f or -0.1f throws, while exactly 0 and 1 are
        // accepted.
        if (blockRatio > 1.0f || blockRatio < 0.0f) {
            throw new IllegalArgumentException("check para, legal switch on ratio is [0 1]");
        }
        if (!DeviceUtil.isMainProcess(getApplication())) {
            // secondary processes use the ratio configured for their process-name suffix
            if (this.config.enableThread != null) {
                String processName = DeviceUtil.getProcessName(getApplication());
                // An unknown process name disables sampling by returning 0 instead of matching a
                // suffix.
                if (TextUtils.isEmpty(processName)) {
                    return 0.0f;
                }
                // Takes the text after the last colon: app:push gives push. A name with no colon
                // is used whole, because lastIndexOf returns -1 and substring then starts at 0.
                String processSuffix = processName.substring(processName.lastIndexOf(":") + 1);
                // The map is read twice; a missing key and a null value stored under the key both
                // fall through to return 0.
                if (this.config.enableThread.get(processSuffix) != null) {
                    return this.config.enableThread.get(processSuffix).floatValue();
                }
            }
            return 0.0f;
        }
        String message = " switch on ratio " + this.config.blockRatio;
        // The main process gets blockRatio unchanged, which the check above has already confined
        // to [0, 1].
        return this.config.blockRatio;
    }

}
