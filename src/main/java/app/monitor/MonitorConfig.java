/*
 * Supplies settings and collaborators to MonitorManager.init. Only some are stored there:
 * application, app version, listener, uploader, crash helper, sample rate, crash ratio, CPU rate
 * (as frameRate), level count (as level), timeout, time limit and the activity flag. The launch
 * and report flags are kept only outside restricted mode, and the other getters are called with
 * their results dropped.
 */
package app.monitor;

import android.app.Application;

public interface MonitorConfig {
    public Application getApplication();

    public int getMaxCacheSize();

    public MonitorRatios getCrashHelper();

    public MonitorListener getListener();

    public String getChannelName();

    public String getSessionId();

    public String getAppVersion();

    public float getCpuRate();

    public int getLevelCount();

    public long getTimeout();

    public long getTimeLimit();

    public int getLevel();

    public FileUploader getUploader();

    public boolean isDebugMode();

    public boolean isCrashEnabled();

    public boolean isStartupEnabled();

    public boolean isNetworkEnabled();

    public boolean isSigEnabled();

    public boolean isAnrEnabled();

    public boolean isCpuEnabled();

    public boolean isLeakEnabled();

    public boolean isDumpEnabled();

    public boolean isActivityEnabled();

    public boolean isReportEnabled();

    public boolean isDiskEnabled();

    public boolean isLaunchEnabled();

    public boolean isJankEnabled();

    public boolean isRecordEnabled();

    public boolean isTrafficEnabled();

    public int getLogLevel();

    public int getStackDepth();

    public float getSampleRate();

    public float getCrashRatio();

    public int getSampleLimit();

    public float getMemoryRate();
}
