/*
 * Immutable CommonParams with a builder that uses boxed fields to track unset required properties.
 * autoBuild refuses to create an instance while any of needEncrypt, realtime, container or
 * sampleRatio is still null. equals and hashCode cover all seven fields, so built values compare
 * by content.
 */
package app.debug.params;

public final class CommonParamsImpl extends CommonParams {
  public final String sdkName;
  public final String subBiz;
  public final boolean needEncrypt;
  public final boolean realtime;
  public final String h5ExtraAttr;
  public final String container;
  public final float sampleRatio;

  /**
   * Stores the values as given; only construction through the builder guarantees a non-null
   * container.
   */
  public CommonParamsImpl(String sdkName, String subBiz, boolean needEncrypt, boolean realtime,
      String h5ExtraAttr, String container, float sampleRatio) {
    this.sdkName = sdkName;
    this.subBiz = subBiz;
    this.needEncrypt = needEncrypt;
    this.realtime = realtime;
    this.h5ExtraAttr = h5ExtraAttr;
    this.container = container;
    this.sampleRatio = sampleRatio;
  }

  @Override
  public String getContainer() {
    return container;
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
  public float getSampleRatio() {
    return sampleRatio;
  }

  @Override
  public String getSdkName() {
    return sdkName;
  }

  @Override
  public String getSubBiz() {
    return subBiz;
  }

  @Override
  public CommonParams.CommonParamsBuilder toBuilder() {
    return new CommonParamsBuilderImpl(this);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof CommonParams) {
      CommonParams that = (CommonParams) o;
      return (sdkName == null ? that.getSdkName() == null : sdkName.equals(that.getSdkName()))
          && (subBiz == null ? that.getSubBiz() == null : subBiz.equals(that.getSubBiz()))
          && needEncrypt == that.isNeedEncrypt()
          && realtime == that.isRealtime()
          && (h5ExtraAttr == null ? that.getH5ExtraAttr() == null : h5ExtraAttr.equals(that.getH5ExtraAttr()))
          && container.equals(that.getContainer())
          && Float.floatToIntBits(sampleRatio) == Float.floatToIntBits(that.getSampleRatio());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Folds each field into h by multiplying by 1000003 and XOR-ing in the field's hash, in the
    // same field order as equals. Booleans contribute 1231 or 1237, the values Boolean.hashCode
    // uses, and null strings contribute 0.
    int h = 1;
    h *= 1000003;
    h ^= sdkName == null ? 0 : sdkName.hashCode();
    h *= 1000003;
    h ^= subBiz == null ? 0 : subBiz.hashCode();
    h *= 1000003;
    h ^= needEncrypt ? 1231 : 1237;
    h *= 1000003;
    h ^= realtime ? 1231 : 1237;
    h *= 1000003;
    h ^= h5ExtraAttr == null ? 0 : h5ExtraAttr.hashCode();
    h *= 1000003;
    h ^= container.hashCode();
    h *= 1000003;
    h ^= Float.floatToIntBits(sampleRatio);
    return h;
  }

  @Override
  public String toString() {
    return "CommonParams{sdkName=" + sdkName + ", subBiz=" + subBiz + ", needEncrypt=" + needEncrypt
        + ", realtime=" + realtime + ", h5ExtraAttr=" + h5ExtraAttr + ", container=" + container
        + ", sampleRatio=" + sampleRatio + "}";
  }

  /**
   * Boxed fields let null mean "never set", which autoBuild reports. sdkName, subBiz and
   * h5ExtraAttr may stay null.
   */
  public static final class CommonParamsBuilderImpl extends CommonParamsBuilder {
    public String sdkName;
    public String subBiz;
    public Boolean needEncrypt;
    public Boolean realtime;
    public String h5ExtraAttr;
    public String container;
    public Float sampleRatio;

    public CommonParamsBuilderImpl() {}

    /**
     * Copies all seven values from an existing instance, so every required property starts set and
     * autoBuild succeeds unless a value is changed.
     */
    public CommonParamsBuilderImpl(CommonParams source) {
      sdkName = source.getSdkName();
      subBiz = source.getSubBiz();
      needEncrypt = source.isNeedEncrypt();
      realtime = source.isRealtime();
      h5ExtraAttr = source.getH5ExtraAttr();
      container = source.getContainer();
      sampleRatio = source.getSampleRatio();
    }

    @Override
    public CommonParams autoBuild() {
      // Each unset required property's name is appended with a leading space. With realtime and
      // container both unset, the message is "Missing required properties: realtime container".
      String missing = "";
      if (needEncrypt == null) {
        missing = missing + " needEncrypt";
      }
      if (realtime == null) {
        missing = missing + " realtime";
      }
      if (container == null) {
        missing = missing + " container";
      }
      if (sampleRatio == null) {
        missing = missing + " sampleRatio";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new CommonParamsImpl(sdkName, subBiz, needEncrypt, realtime, h5ExtraAttr, container,
          sampleRatio);
    }

    @Override
    public CommonParamsBuilder setContainer(String container) {
      // Rejects null at once, so the container check in autoBuild can only fail when setContainer
      // was never called.
      if (container == null) {
        throw new NullPointerException("Null container");
      }
      this.container = container;
      return this;
    }

    @Override
    public CommonParamsBuilder setH5ExtraAttr(String h5ExtraAttr) {
      this.h5ExtraAttr = h5ExtraAttr;
      return this;
    }

    @Override
    public CommonParamsBuilder setNeedEncrypt(boolean needEncrypt) {
      this.needEncrypt = needEncrypt;
      return this;
    }

    @Override
    public CommonParamsBuilder setRealtime(boolean realtime) {
      this.realtime = realtime;
      return this;
    }

    @Override
    public CommonParamsBuilder setSampleRatio(float sampleRatio) {
      this.sampleRatio = sampleRatio;
      return this;
    }

    @Override
    public CommonParamsBuilder setSdkName(String sdkName) {
      this.sdkName = sdkName;
      return this;
    }

    @Override
    public CommonParamsBuilder setSubBiz(String subBiz) {
      this.subBiz = subBiz;
      return this;
    }
  }
}
