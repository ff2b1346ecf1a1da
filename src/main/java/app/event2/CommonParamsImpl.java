/*
 * Holds one event's common parameters as final fields filled by the constructor, with each getter
 * returning its field unchanged. The nested Builder keeps the same fields as public mutable
 * values, and its setters return the builder for chaining. buildUnchecked copies whatever is set
 * at that moment into a new instance, so later setter calls do not alter an instance already
 * built.
 */
package app.event2;

/** The value class behind CommonParams: the fields as set on its builder. */
public final class CommonParamsImpl extends CommonParams {
  public final String h5ExtraAttr;
  public final boolean needEncrypt;
  public final boolean realtime;
  public final String platform;
  public final String serviceName;
  public final String subBiz;
  /**
   * Kept as a float as set; nothing here limits its range.
   */
  public final float sampleRate;

  public CommonParamsImpl(String h5ExtraAttr, boolean needEncrypt, boolean realtime, String platform, String serviceName, String subBiz, float sampleRate) {
    this.h5ExtraAttr = h5ExtraAttr;
    this.needEncrypt = needEncrypt;
    this.realtime = realtime;
    this.platform = platform;
    this.serviceName = serviceName;
    this.subBiz = subBiz;
    this.sampleRate = sampleRate;
  }

  @Override
  public String getH5ExtraAttr() {
    return h5ExtraAttr;
  }

  @Override
  public boolean isNeedEncrypt() {
    return needEncrypt;
  }

  @Override
  public boolean isRealtime() {
    return realtime;
  }

  @Override
  public String getPlatform() {
    return platform;
  }

  @Override
  public String getServiceName() {
    return serviceName;
  }

  @Override
  public String getSubBiz() {
    return subBiz;
  }

  @Override
  public float getSampleRate() {
    return sampleRate;
  }

  public static final class Builder extends CommonParams.CommonParamsBuilder {
    public String h5ExtraAttr;
    public boolean needEncrypt;
    public boolean realtime;
    public String platform;
    public String serviceName;
    public String subBiz;
    /**
     * Unset fields keep Java defaults. QosUploader sets only realtime, serviceName and subBiz, so
     * its params come out with platform and h5ExtraAttr null, needEncrypt false and sampleRate
     * 0.0.
     */
    public float sampleRate;

    @Override
    public CommonParams.CommonParamsBuilder setH5ExtraAttr(String h5ExtraAttr) {
      this.h5ExtraAttr = h5ExtraAttr;
      return this;
    }

    @Override
    public CommonParams.CommonParamsBuilder setNeedEncrypt(boolean needEncrypt) {
      this.needEncrypt = needEncrypt;
      return this;
    }

    @Override
    public CommonParams.CommonParamsBuilder setRealtime(boolean realtime) {
      this.realtime = realtime;
      return this;
    }

    @Override
    public CommonParams.CommonParamsBuilder setPlatform(String platform) {
      this.platform = platform;
      return this;
    }

    @Override
    public CommonParams.CommonParamsBuilder setServiceName(String serviceName) {
      this.serviceName = serviceName;
      return this;
    }

    @Override
    public CommonParams.CommonParamsBuilder setSubBiz(String subBiz) {
      this.subBiz = subBiz;
      return this;
    }

    @Override
    public CommonParams.CommonParamsBuilder setSampleRate(float sampleRate) {
      this.sampleRate = sampleRate;
      return this;
    }

    @Override
    public CommonParams buildUnchecked() {
      return new CommonParamsImpl(h5ExtraAttr, needEncrypt, realtime, platform, serviceName, subBiz, sampleRate);
    }
  }
}
