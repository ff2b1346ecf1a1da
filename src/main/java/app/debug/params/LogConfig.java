/*
 * Upload and recording settings for the logger: hosts, timeouts, retry and flush timing, sampling,
 * size limits, identity suppliers, flags and callbacks. build fills the enabled flag when it is
 * unset and insists on an app id. After autoBuild, it checks that required references are non-null
 * and that numeric settings are in range. defaultBuilder presets most values, so a caller
 * typically adds an app id and an extra provider before building.
 */
package app.debug.params;

import android.content.Context;

import sdk.core.ImSdkManager;
import app.util.Preconditions;
import app.util.StringUtils2;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * description: 日志配置
 */
public abstract class LogConfig {

    /**
     * Boxed so that null can mean unset; build replaces null with the SDK's debug-mode flag.
     */
    public abstract Boolean getEnabled();

    /**
     * 优先级
     */
    public abstract int getPriority();


    public abstract boolean isRealtimeEnabled();

    /**
     * 服务器地址
     */
    public abstract List<String> getHosts();

    /**
     * base url, 默认空
     */
    public abstract String getBaseUrl();

    /**
     * 连接超时时间
     */
    public abstract long getConnectTimeoutMs();

    /**
     * 日志抽样上报比例
     */
    public abstract float getSampleRate();


    /**
     * 额外需要上报的字段
     */
    public abstract ExtraProvider getExtraProvider();

    /**
     * 具体日志内容回调
     */
    public abstract LogCallback getCallback();

    /**
     * 缓存大小
     */
    public abstract long getCacheSize();

    public abstract List<File> getLogFiles();

    public abstract String getAppId();

    public abstract boolean isUploadOnConnect();

    /**
     * 上传失败，重试延迟时长
     */
    public abstract long getRetryDelay();

    /**
     * 请求超时时间
     */
    public abstract long getTimeoutMs();

    /**
     * 日志写入时间间隔，单位为毫秒
     */
    public abstract long getFlushInterval();

    /**
     * 最大重试次数
     */
    public abstract long getMaxRetry();

    /**
     * 日志对外可见的sessionId
     */
    public abstract Supplier2<String> getSessionIdSupplier();

    /**
     * 最长时间间隔
     */
    public abstract long getRetryInterval();

    /**
     * 仅使用wifi时传数据。默认是 false，即移动网络和 wifi 都传输
     */
    public abstract boolean isWifiOnly();

    /**
     * 上传的数据是否压缩, 默认是不压缩
     */
    public abstract boolean isCompressed();

    /**
     * 上传的数据是否加密，默认是不加密
     */
    public abstract boolean isEncrypted();

    /**
     * log 文件大小
     */
    public abstract long getMaxSize();

    public abstract Supplier2<String> getDeviceIdSupplier();

    public abstract Supplier2<String> getUidSupplier();

    public abstract Supplier2<String> getUserIdSupplier();

    public abstract boolean isRecordActivity();

    public abstract boolean isDebug();

    public abstract boolean isEnableLog();

    /**
     * 是否开启控制台日志
     */
    public abstract boolean isDebugEnabled();

    public abstract LogConfigBuilder toBuilder();

    public abstract ActivityListener getActivityListener();

    public static abstract class LogConfigBuilder {

        public abstract Boolean getEnabled();

        public abstract LogConfigBuilder setEnabled(Boolean enabled);

        public abstract LogConfigBuilder setPriority(int priority);

        public abstract LogConfigBuilder setRealtimeEnabled(boolean realtimeEnabled);

        public abstract LogConfigBuilder setHosts(List<String> hosts);

        public abstract LogConfigBuilder setBaseUrl(String baseUrl);

        public abstract LogConfigBuilder setConnectTimeoutMs(long connectTimeoutMs);

        /**
         * 日志抽样上报比例
         */
        public abstract LogConfigBuilder setSampleRate(float sampleRate);

        /**
         * 额外需要上报的字段
         */
        public abstract LogConfigBuilder setExtraProvider(ExtraProvider extraProvider);

        public abstract LogConfigBuilder setCallback(LogCallback callback);

        /**
         * 缓存大小
         */
        public abstract LogConfigBuilder setCacheSize(long cacheSize);

        /**
         * 请求超时时间
         */
        public abstract LogConfigBuilder setTimeoutMs(long timeoutMs);

        /**
         * 上传失败重试延迟时间
         */
        public abstract LogConfigBuilder setRetryDelay(long retryDelay);

        public abstract LogConfigBuilder setFlushInterval(long retryDelay);

        public abstract LogConfigBuilder setMaxRetry(long retryDelay);

        public abstract LogConfigBuilder setRetryInterval(long retryDelay);

        public abstract LogConfigBuilder setWifiOnly(boolean wifiOnly);

        public abstract LogConfigBuilder setCompressed(boolean compressed);

        public abstract LogConfigBuilder setEncrypted(boolean encrypted);

        public abstract LogConfigBuilder setMaxSize(long maxSize);

        public abstract LogConfigBuilder setDeviceIdSupplier(Supplier2<String> supplier);

        public abstract LogConfigBuilder setUidSupplier(Supplier2<String> supplier);

        public abstract LogConfigBuilder setUserIdSupplier(Supplier2<String> supplier);

        public abstract LogConfigBuilder setSessionIdSupplier(Supplier2<String> supplier);

        public abstract LogConfigBuilder setRecordActivity(boolean isRecordActivity);

        public abstract String getAppId();

        public abstract LogConfigBuilder setAppId(String appId);

        public abstract LogConfigBuilder setDebug(boolean debug);

        public abstract LogConfigBuilder setEnableLog(boolean enableLog);

        public abstract LogConfigBuilder setDebugEnabled(boolean debug);

        /**
         * 设置log文件
         */
        public abstract LogConfigBuilder setLogFiles(List<File> files);

        public abstract LogConfigBuilder setUploadOnConnect(boolean uploadOnConnect);


        public abstract LogConfig autoBuild();

        /**
         * The enabled default and the app id check act on the builder before autoBuild. The null
         * and range checks inspect the built config, so values that fail them are rejected only
         * after autoBuild has run.
         */
        public LogConfig build() {

            // Only an explicit null is replaced; a false set by the caller is kept.
            if (getEnabled() == null) {
                setEnabled(ImSdkManager.getInstance().isDebugMode());
            }
            // A null or empty app id throws IllegalArgumentException before anything is built, and
            // defaultBuilder never sets one.
            if (StringUtils2.isEmpty(getAppId())) {
                throw new IllegalArgumentException("请确认之前传入的值是如何实现的，kanas不再预埋实现，以免产生同一台设备上app和kanas设置的deviceID不一致的情况。\n" +
                        "请和之前设置的值保持一致，避免因deviceID规则不一致，导致新增设备跳变的情况产生！！\n" +
                        "kanas的默认实现是KanasEventHelper.getDeviceId(context)\n" +
                        "azeroth的默认实现是DeviceIDUtil.getDeviceId(context)");
            }
            LogConfig config = autoBuild();

            // defaultBuilder sets the callback and hosts but not the extra provider, so a config
            // from it fails here unless setExtraProvider was called.
            Preconditions.checkAllNotNull(config.getExtraProvider(), config.getCallback(), config.getHosts());

            // Every condition must hold: each duration and size must be strictly positive, and the
            // sample rate must lie between 0 and 1 inclusive. A zero retry delay or a rate of 1.5
            // fails.
            Preconditions.checkArgument(config.getConnectTimeoutMs() > 0,
                    config.getSampleRate() >= 0 && config.getSampleRate() <= 1,
                    config.getCacheSize() > 0,
                    config.getRetryDelay() > 0,
                    config.getTimeoutMs() > 0,
                    config.getFlushInterval() > 0,
                    config.getMaxRetry() > 0,
                    config.getRetryInterval() > 0,
                    config.getMaxSize() > 0);

            return config;

        }
    }

    public static LogConfigBuilder defaultBuilder(Context context) {
        // Presets callback, hosts, timings, flags and identity suppliers, but not the app id,
        // extra provider, priority or session id supplier; enabled stays null for build to fill.
        // Timings go through TimeUnit conversion to milliseconds: 30 seconds becomes 30000 and one
        // minute becomes 60000. Cache size and max size become 10000 and 300000 the same way. The
        // 0.01 sample rate lies inside the checked range. Activity recording is on in debug or
        // test mode, and console logging follows debug mode.
        return new LogConfigImpl.LogConfigBuilderImpl()
                .setCallback(new LogCallback() {
                    @Override
                    public void onLog(String path, String content) {
                        // Passes itself as the callback, so the helper receives the same object
                        // the config holds.
                        CallbackHelpers.reportLog(this, path, content);
                    }

                    @Override
                    public void onError(Throwable e) {
                        CallbackHelpers.reportError(this, e);
                    }
                })
                .setConnectTimeoutMs(TimeUnit.MILLISECONDS.convert(30, TimeUnit.SECONDS))
                .setHosts(Arrays.asList(
                        "log1.example",
                        "log2.example"))
                .setBaseUrl("")
                .setSampleRate(0.01f)
                .setLogFiles(new ArrayList<>())
                .setRealtimeEnabled(true)
                .setUploadOnConnect(true)
                .setCacheSize(TimeUnit.MILLISECONDS.convert(10, TimeUnit.SECONDS))
                .setRetryDelay(TimeUnit.MILLISECONDS.convert(30, TimeUnit.SECONDS))
                .setTimeoutMs(TimeUnit.MILLISECONDS.convert(30, TimeUnit.SECONDS))
                .setFlushInterval(TimeUnit.MILLISECONDS.convert(1, TimeUnit.MINUTES))
                .setRetryInterval(TimeUnit.MILLISECONDS.convert(1, TimeUnit.MINUTES))
                .setMaxRetry(TimeUnit.MILLISECONDS.convert(1, TimeUnit.MINUTES))
                .setWifiOnly(false)
                .setCompressed(false)
                .setEncrypted(false)
                .setMaxSize(TimeUnit.MILLISECONDS.convert(5, TimeUnit.MINUTES))
                .setDeviceIdSupplier(() -> "")
                .setUidSupplier(() -> "")
                .setUserIdSupplier(() -> "")
                .setRecordActivity(ImSdkManager.getInstance().isDebugMode() || ImSdkManager.getInstance().isTestMode())
                .setDebug(false)
                .setEnableLog(false)
                .setDebugEnabled(ImSdkManager.getInstance().isDebugMode());
    }
}
