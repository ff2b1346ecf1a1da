/*
 * Shared attributes attached to each logged event: service name, sub-business tag, platform,
 * sample rate, an H5 extra attribute and the encrypt and realtime flags. newBuilder pre-fills
 * every value except the service name and the H5 extra attribute. build then rejects a result
 * whose service name is null, while buildUnchecked skips that check.
 */
package app.event2;

import app.util.Preconditions;

public abstract class CommonParams {

  public abstract String getH5ExtraAttr();

  public abstract boolean isNeedEncrypt();
  public abstract boolean isRealtime();

  public abstract String getPlatform();
  public abstract String getServiceName();
  public abstract String getSubBiz();

  public abstract float getSampleRate();

  /**
   * Defaults are platform NATIVE, not realtime, not encrypted, sample rate 1 and an empty
   * sub-business; EventRouter.buildCommonParams replaces the platform with H5.
   */
  public static CommonParamsBuilder newBuilder() {
    CommonParamsImpl.Builder builder = new CommonParamsImpl.Builder();
    builder.setPlatform("NATIVE");
    builder.setRealtime(false);
    builder.setNeedEncrypt(false);
    builder.setSampleRate(1f);
    builder.setSubBiz("");
    return builder;
  }

  public abstract static class CommonParamsBuilder {
    public abstract CommonParamsBuilder setH5ExtraAttr(String h5ExtraAttr);

    public abstract CommonParamsBuilder setNeedEncrypt(boolean needEncrypt);
    public abstract CommonParamsBuilder setRealtime(boolean realtime);
    public abstract CommonParamsBuilder setPlatform(String platform);
    public abstract CommonParamsBuilder setServiceName(String serviceName);
    public abstract CommonParamsBuilder setSubBiz(String subBiz);
    public abstract CommonParamsBuilder setSampleRate(float sampleRate);

    public abstract CommonParams buildUnchecked();
    public CommonParams build() {
      CommonParams commonParams = buildUnchecked();
      // The service name is the one required value newBuilder leaves unset, so it is the one value
      // checked here.
      Preconditions.checkNotNull(commonParams.getServiceName());
      return commonParams;
    }
  }

}
