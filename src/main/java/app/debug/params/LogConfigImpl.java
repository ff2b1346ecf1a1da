/*
 * Holds thirty-one logging settings in final fields and pairs them with a builder that collects
 * them through chained setters. autoBuild never throws: each unset number or flag becomes 0, 0L,
 * 0F or false, while the lists, strings, suppliers, providers, callback, listener and the boxed
 * enabled flag stay null when unset. toBuilder returns a filled builder, so a changed copy is made
 * by calling toBuilder, one or more setters and then autoBuild. The original value is left as it
 * was, apart from the list objects it shares with the copy.
 */
package app.debug.params;

import java.io.File;
import java.util.List;

/**
 * An immutable LogConfig; toBuilder copies it for a change of one setting.
 */
public final class LogConfigImpl extends LogConfig {
  /**
   * The only boxed field of the built value: unlike the other flags it can be null, because
   * autoBuild passes it through without a default.
   */
  public final Boolean enabled;
  public final int priority;
  public final boolean realtimeEnabled;
  /**
   * Kept as the list that was passed in; the constructor and the copy builder assign references,
   * so one list object can be shared by several configs and builders.
   */
  public final List<String> hosts;
  public final String baseUrl;
  public final long connectTimeoutMs;
  /**
   * autoBuild turns an unset rate into 0F.
   */
  public final float sampleRate;
  public final ExtraProvider extraProvider;
  public final LogCallback callback;
  /**
   * cacheSize and maxSize are separate long settings, and each defaults to 0L when unset.
   */
  public final long cacheSize;
  public final List<File> logFiles;
  public final String appId;
  /**
   * uploadOnConnect, wifiOnly, compressed, encrypted and the other primitive flags are false in
   * any config built from a builder that never set them.
   */
  public final boolean uploadOnConnect;
  public final long retryDelay;
  public final long timeoutMs;
  public final long flushInterval;
  public final long maxRetry;
  public final Supplier2<String> sessionIdSupplier;
  public final long retryInterval;
  public final boolean wifiOnly;
  public final boolean compressed;
  public final boolean encrypted;
  public final long maxSize;
  public final Supplier2<String> deviceIdSupplier;
  public final Supplier2<String> uidSupplier;
  public final Supplier2<String> userIdSupplier;
  public final boolean recordActivity;
  public final boolean debug;
  public final boolean enableLog;
  public final boolean debugEnabled;
  public final ActivityListener activityListener;

  /**
   * Assigns every argument as given, with no checks or copies; the builder's autoBuild is what
   * fills defaults for unset numbers and flags.
   */
  public LogConfigImpl(Boolean enabled, int priority, boolean realtimeEnabled, List<String> hosts, String baseUrl, long connectTimeoutMs, float sampleRate, ExtraProvider extraProvider, LogCallback callback, long cacheSize, List<File> logFiles, String appId, boolean uploadOnConnect, long retryDelay, long timeoutMs, long flushInterval, long maxRetry, Supplier2<String> sessionIdSupplier, long retryInterval, boolean wifiOnly, boolean compressed, boolean encrypted, long maxSize, Supplier2<String> deviceIdSupplier, Supplier2<String> uidSupplier, Supplier2<String> userIdSupplier, boolean recordActivity, boolean debug, boolean enableLog, boolean debugEnabled, ActivityListener activityListener) {
    this.enabled = enabled;
    this.priority = priority;
    this.realtimeEnabled = realtimeEnabled;
    this.hosts = hosts;
    this.baseUrl = baseUrl;
    this.connectTimeoutMs = connectTimeoutMs;
    this.sampleRate = sampleRate;
    this.extraProvider = extraProvider;
    this.callback = callback;
    this.cacheSize = cacheSize;
    this.logFiles = logFiles;
    this.appId = appId;
    this.uploadOnConnect = uploadOnConnect;
    this.retryDelay = retryDelay;
    this.timeoutMs = timeoutMs;
    this.flushInterval = flushInterval;
    this.maxRetry = maxRetry;
    this.sessionIdSupplier = sessionIdSupplier;
    this.retryInterval = retryInterval;
    this.wifiOnly = wifiOnly;
    this.compressed = compressed;
    this.encrypted = encrypted;
    this.maxSize = maxSize;
    this.deviceIdSupplier = deviceIdSupplier;
    this.uidSupplier = uidSupplier;
    this.userIdSupplier = userIdSupplier;
    this.recordActivity = recordActivity;
    this.debug = debug;
    this.enableLog = enableLog;
    this.debugEnabled = debugEnabled;
    this.activityListener = activityListener;
  }

  /**
   * Returns a Boolean that may be null, so a caller that unboxes it into boolean must handle null
   * first.
   */
  @Override
  public Boolean getEnabled() {
    return enabled;
  }

  /**
   * Returns 0 for a config built without setPriority.
   */
  @Override
  public int getPriority() {
    return priority;
  }

  @Override
  public boolean isRealtimeEnabled() {
    return realtimeEnabled;
  }

  /**
   * Returns the stored list itself, not a copy.
   */
  @Override
  public List<String> getHosts() {
    return hosts;
  }

  @Override
  public String getBaseUrl() {
    return baseUrl;
  }

  @Override
  public long getConnectTimeoutMs() {
    return connectTimeoutMs;
  }

  @Override
  public float getSampleRate() {
    return sampleRate;
  }

  @Override
  public ExtraProvider getExtraProvider() {
    return extraProvider;
  }

  @Override
  public LogCallback getCallback() {
    return callback;
  }

  @Override
  public long getCacheSize() {
    return cacheSize;
  }

  /**
   * May return null when the builder never set the list.
   */
  @Override
  public List<File> getLogFiles() {
    return logFiles;
  }

  @Override
  public String getAppId() {
    return appId;
  }

  @Override
  public boolean isUploadOnConnect() {
    return uploadOnConnect;
  }

  @Override
  public long getRetryDelay() {
    return retryDelay;
  }

  @Override
  public long getTimeoutMs() {
    return timeoutMs;
  }

  @Override
  public long getFlushInterval() {
    return flushInterval;
  }

  /**
   * maxRetry is a long, not an int; an unset value reads as 0L.
   */
  @Override
  public long getMaxRetry() {
    return maxRetry;
  }

  @Override
  public Supplier2<String> getSessionIdSupplier() {
    return sessionIdSupplier;
  }

  @Override
  public long getRetryInterval() {
    return retryInterval;
  }

  @Override
  public boolean isWifiOnly() {
    return wifiOnly;
  }

  @Override
  public boolean isCompressed() {
    return compressed;
  }

  @Override
  public boolean isEncrypted() {
    return encrypted;
  }

  @Override
  public long getMaxSize() {
    return maxSize;
  }

  @Override
  public Supplier2<String> getDeviceIdSupplier() {
    return deviceIdSupplier;
  }

  @Override
  public Supplier2<String> getUidSupplier() {
    return uidSupplier;
  }

  @Override
  public Supplier2<String> getUserIdSupplier() {
    return userIdSupplier;
  }

  @Override
  public boolean isRecordActivity() {
    return recordActivity;
  }

  @Override
  public boolean isDebug() {
    return debug;
  }

  @Override
  public boolean isEnableLog() {
    return enableLog;
  }

  @Override
  public boolean isDebugEnabled() {
    return debugEnabled;
  }

  @Override
  public ActivityListener getActivityListener() {
    return activityListener;
  }

  /**
   * The returned builder starts with every field of this config; setting values on it never
   * touches this instance, whose fields are final.
   */
  @Override
  public LogConfig.LogConfigBuilder toBuilder() {
    return new LogConfigBuilderImpl(this);
  }

  /**
   * Prints all the settings in declaration order; suppliers, providers, callback and listener
   * print as their own toString results.
   */
  @Override
  public String toString() {
    return "LogConfig{"
        + "enabled=" + enabled
        + ", priority=" + priority
        + ", realtimeEnabled=" + realtimeEnabled
        + ", hosts=" + hosts
        + ", baseUrl=" + baseUrl
        + ", connectTimeoutMs=" + connectTimeoutMs
        + ", sampleRate=" + sampleRate
        + ", extraProvider=" + extraProvider
        + ", callback=" + callback
        + ", cacheSize=" + cacheSize
        + ", logFiles=" + logFiles
        + ", appId=" + appId
        + ", uploadOnConnect=" + uploadOnConnect
        + ", retryDelay=" + retryDelay
        + ", timeoutMs=" + timeoutMs
        + ", flushInterval=" + flushInterval
        + ", maxRetry=" + maxRetry
        + ", sessionIdSupplier=" + sessionIdSupplier
        + ", retryInterval=" + retryInterval
        + ", wifiOnly=" + wifiOnly
        + ", compressed=" + compressed
        + ", encrypted=" + encrypted
        + ", maxSize=" + maxSize
        + ", deviceIdSupplier=" + deviceIdSupplier
        + ", uidSupplier=" + uidSupplier
        + ", userIdSupplier=" + userIdSupplier
        + ", recordActivity=" + recordActivity
        + ", debug=" + debug
        + ", enableLog=" + enableLog
        + ", debugEnabled=" + debugEnabled
        + ", activityListener=" + activityListener
        + "}";
  }

  /**
   * Every field is boxed or a reference, so null marks a setting that was never given.
   */
  public static final class LogConfigBuilderImpl extends LogConfig.LogConfigBuilder {
    public Boolean enabled;
    public Integer priority;
    public Boolean realtimeEnabled;
    public List<String> hosts;
    public String baseUrl;
    public Long connectTimeoutMs;
    public Float sampleRate;
    public ExtraProvider extraProvider;
    public LogCallback callback;
    public Long cacheSize;
    public List<File> logFiles;
    public String appId;
    public Boolean uploadOnConnect;
    public Long retryDelay;
    public Long timeoutMs;
    public Long flushInterval;
    public Long maxRetry;
    public Supplier2<String> sessionIdSupplier;
    public Long retryInterval;
    public Boolean wifiOnly;
    public Boolean compressed;
    public Boolean encrypted;
    public Long maxSize;
    public Supplier2<String> deviceIdSupplier;
    public Supplier2<String> uidSupplier;
    public Supplier2<String> userIdSupplier;
    public Boolean recordActivity;
    public Boolean debug;
    public Boolean enableLog;
    public Boolean debugEnabled;
    public ActivityListener activityListener;

    /**
     * Starts empty: building straight away gives a config whose numbers are 0, flags false, and
     * enabled and all references null.
     */
    public LogConfigBuilderImpl() {
    }

    /** Copies every property of the source. */
    public LogConfigBuilderImpl(LogConfig source) {
      // The cast means the source must be a LogConfigImpl; any other LogConfig makes this throw
      // ClassCastException on the first line.
      enabled = ((LogConfigImpl) source).enabled;
      // Copying a primitive boxes it, so after this constructor no number or flag is null and
      // autoBuild keeps the source's values instead of applying defaults; for example, a source
      // priority of 3 is copied as 3 and is never reset to 0.
      priority = ((LogConfigImpl) source).priority;
      realtimeEnabled = ((LogConfigImpl) source).realtimeEnabled;
      // Lists are copied by reference: the new builder and the source hold the same hosts and
      // logFiles objects.
      hosts = ((LogConfigImpl) source).hosts;
      baseUrl = ((LogConfigImpl) source).baseUrl;
      connectTimeoutMs = ((LogConfigImpl) source).connectTimeoutMs;
      sampleRate = ((LogConfigImpl) source).sampleRate;
      extraProvider = ((LogConfigImpl) source).extraProvider;
      callback = ((LogConfigImpl) source).callback;
      cacheSize = ((LogConfigImpl) source).cacheSize;
      logFiles = ((LogConfigImpl) source).logFiles;
      appId = ((LogConfigImpl) source).appId;
      uploadOnConnect = ((LogConfigImpl) source).uploadOnConnect;
      retryDelay = ((LogConfigImpl) source).retryDelay;
      timeoutMs = ((LogConfigImpl) source).timeoutMs;
      flushInterval = ((LogConfigImpl) source).flushInterval;
      maxRetry = ((LogConfigImpl) source).maxRetry;
      sessionIdSupplier = ((LogConfigImpl) source).sessionIdSupplier;
      retryInterval = ((LogConfigImpl) source).retryInterval;
      wifiOnly = ((LogConfigImpl) source).wifiOnly;
      compressed = ((LogConfigImpl) source).compressed;
      encrypted = ((LogConfigImpl) source).encrypted;
      maxSize = ((LogConfigImpl) source).maxSize;
      deviceIdSupplier = ((LogConfigImpl) source).deviceIdSupplier;
      uidSupplier = ((LogConfigImpl) source).uidSupplier;
      userIdSupplier = ((LogConfigImpl) source).userIdSupplier;
      recordActivity = ((LogConfigImpl) source).recordActivity;
      debug = ((LogConfigImpl) source).debug;
      enableLog = ((LogConfigImpl) source).enableLog;
      debugEnabled = ((LogConfigImpl) source).debugEnabled;
      // activityListener is carried over here as well, which keeps it in any config rebuilt
      // through toBuilder.
      activityListener = ((LogConfigImpl) source).activityListener;
    }

    /**
     * Accepts null, which builds a config whose getEnabled returns null.
     */
    @Override
    public LogConfig.LogConfigBuilder setEnabled(Boolean enabled) {
      this.enabled = enabled;
      return this;
    }

    /**
     * Along with getAppId, one of the two values that can be read back from the builder before
     * building.
     */
    @Override
    public Boolean getEnabled() {
      return enabled;
    }

    /**
     * The int is boxed on assignment; each later setter for a number or flag works the same way,
     * and a second call replaces the first.
     */
    @Override
    public LogConfig.LogConfigBuilder setPriority(int priority) {
      this.priority = priority;
      return this;
    }

    @Override
    public LogConfig.LogConfigBuilder setRealtimeEnabled(boolean realtimeEnabled) {
      this.realtimeEnabled = realtimeEnabled;
      return this;
    }

    @Override
    public LogConfig.LogConfigBuilder setHosts(List<String> hosts) {
      this.hosts = hosts;
      return this;
    }

    @Override
    public LogConfig.LogConfigBuilder setBaseUrl(String baseUrl) {
      this.baseUrl = baseUrl;
      return this;
    }

    @Override
    public LogConfig.LogConfigBuilder setConnectTimeoutMs(long connectTimeoutMs) {
      this.connectTimeoutMs = connectTimeoutMs;
      return this;
    }

    /**
     * Stores the rate as given, with no range check; autoBuild passes it through unchanged.
     */
    @Override
    public LogConfig.LogConfigBuilder setSampleRate(float sampleRate) {
      this.sampleRate = sampleRate;
      return this;
    }

    @Override
    public LogConfig.LogConfigBuilder setExtraProvider(ExtraProvider extraProvider) {
      this.extraProvider = extraProvider;
      return this;
    }

    @Override
    public LogConfig.LogConfigBuilder setCallback(LogCallback callback) {
      this.callback = callback;
      return this;
    }

    @Override
    public LogConfig.LogConfigBuilder setCacheSize(long cacheSize) {
      this.cacheSize = cacheSize;
      return this;
    }

    /**
     * Keeps the caller's list object, not a copy.
     */
    @Override
    public LogConfig.LogConfigBuilder setLogFiles(List<File> logFiles) {
      this.logFiles = logFiles;
      return this;
    }

    /**
     * A null appId is accepted and passes through autoBuild as null.
     */
    @Override
    public LogConfig.LogConfigBuilder setAppId(String appId) {
      this.appId = appId;
      return this;
    }

    @Override
    public String getAppId() {
      return appId;
    }

    @Override
    public LogConfig.LogConfigBuilder setUploadOnConnect(boolean uploadOnConnect) {
      this.uploadOnConnect = uploadOnConnect;
      return this;
    }

    @Override
    public LogConfig.LogConfigBuilder setRetryDelay(long retryDelay) {
      this.retryDelay = retryDelay;
      return this;
    }

    /**
     * timeoutMs and connectTimeoutMs are two separate settings; setting one leaves the other
     * unchanged.
     */
    @Override
    public LogConfig.LogConfigBuilder setTimeoutMs(long timeoutMs) {
      this.timeoutMs = timeoutMs;
      return this;
    }

    @Override
    public LogConfig.LogConfigBuilder setFlushInterval(long flushInterval) {
      this.flushInterval = flushInterval;
      return this;
    }

    @Override
    public LogConfig.LogConfigBuilder setMaxRetry(long maxRetry) {
      this.maxRetry = maxRetry;
      return this;
    }

    /**
     * The supplier is stored as the object passed in, and autoBuild hands it on unchanged.
     */
    @Override
    public LogConfig.LogConfigBuilder setSessionIdSupplier(Supplier2<String> sessionIdSupplier) {
      this.sessionIdSupplier = sessionIdSupplier;
      return this;
    }

    @Override
    public LogConfig.LogConfigBuilder setRetryInterval(long retryInterval) {
      this.retryInterval = retryInterval;
      return this;
    }

    @Override
    public LogConfig.LogConfigBuilder setWifiOnly(boolean wifiOnly) {
      this.wifiOnly = wifiOnly;
      return this;
    }

    @Override
    public LogConfig.LogConfigBuilder setCompressed(boolean compressed) {
      this.compressed = compressed;
      return this;
    }

    @Override
    public LogConfig.LogConfigBuilder setEncrypted(boolean encrypted) {
      this.encrypted = encrypted;
      return this;
    }

    @Override
    public LogConfig.LogConfigBuilder setMaxSize(long maxSize) {
      this.maxSize = maxSize;
      return this;
    }

    @Override
    public LogConfig.LogConfigBuilder setDeviceIdSupplier(Supplier2<String> deviceIdSupplier) {
      this.deviceIdSupplier = deviceIdSupplier;
      return this;
    }

    @Override
    public LogConfig.LogConfigBuilder setUidSupplier(Supplier2<String> uidSupplier) {
      this.uidSupplier = uidSupplier;
      return this;
    }

    @Override
    public LogConfig.LogConfigBuilder setUserIdSupplier(Supplier2<String> userIdSupplier) {
      this.userIdSupplier = userIdSupplier;
      return this;
    }

    @Override
    public LogConfig.LogConfigBuilder setRecordActivity(boolean recordActivity) {
      this.recordActivity = recordActivity;
      return this;
    }

    /**
     * debug, enableLog and debugEnabled are three separate flags, each set only by its own setter.
     */
    @Override
    public LogConfig.LogConfigBuilder setDebug(boolean debug) {
      this.debug = debug;
      return this;
    }

    @Override
    public LogConfig.LogConfigBuilder setEnableLog(boolean enableLog) {
      this.enableLog = enableLog;
      return this;
    }

    /**
     * Like the others, this setter returns the builder so calls can be chained.
     */
    @Override
    public LogConfig.LogConfigBuilder setDebugEnabled(boolean debugEnabled) {
      this.debugEnabled = debugEnabled;
      return this;
    }

    /**
     * Builds in one step and never throws: each null number becomes 0, 0L or 0F and each null flag
     * becomes false, while enabled, the lists, strings, suppliers, providers, callback and
     * listener pass through as they are. For example, a new builder with only setAppId("x") and
     * setPriority(2) called builds a config with appId "x", priority 2, sampleRate 0F, wifiOnly
     * false and enabled null.
     */
    @Override
    public LogConfig autoBuild() {
      // The ternaries are needed because the constructor takes primitives: passing a null Integer
      // or Long straight in would throw NullPointerException on unboxing.
      return new LogConfigImpl(enabled, priority == null ? 0 : priority, realtimeEnabled == null ? false : realtimeEnabled, hosts, baseUrl, connectTimeoutMs == null ? 0L : connectTimeoutMs, sampleRate == null ? 0F : sampleRate, extraProvider, callback, cacheSize == null ? 0L : cacheSize, logFiles, appId, uploadOnConnect == null ? false : uploadOnConnect, retryDelay == null ? 0L : retryDelay, timeoutMs == null ? 0L : timeoutMs, flushInterval == null ? 0L : flushInterval, maxRetry == null ? 0L : maxRetry, sessionIdSupplier, retryInterval == null ? 0L : retryInterval, wifiOnly == null ? false : wifiOnly, compressed == null ? false : compressed, encrypted == null ? false : encrypted, maxSize == null ? 0L : maxSize, deviceIdSupplier, uidSupplier, userIdSupplier, recordActivity == null ? false : recordActivity, debug == null ? false : debug, enableLog == null ? false : enableLog, debugEnabled == null ? false : debugEnabled, activityListener);
    }
  }
}
