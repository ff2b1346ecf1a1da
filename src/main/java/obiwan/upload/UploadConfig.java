package obiwan.upload;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.net.ArgumentChecker;
import sdk.core.ImSdkManager;

/**
 * Upload configuration.
 * Used to configure things such as the app name and client key.
 * Also specify additional information by calling setters.
 */
public final class UploadConfig {
    public int retryCount = 3;
    /**
     * 1024 * 1024 = 1,048,576 bytes.
     */
    public int bufferSize = 1024 * 1024;
    public int maxEvents = 20;
    /**
     * 50 * 1024 * 1024 = 52,428,800 bytes, which fits in an int.
     */
    public int maxCacheSize = 50 * 1024 * 1024; // 50M
    public int chunkSize = 8 * 1024;
    public boolean debug;

    public String tag = "";
    public String appName = "app";
    public boolean realtimeEnabled = true;
    public boolean compressEnabled = true;
    public boolean logToFile = false;
    public boolean cacheFirst = false;
    public boolean sampling = false;

    /**
     * The six low bits are set, giving the value 63.
     */
    public int sceneMask = 0b111111;

    public final String clientKey;

    /**
     * An empty appName keeps the default "app". clientKey is stored as given, with no check.
     */
    public UploadConfig(@NonNull String appName, @NonNull String clientKey) {
        ArgumentChecker.checkNotNull(appName, "appName");

        if (!TextUtils.isEmpty(appName)) {
            this.appName = appName;
        }

        this.clientKey = clientKey;
    }

    public boolean getCacheFirst() {
        return cacheFirst;
    }

    public boolean getSampling() {
        return sampling;
    }

    public boolean getLogToFile() {
        return logToFile;
    }

    public boolean getCompressEnabled() {
        return compressEnabled;
    }

    public boolean getRealtimeEnabled() {
        return realtimeEnabled;
    }

    public String getAppName() {
        return appName;
    }

    /**
     * Device and user values are read from ImSdkManager common params on every call and are never
     * stored.
     */
    public String getDeviceId() {
        return ImSdkManager.getInstance().getCommonParams().getDeviceId();
    }

    public String getDeviceModel() {
        return ImSdkManager.getInstance().getCommonParams().getDeviceModel();
    }

    public String getProductName() {
        return ImSdkManager.getInstance().getCommonParams().getProductName();
    }

    public String getSystemVersion() {
        return ImSdkManager.getInstance().getCommonParams().getSystemVersion();
    }

    public String getUserId() {
        return ImSdkManager.getInstance().getCommonParams().getUserId();
    }

    public int getMaxEvents() {
        return maxEvents;
    }

    public int getBufferSize() {
        return bufferSize;
    }

    public int getChunkSize() {
        return chunkSize;
    }

    public String getClientKey() {
        return clientKey;
    }

    public String getTag() {
        return tag;
    }

    public int getMaxCacheSize() {
        return maxCacheSize;
    }

    public int getSceneMask() {
        return sceneMask;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public boolean getDebug() {
        return debug;
    }

    /**
     * Whether support real time upload. Default value is TRUE.
     *
     * @param realtimeEnabled true for real time support and false for delayed upload.
     */
    public void setRealtimeEnabled(boolean realtimeEnabled) {
        this.realtimeEnabled = realtimeEnabled;
    }

    /**
     * Set tag for tracking or identification.
     *
     * @param tag tag. Default is empty
     */
    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * Set scenes that the logger support. Default is 0b111111.
     *
     * @param sceneMask mask for scenes.
     */
    public void setSceneMask(int sceneMask) {
        this.sceneMask = sceneMask;
    }
}
