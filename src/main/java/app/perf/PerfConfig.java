/*
 * Settings bundle for the perf SDK, built from a PerfConfigBuilder: build() passes the builder to
 * the constructor, which copies its fields once. Later changes to builder fields therefore do not
 * reach a built config. The exception is enableThread, which refers to the same HashMap as the
 * builder's, so entries added later through either are visible to both.
 */
package app.perf;

import android.app.Application;

import java.util.HashMap;

import perf.crash.CrashCallback;

public class PerfConfig {
  public final Application application;
  public final float activityRatio;
  public final boolean enableActivity;
  public final boolean enableBitmap;
  public final boolean enableFd;
  public final float blockRatio;
  /**
   * Maps a process-name suffix to a sampling ratio, which DefaultConfig.getSampleRate reads in
   * non-main processes. It is not final, so it can be replaced after build.
   */
  public HashMap<String, Float> enableThread;
  public final boolean enableBlock;
  public final String channel;
  public final float sampleRatio;
  public final boolean enableJvm;
  public final boolean enableFrame;
  public final String logTag;
  /**
   * Receives builder.listener, which is set through setListener.
   */
  public final CrashCallback enableAwake;
  public final String deviceId;
  public final String userId;
  public final String appVersion;
  public final String productName;
  public final String sdkVersion;
  /**
   * Taken from builder.maxFileCount, which no setter here assigns, so it is 0 unless that builder
   * field is set directly.
   */
  public final int maxFileCount;
  /** The perf upload server's address (UlogConfig); empty: the built-in one. */
  public final String unusedString;

  /**
   * Fields are not all copied by matching name. builder.channel goes to sdkVersion as well as
   * channel, and builder.deviceId to userId as well as deviceId (the perf upload server's userId).
   * sampleRatio goes to blockRatio and ratio to sampleRatio.
   */
  public PerfConfig(PerfConfigBuilder bitmapAllocateRatioThreshold) {
    boolean flagA = bitmapAllocateRatioThreshold.flagA;
    application = bitmapAllocateRatioThreshold.application;
    boolean flagC = bitmapAllocateRatioThreshold.flagC;
    productName = bitmapAllocateRatioThreshold.productName;
    unusedString = bitmapAllocateRatioThreshold.unusedString;
    appVersion = bitmapAllocateRatioThreshold.appVersion;
    sdkVersion = bitmapAllocateRatioThreshold.channel;
    deviceId = bitmapAllocateRatioThreshold.deviceId;
    userId = bitmapAllocateRatioThreshold.deviceId;
    boolean enableBitmapFlag = bitmapAllocateRatioThreshold.enableBitmap;
    enableBlock = bitmapAllocateRatioThreshold.enableBlock;
    // DefaultConfig.getSampleRate therefore validates and returns the builder's sampleRatio:
    // setSampleRatio(0.5f) gives blockRatio 0.5 and a main-process rate of 0.5.
    blockRatio = bitmapAllocateRatioThreshold.sampleRatio;
    logTag = bitmapAllocateRatioThreshold.logTag;
    enableActivity = bitmapAllocateRatioThreshold.enableActivity;
    // enableJvm here feeds DefaultConfig.isActivityEnabled, and enableFd feeds isReportEnabled.
    enableJvm = bitmapAllocateRatioThreshold.enableJvm;
    enableFd = bitmapAllocateRatioThreshold.enableFd;
    enableThread = bitmapAllocateRatioThreshold.enableThread;
    enableFrame = bitmapAllocateRatioThreshold.enableFrame;
    enableBitmap = bitmapAllocateRatioThreshold.enableBitmap;
    // builder.ratio and builder.activityRatio have no setters here. As a result, sampleRatio
    // (DefaultConfig.getCrashRatio) and activityRatio (getCpuRate) stay 0.0 unless those public
    // fields are assigned directly.
    sampleRatio = bitmapAllocateRatioThreshold.ratio;
    activityRatio = bitmapAllocateRatioThreshold.activityRatio;
    enableAwake = bitmapAllocateRatioThreshold.listener;
    channel = bitmapAllocateRatioThreshold.channel;
    maxFileCount = bitmapAllocateRatioThreshold.maxFileCount;


  }

  public String getSdkVersion() {
    return sdkVersion;
  }

  public String getDeviceId() {
    return deviceId;
  }

  public String getUserId() {
    return userId;
  }

  /**
   * Fluent builder: enable methods set a flag to true and setters store a value, each returning
   * this for chaining. Nothing is validated before build, so an out-of-range sampleRatio is caught
   * only later, by DefaultConfig.getSampleRate.
   */
  public static class PerfConfigBuilder {
    public Application application;
    public boolean enableBlock = false;
    public boolean enableActivity = false;
    public boolean enableBitmap = false;
    /**
     * Created empty for each builder, so a built config's enableThread is non-null unless this
     * field is replaced. Entries are added through direct map access because there is no setter.
     */
    public HashMap<String, Float> enableThread = new HashMap<>();
    public String productName;
    public String deviceId;
    public String logTag;
    public String appVersion;
    public boolean jvmFlag;
    public float ratio;
    public String tag;
    public float sampleRatio;
    public boolean enableFrame;
    public boolean flagA = false;
    public boolean flagC = false;
    public float activityRatio;
    public int maxFileCount;
    public boolean enableJvm = false;
    public boolean enableFd = false;
    public CrashCallback listener;
    public String userId;
    /**
     * Through sdkVersion, this value is what PerfUploader sends with upload token requests and
     * uploads.
     */
    public String channel;
    public String unusedString;

    public PerfConfig build() {
      return new PerfConfig(this);
    }

    public PerfConfigBuilder enableBlock() {
      enableBlock = true;
      return this;
    }

    public PerfConfigBuilder enableActivity() {
      enableActivity = true;
      return this;
    }


    public PerfConfigBuilder enableFrame() {
      enableFrame = true;
      return this;
    }

    public PerfConfigBuilder enableBitmap() {
      enableBitmap = true;
      return  this;
    }


    public PerfConfigBuilder enableJvm() {
      enableJvm = true;
      return this;
    }

    public PerfConfigBuilder enableFd() {
      enableFd = true;
      return this;
    }




    public PerfConfigBuilder setApplication(Application application) {
      this.application = application;
      return this;
    }

    public PerfConfigBuilder setLogTag(String logTag) {
      this.logTag = logTag;
      return this;
    }

    public PerfConfigBuilder setListener(CrashCallback listener) {
      this.listener =  listener;
      return this;
    }

    public PerfConfigBuilder setChannel(String channel) {
      this.channel = channel;
      return this;
    }

    public PerfConfigBuilder setSampleRatio(float sampleRatio) {
      this.sampleRatio = sampleRatio;
      return this;
    }

    public PerfConfigBuilder setProductName(String productName) {
      this.productName = productName;
      return this;
    }

    public PerfConfigBuilder setAppVersion(String appVersion) {
      this.appVersion = appVersion;
      return this;
    }

    public PerfConfigBuilder setDeviceId(String deviceId) {
      this.deviceId = deviceId;
      return this;
    }

    public PerfConfigBuilder setUserId(String userId) {
      this.userId = userId;
      return this;
    }

  }
}
