/*
 * Holds one immutable set of logging and reporting options, which is built through the nested
 * Builder. Values enter the Builder in one of two ways: field by field through its setters, or
 * copied from an existing LogConfig. autoBuild then checks that every required property is set
 * before unboxing them into the constructor. Each LogConfig getter returns one stored field under
 * a different name, for example getPriority returns platform; equals and the Builder copy
 * constructor rely on that same pairing. toBuilder seeds a new Builder from this object, so a
 * changed copy can be built without touching the original.
 */
package app.debug.params;

import java.io.File;
import java.util.List;

/**
 * Every field is final and public, so readers may use the fields or the LogConfig getters
 * interchangeably. List and supplier fields keep the exact reference they were given. A caller
 * that later changes a passed-in list therefore changes what this config reports.
 */
public final class EvmeroConfig extends LogConfig {
    public final int platform;
    public final String deviceId;
    public final Supplier2<String> oaid;
    public final ExtraProvider agent;
    public final LogCallback logger;
    public final List<String> hosts;
    /**
     * May be null: autoBuild does not require it, and both equals and hashCode treat a null here
     * as a valid value.
     */
    public final String iuId;
    public final boolean forceCrashWhenParseEncryptKeyFailed;
    public final long logReportIntervalMs;
    public final float apiSuccessSampleRatio;
    public final List<File> appDiskUsageAdditionalDirs;
    public final boolean autoLaunchEvent;
    public final boolean autoAddAppUsageEvent;
    public final long appUsageSaveInterval;
    public final long newSessionBkgIntervalMs;
    public final long hotLaunchBkgIntervalMs;
    /**
     * Boxed so that null can be stored alongside true and false. getEnabled passes the null
     * through unchanged, and equals and hashCode handle it null-safely.
     */
    public final Boolean showPageInfoView;
    public final long apiConnectTimeout;
    public final long apiReadTimeout;
    public final long apiWriteTimeout;
    public final boolean autoWifiStatEvent;
    public final boolean autoAppListStatEvent;
    public final boolean autoDeviceStatEvent;
    public final long wifiStatIntervalMs;
    public final boolean useRealMetrics;
    /**
     * May be null, because autoBuild does not check it. It is one of only four reference fields
     * that equals and hashCode compare null-safely.
     */
    public final Supplier2<String> safetyId;
    public final Supplier2<String> styleType;
    public final boolean enableQrDebugLogger;
    /**
     * May be null for the same reason as safetyId; no Builder setter for it appears here, so it
     * usually arrives through the copy constructor or direct field assignment.
     */
    public final ActivityListener onAddLaunchEventListener;
    public final Supplier2<String> customGlobalAttr;
    public final boolean verifyEventIdReport;

    /**
     * Stores every argument with no null or range checks, because those checks live in
     * Builder.autoBuild. A direct caller must pass non-null deviceId, oaid, agent, logger, hosts,
     * appDiskUsageAdditionalDirs, styleType and customGlobalAttr. equals and hashCode dereference
     * all of these without a null test.
     */
    public EvmeroConfig(
            int platform,
            String deviceId,
            Supplier2<String> oaid,
            ExtraProvider agent,
            LogCallback logger,
            List<String> hosts,
            String iuId,
            boolean forceCrashWhenParseEncryptKeyFailed,
            long logReportIntervalMs,
            float apiSuccessSampleRatio,
            List<File> appDiskUsageAdditionalDirs,
            boolean autoLaunchEvent,
            boolean autoAddAppUsageEvent,
            long appUsageSaveInterval,
            long newSessionBkgIntervalMs,
            long hotLaunchBkgIntervalMs,
            Boolean showPageInfoView,
            long apiConnectTimeout,
            long apiReadTimeout,
            long apiWriteTimeout,
            boolean autoWifiStatEvent,
            boolean autoAppListStatEvent,
            boolean autoDeviceStatEvent,
            long wifiStatIntervalMs,
            boolean useRealMetrics,
            Supplier2<String> safetyId,
            Supplier2<String> styleType,
            boolean enableQrDebugLogger,
            ActivityListener onAddLaunchEventListener,
            Supplier2<String> customGlobalAttr,
            boolean verifyEventIdReport) {
        this.platform = platform;
        this.deviceId = deviceId;
        this.oaid = oaid;
        this.agent = agent;
        this.logger = logger;
        this.hosts = hosts;
        this.iuId = iuId;
        this.forceCrashWhenParseEncryptKeyFailed = forceCrashWhenParseEncryptKeyFailed;
        this.logReportIntervalMs = logReportIntervalMs;
        this.apiSuccessSampleRatio = apiSuccessSampleRatio;
        this.appDiskUsageAdditionalDirs = appDiskUsageAdditionalDirs;
        this.autoLaunchEvent = autoLaunchEvent;
        this.autoAddAppUsageEvent = autoAddAppUsageEvent;
        this.appUsageSaveInterval = appUsageSaveInterval;
        this.newSessionBkgIntervalMs = newSessionBkgIntervalMs;
        this.hotLaunchBkgIntervalMs = hotLaunchBkgIntervalMs;
        this.showPageInfoView = showPageInfoView;
        this.apiConnectTimeout = apiConnectTimeout;
        this.apiReadTimeout = apiReadTimeout;
        this.apiWriteTimeout = apiWriteTimeout;
        this.autoWifiStatEvent = autoWifiStatEvent;
        this.autoAppListStatEvent = autoAppListStatEvent;
        this.autoDeviceStatEvent = autoDeviceStatEvent;
        this.wifiStatIntervalMs = wifiStatIntervalMs;
        this.useRealMetrics = useRealMetrics;
        this.safetyId = safetyId;
        this.styleType = styleType;
        this.enableQrDebugLogger = enableQrDebugLogger;
        this.onAddLaunchEventListener = onAddLaunchEventListener;
        this.customGlobalAttr = customGlobalAttr;
        this.verifyEventIdReport = verifyEventIdReport;
    }

    /**
     * Each getter returns exactly one field with no conversion. equals and the Builder copy
     * constructor use the same getter-to-field pairings, so changing one pairing means changing it
     * in all three places.
     */
    @Override
    public int getPriority() {
        return platform;
    }

    @Override
    public String getAppId() {
        return deviceId;
    }

    @Override
    public Supplier2<String> getDeviceIdSupplier() {
        return oaid;
    }

    @Override
    public ExtraProvider getExtraProvider() {
        return agent;
    }

    @Override
    public LogCallback getCallback() {
        return logger;
    }

    @Override
    public List<String> getHosts() {
        return hosts;
    }

    /**
     * Can return null, since iuId is optional.
     */
    @Override
    public String getBaseUrl() {
        return iuId;
    }

    @Override
    public boolean isDebugEnabled() {
        return forceCrashWhenParseEncryptKeyFailed;
    }

    @Override
    public long getConnectTimeoutMs() {
        return logReportIntervalMs;
    }

    @Override
    public float getSampleRate() {
        return apiSuccessSampleRatio;
    }

    @Override
    public List<File> getLogFiles() {
        return appDiskUsageAdditionalDirs;
    }

    @Override
    public boolean isRealtimeEnabled() {
        return autoLaunchEvent;
    }

    @Override
    public boolean isUploadOnConnect() {
        return autoAddAppUsageEvent;
    }

    @Override
    public long getCacheSize() {
        return appUsageSaveInterval;
    }

    @Override
    public long getRetryDelay() {
        return newSessionBkgIntervalMs;
    }

    @Override
    public long getTimeoutMs() {
        return hotLaunchBkgIntervalMs;
    }

    /**
     * Can return null, meaning the Boolean was never set or was set to null.
     */
    @Override
    public Boolean getEnabled() {
        return showPageInfoView;
    }

    @Override
    public long getFlushInterval() {
        return apiConnectTimeout;
    }

    @Override
    public long getRetryInterval() {
        return apiReadTimeout;
    }

    @Override
    public long getMaxRetry() {
        return apiWriteTimeout;
    }

    @Override
    public boolean isWifiOnly() {
        return autoWifiStatEvent;
    }

    @Override
    public boolean isEncrypted() {
        return autoAppListStatEvent;
    }

    @Override
    public boolean isCompressed() {
        return autoDeviceStatEvent;
    }

    @Override
    public long getMaxSize() {
        return wifiStatIntervalMs;
    }

    @Override
    public boolean isDebug() {
        return useRealMetrics;
    }

    @Override
    public Supplier2<String> getUidSupplier() {
        // Can return null, since autoBuild lets safetyId stay unset.
        return safetyId;
    }

    @Override
    public Supplier2<String> getSessionIdSupplier() {
        return styleType;
    }

    @Override
    public boolean isRecordActivity() {
        return enableQrDebugLogger;
    }

    @Override
    public ActivityListener getActivityListener() {
        // Can return null, since the listener is optional.
        return onAddLaunchEventListener;
    }

    @Override
    public Supplier2<String> getUserIdSupplier() {
        return customGlobalAttr;
    }

    @Override
    public boolean isEnableLog() {
        return verifyEventIdReport;
    }

    /**
     * Returns a new Builder filled through this object's getters. A caller can adjust a few values
     * and call autoBuild for a new instance while this one stays unchanged. The builder shares
     * this config's list and supplier references rather than copying them.
     */
    @Override
    public LogConfigBuilder toBuilder() {
        return new Builder(this);
    }

    @Override
    public String toString() {
        // Concatenates every field in declaration order. Suppliers, providers and listeners appear
        // through their own toString, and a null field prints as the text null.
        return "EvmeroConfig{" +
                "platform=" + platform +
                ", deviceId=" + deviceId +
                ", oaid=" + oaid +
                ", agent=" + agent +
                ", logger=" + logger +
                ", hosts=" + hosts +
                ", iuId=" + iuId +
                ", forceCrashWhenParseEncryptKeyFailed=" + forceCrashWhenParseEncryptKeyFailed +
                ", logReportIntervalMs=" + logReportIntervalMs +
                ", apiSuccessSampleRatio=" + apiSuccessSampleRatio +
                ", appDiskUsageAdditionalDirs=" + appDiskUsageAdditionalDirs +
                ", autoLaunchEvent=" + autoLaunchEvent +
                ", autoAddAppUsageEvent=" + autoAddAppUsageEvent +
                ", appUsageSaveInterval=" + appUsageSaveInterval +
                ", newSessionBkgIntervalMs=" + newSessionBkgIntervalMs +
                ", hotLaunchBkgIntervalMs=" + hotLaunchBkgIntervalMs +
                ", showPageInfoView=" + showPageInfoView +
                ", apiConnectTimeout=" + apiConnectTimeout +
                ", apiReadTimeout=" + apiReadTimeout +
                ", apiWriteTimeout=" + apiWriteTimeout +
                ", autoWifiStatEvent=" + autoWifiStatEvent +
                ", autoAppListStatEvent=" + autoAppListStatEvent +
                ", autoDeviceStatEvent=" + autoDeviceStatEvent +
                ", wifiStatIntervalMs=" + wifiStatIntervalMs +
                ", useRealMetrics=" + useRealMetrics +
                ", safetyId=" + safetyId +
                ", styleType=" + styleType +
                ", enableQrDebugLogger=" + enableQrDebugLogger +
                ", onAddLaunchEventListener=" + onAddLaunchEventListener +
                ", customGlobalAttr=" + customGlobalAttr +
                ", verifyEventIdReport=" + verifyEventIdReport +
                "}";
    }

    /**
     * Accepts any LogConfig, not only EvmeroConfig, and compares through its getters. Only the four
     * optional fields are compared null-safely; a null in any other field of this object throws
     * NullPointerException here.
     */
    @Override
    public boolean equals(Object o) {
        // The same reference is always equal, which skips the full field-by-field comparison.
        if (o == this) {
            return true;
        }
        // Any LogConfig implementation qualifies, so this object can equal an instance of another
        // class that reports the same values. The other side is read through its getters in field
        // order, and the && chain stops at the first mismatch.
        if (o instanceof LogConfig) {
            LogConfig that = (LogConfig) o;
            // Long and boolean fields compare with ==. apiSuccessSampleRatio compares through
            // Float.floatToIntBits, so a NaN ratio equals another NaN while 0.0f and -0.0f count
            // as different, matching how hashCode mixes the same bits.
            return (this.platform == that.getPriority())
                    && (this.deviceId.equals(that.getAppId()))
                    && (this.oaid.equals(that.getDeviceIdSupplier()))
                    && (this.agent.equals(that.getExtraProvider()))
                    && (this.logger.equals(that.getCallback()))
                    && (this.hosts.equals(that.getHosts()))
                    && ((this.iuId == null) ? (that.getBaseUrl() == null) : this.iuId.equals(that.getBaseUrl()))
                    && (this.forceCrashWhenParseEncryptKeyFailed == that.isDebugEnabled())
                    && (this.logReportIntervalMs == that.getConnectTimeoutMs())
                    && (Float.floatToIntBits(this.apiSuccessSampleRatio) == Float.floatToIntBits(that.getSampleRate()))
                    && (this.appDiskUsageAdditionalDirs.equals(that.getLogFiles()))
                    && (this.autoLaunchEvent == that.isRealtimeEnabled())
                    && (this.autoAddAppUsageEvent == that.isUploadOnConnect())
                    && (this.appUsageSaveInterval == that.getCacheSize())
                    && (this.newSessionBkgIntervalMs == that.getRetryDelay())
                    && (this.hotLaunchBkgIntervalMs == that.getTimeoutMs())
                    && ((this.showPageInfoView == null) ? (that.getEnabled() == null) : this.showPageInfoView.equals(that.getEnabled()))
                    && (this.apiConnectTimeout == that.getFlushInterval())
                    && (this.apiReadTimeout == that.getRetryInterval())
                    && (this.apiWriteTimeout == that.getMaxRetry())
                    && (this.autoWifiStatEvent == that.isWifiOnly())
                    && (this.autoAppListStatEvent == that.isEncrypted())
                    && (this.autoDeviceStatEvent == that.isCompressed())
                    && (this.wifiStatIntervalMs == that.getMaxSize())
                    && (this.useRealMetrics == that.isDebug())
                    && ((this.safetyId == null) ? (that.getUidSupplier() == null) : this.safetyId.equals(that.getUidSupplier()))
                    && (this.styleType.equals(that.getSessionIdSupplier()))
                    && (this.enableQrDebugLogger == that.isRecordActivity())
                    && ((this.onAddLaunchEventListener == null) ? (that.getActivityListener() == null) : this.onAddLaunchEventListener.equals(that.getActivityListener()))
                    && (this.customGlobalAttr.equals(that.getUserIdSupplier()))
                    && (this.verifyEventIdReport == that.isEnableLog());
        }
        // Reached for null as well, because instanceof is false for null.
        return false;
    }

    @Override
    public int hashCode() {
        // Starts at 1 and, for each field in declaration order, multiplies by 1000003 and XORs in
        // that field's hash, so field order affects the result. Example with platform 2: 1 *
        // 1000003 = 1000003, then 1000003 ^ 2 = 1000001. Overflow in the multiplications simply
        // wraps, per Java int arithmetic.
        int h = 1;
        h *= 1000003;
        h ^= this.platform;
        h *= 1000003;
        // deviceId, oaid, agent, logger and hosts are dereferenced without a null test, so
        // hashCode throws NullPointerException if any of them is null.
        h ^= this.deviceId.hashCode();
        h *= 1000003;
        h ^= this.oaid.hashCode();
        h *= 1000003;
        h ^= this.agent.hashCode();
        h *= 1000003;
        h ^= this.logger.hashCode();
        h *= 1000003;
        h ^= this.hosts.hashCode();
        h *= 1000003;
        // A null optional field contributes 0, the same null rule equals uses, so two equal
        // configs that both have a null iuId still hash alike.
        h ^= (this.iuId == null) ? 0 : this.iuId.hashCode();
        h *= 1000003;
        // A boolean contributes 1231 for true and 1237 for false, the same values Boolean.hashCode
        // uses.
        h ^= this.forceCrashWhenParseEncryptKeyFailed ? 1231 : 1237;
        h *= 1000003;
        // Folds the long into an int by XORing its high 32 bits into its low 32, as Long.hashCode
        // does. For 5000 ms the high half is 0, so the contribution is 5000.
        h ^= (int) ((this.logReportIntervalMs >>> 32) ^ this.logReportIntervalMs);
        h *= 1000003;
        // Mixes in the raw float bits, consistent with the floatToIntBits comparison in equals.
        h ^= Float.floatToIntBits(this.apiSuccessSampleRatio);
        h *= 1000003;
        h ^= this.appDiskUsageAdditionalDirs.hashCode();
        h *= 1000003;
        h ^= this.autoLaunchEvent ? 1231 : 1237;
        h *= 1000003;
        h ^= this.autoAddAppUsageEvent ? 1231 : 1237;
        h *= 1000003;
        h ^= (int) ((this.appUsageSaveInterval >>> 32) ^ this.appUsageSaveInterval);
        h *= 1000003;
        h ^= (int) ((this.newSessionBkgIntervalMs >>> 32) ^ this.newSessionBkgIntervalMs);
        h *= 1000003;
        h ^= (int) ((this.hotLaunchBkgIntervalMs >>> 32) ^ this.hotLaunchBkgIntervalMs);
        h *= 1000003;
        h ^= (this.showPageInfoView == null) ? 0 : this.showPageInfoView.hashCode();
        h *= 1000003;
        h ^= (int) ((this.apiConnectTimeout >>> 32) ^ this.apiConnectTimeout);
        h *= 1000003;
        h ^= (int) ((this.apiReadTimeout >>> 32) ^ this.apiReadTimeout);
        h *= 1000003;
        h ^= (int) ((this.apiWriteTimeout >>> 32) ^ this.apiWriteTimeout);
        h *= 1000003;
        h ^= this.autoWifiStatEvent ? 1231 : 1237;
        h *= 1000003;
        h ^= this.autoAppListStatEvent ? 1231 : 1237;
        h *= 1000003;
        h ^= this.autoDeviceStatEvent ? 1231 : 1237;
        h *= 1000003;
        h ^= (int) ((this.wifiStatIntervalMs >>> 32) ^ this.wifiStatIntervalMs);
        h *= 1000003;
        h ^= this.useRealMetrics ? 1231 : 1237;
        h *= 1000003;
        h ^= (this.safetyId == null) ? 0 : this.safetyId.hashCode();
        h *= 1000003;
        h ^= this.styleType.hashCode();
        h *= 1000003;
        h ^= this.enableQrDebugLogger ? 1231 : 1237;
        h *= 1000003;
        h ^= (this.onAddLaunchEventListener == null) ? 0 : this.onAddLaunchEventListener.hashCode();
        h *= 1000003;
        h ^= this.customGlobalAttr.hashCode();
        h *= 1000003;
        h ^= this.verifyEventIdReport ? 1231 : 1237;
        return h;
    }

    /**
     * Every property is a reference or boxed type, so null can mean not yet set, and autoBuild
     * reports all unset required properties at once. The fields are public, so they can also be
     * assigned directly, which bypasses the null checks some setters perform.
     */
    public static final class Builder extends LogConfigBuilder {
        public Integer platform;
        public String deviceId;
        public Supplier2<String> oaid;
        public ExtraProvider agent;
        public LogCallback logger;
        public List<String> hosts;
        public String iuId;
        public Boolean forceCrashWhenParseEncryptKeyFailed;
        public Long logReportIntervalMs;
        public Float apiSuccessSampleRatio;
        public List<File> appDiskUsageAdditionalDirs;
        public Boolean autoLaunchEvent;
        public Boolean autoAddAppUsageEvent;
        public Long appUsageSaveInterval;
        public Long newSessionBkgIntervalMs;
        public Long hotLaunchBkgIntervalMs;
        public ActivityListener onAddLaunchEventListener;
        public Boolean enableQrDebugLogger;
        public Boolean showPageInfoView;
        public Long apiConnectTimeout;
        public Long apiReadTimeout;
        public Long apiWriteTimeout;
        public Supplier2<String> styleType;
        public Supplier2<String> customGlobalAttr;
        public Supplier2<String> safetyId;
        public Boolean autoWifiStatEvent;
        public Boolean autoAppListStatEvent;
        public Boolean autoDeviceStatEvent;
        public Long wifiStatIntervalMs;
        public Boolean useRealMetrics;
        public Boolean verifyEventIdReport;

        // Copies every property of an existing config.
        public Builder(LogConfig source) {
            // Reads through the LogConfig getters rather than fields, so any implementation can
            // seed the builder. Primitive results are boxed here. The four optional properties may
            // arrive as null without failing, and nothing is validated until autoBuild.
            platform = source.getPriority();
            deviceId = source.getAppId();
            oaid = source.getDeviceIdSupplier();
            agent = source.getExtraProvider();
            logger = source.getCallback();
            hosts = source.getHosts();
            iuId = source.getBaseUrl();
            forceCrashWhenParseEncryptKeyFailed = source.isDebugEnabled();
            logReportIntervalMs = source.getConnectTimeoutMs();
            apiSuccessSampleRatio = source.getSampleRate();
            appDiskUsageAdditionalDirs = source.getLogFiles();
            autoLaunchEvent = source.isRealtimeEnabled();
            autoAddAppUsageEvent = source.isUploadOnConnect();
            appUsageSaveInterval = source.getCacheSize();
            newSessionBkgIntervalMs = source.getRetryDelay();
            hotLaunchBkgIntervalMs = source.getTimeoutMs();
            showPageInfoView = source.getEnabled();
            apiConnectTimeout = source.getFlushInterval();
            apiReadTimeout = source.getRetryInterval();
            apiWriteTimeout = source.getMaxRetry();
            autoWifiStatEvent = source.isWifiOnly();
            autoAppListStatEvent = source.isEncrypted();
            autoDeviceStatEvent = source.isCompressed();
            wifiStatIntervalMs = source.getMaxSize();
            useRealMetrics = source.isDebug();
            safetyId = source.getUidSupplier();
            styleType = source.getSessionIdSupplier();
            enableQrDebugLogger = source.isRecordActivity();
            onAddLaunchEventListener = source.getActivityListener();
            customGlobalAttr = source.getUserIdSupplier();
            verifyEventIdReport = source.isEnableLog();
        }

        /**
         * Leaves every property null. Each required property must then be set before autoBuild,
         * which otherwise throws IllegalStateException.
         */
        public Builder() {
        }

        /**
         * Takes a primitive int, so once this is called, platform can no longer be null.
         */
        @Override
        public LogConfigBuilder setPriority(int priority) {
            this.platform = priority;
            return this;
        }

        /**
         * Rejects null immediately with NullPointerException, an earlier failure than the
         * IllegalStateException autoBuild would raise. The message names the stored field,
         * deviceId.
         */
        @Override
        public LogConfigBuilder setAppId(String appId) {
            if (appId == null) {
                throw new NullPointerException("Null deviceId");
            }
            this.deviceId = appId;
            return this;
        }

        /**
         * Unlike getEnabled, this getter refuses to return null: it throws IllegalStateException
         * until setAppId or the copy constructor has filled deviceId.
         */
        @Override
        public String getAppId() {
            if (this.deviceId == null) {
                throw new IllegalStateException("Property \"deviceId\" has not been set");
            }
            return this.deviceId;
        }

        /**
         * Accepts null without complaint; a null oaid is only reported later, when autoBuild runs.
         */
        @Override
        public LogConfigBuilder setDeviceIdSupplier(Supplier2<String> deviceIdSupplier) {
            this.oaid = deviceIdSupplier;
            return this;
        }

        @Override
        public LogConfigBuilder setExtraProvider(ExtraProvider extraProvider) {
            if (extraProvider == null) {
                throw new NullPointerException("Null agent");
            }
            this.agent = extraProvider;
            return this;
        }

        public LogConfigBuilder setLogger(LogCallback logger) {
            if (logger == null) {
                throw new NullPointerException("Null logger");
            }
            this.logger = logger;
            return this;
        }

        @Override
        public LogConfigBuilder setHosts(List<String> hosts) {
            if (hosts == null) {
                throw new NullPointerException("Null hosts");
            }
            this.hosts = hosts;
            return this;
        }

        /**
         * Null is accepted and kept, since autoBuild treats iuId as optional.
         */
        @Override
        public LogConfigBuilder setBaseUrl(String baseUrl) {
            this.iuId = baseUrl;
            return this;
        }

        @Override
        public LogConfigBuilder setDebugEnabled(boolean debugEnabled) {
            this.forceCrashWhenParseEncryptKeyFailed = debugEnabled;
            return this;
        }

        /**
         * Takes a Boolean, so null can be stored. autoBuild does not check showPageInfoView, so a
         * null reaches the config.
         */
        @Override
        public LogConfigBuilder setEnabled(Boolean enabled) {
            showPageInfoView = enabled;
            return this;
        }

        @Override
        public LogConfigBuilder setDebug(boolean debug) {
            this.useRealMetrics = debug;
            return this;
        }

        /**
         * This setter and the other primitive-parameter setters below can never leave their
         * property unset once called. They apply no range checks, so 0 or negative values pass
         * straight into the config.
         */
        @Override
        public LogConfigBuilder setTimeoutMs(long timeoutMs) {
            this.hotLaunchBkgIntervalMs = timeoutMs;
            return this;
        }

        @Override
        public LogConfigBuilder setEnableLog(boolean enableLog) {
            this.verifyEventIdReport = enableLog;
            return this;
        }

        @Override
        public LogConfigBuilder setConnectTimeoutMs(long connectTimeoutMs) {
            this.logReportIntervalMs = connectTimeoutMs;
            return this;
        }

        /**
         * No range check: any float, including NaN or a negative value, is stored as given.
         */
        @Override
        public LogConfigBuilder setSampleRate(float sampleRate) {
            apiSuccessSampleRatio = sampleRate;
            return this;
        }

        /**
         * Keeps the caller's list reference rather than copying it.
         */
        @Override
        public LogConfigBuilder setLogFiles(List<File> logFiles) {
            if (logFiles == null) {
                throw new NullPointerException("Null appDiskUsageAdditionalDirs");
            }
            this.appDiskUsageAdditionalDirs = logFiles;
            return this;
        }

        @Override
        public LogConfigBuilder setRealtimeEnabled(boolean realtimeEnabled) {
            this.autoLaunchEvent = realtimeEnabled;
            return this;
        }

        @Override
        public LogConfigBuilder setRecordActivity(boolean recordActivity) {
            this.enableQrDebugLogger = recordActivity;
            return this;
        }

        @Override
        public LogConfigBuilder setUploadOnConnect(boolean uploadOnConnect) {
            this.autoAddAppUsageEvent = uploadOnConnect;
            return this;
        }

        @Override
        public LogConfigBuilder setCacheSize(long cacheSize) {
            appUsageSaveInterval = cacheSize;
            return this;
        }

        @Override
        public LogConfigBuilder setRetryDelay(long retryDelay) {
            this.newSessionBkgIntervalMs = retryDelay;
            return this;
        }

        @Override
        public LogConfigBuilder setFlushInterval(long flushInterval) {
            apiConnectTimeout = flushInterval;
            return this;
        }

        @Override
        public LogConfigBuilder setRetryInterval(long retryInterval) {
            this.apiReadTimeout = retryInterval;
            return this;
        }

        @Override
        public LogConfigBuilder setMaxRetry(long maxRetry) {
            this.apiWriteTimeout = maxRetry;
            return this;
        }

        @Override
        public LogConfigBuilder setEncrypted(boolean encrypted) {
            this.autoAppListStatEvent = encrypted;
            return this;
        }

        @Override
        public LogConfigBuilder setCompressed(boolean compressed) {
            this.autoDeviceStatEvent = compressed;
            return this;
        }

        @Override
        public LogConfigBuilder setWifiOnly(boolean wifiOnly) {
            this.autoWifiStatEvent = wifiOnly;
            return this;
        }

        @Override
        public LogConfigBuilder setMaxSize(long maxSize) {
            this.wifiStatIntervalMs = maxSize;
            return this;
        }

        /**
         * Collects the name of every unset required property into one space-separated string
         * before throwing, so a single failure lists them all. For example, if only deviceId and
         * hosts are unset, the message is Missing required properties: deviceId hosts.
         */
        @Override
        public LogConfig autoBuild() {
            String missing = "";
            if (platform == null) {
                missing += " platform";
            }
            if (deviceId == null) {
                missing += " deviceId";
            }
            // oaid is required here even though setDeviceIdSupplier accepts null, so a null
            // supplier is caught at this point.
            if (oaid == null) {
                missing += " oaid";
            }
            if (agent == null) {
                missing += " agent";
            }
            if (logger == null) {
                missing += " logger";
            }
            if (hosts == null) {
                missing += " hosts";
            }
            if (forceCrashWhenParseEncryptKeyFailed == null) {
                missing += " forceCrashWhenParseEncryptKeyFailed";
            }
            if (logReportIntervalMs == null) {
                missing += " logReportIntervalMs";
            }
            if (apiSuccessSampleRatio == null) {
                missing += " apiSuccessSampleRatio";
            }
            if (appDiskUsageAdditionalDirs == null) {
                missing += " appDiskUsageAdditionalDirs";
            }
            if (autoLaunchEvent == null) {
                missing += " autoLaunchEvent";
            }
            if (autoAddAppUsageEvent == null) {
                missing += " autoAddAppUsageEvent";
            }
            if (appUsageSaveInterval == null) {
                missing += " appUsageSaveInterval";
            }
            if (newSessionBkgIntervalMs == null) {
                missing += " newSessionBkgIntervalMs";
            }
            if (hotLaunchBkgIntervalMs == null) {
                missing += " hotLaunchBkgIntervalMs";
            }
            if (apiConnectTimeout == null) {
                missing += " apiConnectTimeout";
            }
            if (apiReadTimeout == null) {
                missing += " apiReadTimeout";
            }
            if (apiWriteTimeout == null) {
                missing += " apiWriteTimeout";
            }
            if (autoWifiStatEvent == null) {
                missing += " autoWifiStatEvent";
            }
            if (autoAppListStatEvent == null) {
                missing += " autoAppListStatEvent";
            }
            if (autoDeviceStatEvent == null) {
                missing += " autoDeviceStatEvent";
            }
            if (wifiStatIntervalMs == null) {
                missing += " wifiStatIntervalMs";
            }
            if (useRealMetrics == null) {
                missing += " useRealMetrics";
            }
            // styleType and customGlobalAttr are required here while safetyId is not, even though
            // all three of their setters reject null.
            if (styleType == null) {
                missing += " styleType";
            }
            if (enableQrDebugLogger == null) {
                missing += " enableQrDebugLogger";
            }
            if (customGlobalAttr == null) {
                missing += " customGlobalAttr";
            }
            if (verifyEventIdReport == null) {
                missing += " verifyEventIdReport";
            }
            // Throwing here ensures the unboxing in the constructor call below never meets a null
            // Integer, Long, Float or Boolean.
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            // iuId, showPageInfoView, safetyId and onAddLaunchEventListener pass through even when
            // null, because they were not checked above. The boxed values are unboxed to the
            // constructor's primitives at this call.
            return new EvmeroConfig(
                    platform,
                    deviceId,
                    oaid,
                    agent,
                    logger,
                    hosts,
                    iuId,
                    forceCrashWhenParseEncryptKeyFailed,
                    logReportIntervalMs,
                    apiSuccessSampleRatio,
                    appDiskUsageAdditionalDirs,
                    autoLaunchEvent,
                    autoAddAppUsageEvent,
                    appUsageSaveInterval,
                    newSessionBkgIntervalMs,
                    hotLaunchBkgIntervalMs,
                    showPageInfoView,
                    apiConnectTimeout,
                    apiReadTimeout,
                    apiWriteTimeout,
                    autoWifiStatEvent,
                    autoAppListStatEvent,
                    autoDeviceStatEvent,
                    wifiStatIntervalMs,
                    useRealMetrics,
                    safetyId,
                    styleType,
                    enableQrDebugLogger,
                    onAddLaunchEventListener,
                    customGlobalAttr,
                    verifyEventIdReport);
        }

        /**
         * Returns the stored Boolean as is. It may be null before setEnabled is called or after
         * setEnabled is called with null.
         */
        @Override
        public Boolean getEnabled() {
            return this.showPageInfoView;
        }

        /**
         * Rejects null, so this setter cannot clear safetyId once it is held. autoBuild still
         * accepts a builder that never set it.
         */
        @Override
        public LogConfigBuilder setUidSupplier(Supplier2<String> uidSupplier) {
            if (uidSupplier == null) {
                throw new NullPointerException("Null safetyId");
            }
            this.safetyId = uidSupplier;
            return this;
        }

        /**
         * Rejects null with a message naming the stored field, styleType, which autoBuild also
         * requires.
         */
        @Override
        public LogConfigBuilder setSessionIdSupplier(Supplier2<String> sessionIdSupplier) {
            if (sessionIdSupplier == null) {
                throw new NullPointerException("Null styleType");
            }
            this.styleType = sessionIdSupplier;
            return this;
        }

        /**
         * Rejects null with a message naming the stored field, customGlobalAttr, which autoBuild
         * also requires.
         */
        @Override
        public LogConfigBuilder setUserIdSupplier(Supplier2<String> userIdSupplier) {
            if (userIdSupplier == null) {
                throw new NullPointerException("Null customGlobalAttr");
            }
            this.customGlobalAttr = userIdSupplier;
            return this;
        }
    }
}
