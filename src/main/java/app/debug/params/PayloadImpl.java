/*
 * Holds one payload's URL, data bytes, event type and common params. The nested builder fills its
 * public fields through chained setters, and autoBuild checks them before it creates the immutable
 * value.
 */
package app.debug.params;

/**
 * An immutable Payload: a custom proto log, its bytes and type.
 */
public final class PayloadImpl extends Payload {
  public final String url;
  public final byte[] data;
  public final String eventType;
  public final CommonParams commonParams;

  /**
   * Each argument is stored as given. The byte array is not copied, so the instance and the caller
   * share the same array.
   */
  public PayloadImpl(String url, byte[] data, String eventType, CommonParams commonParams) {
    this.url = url;
    this.data = data;
    this.eventType = eventType;
    this.commonParams = commonParams;
  }

  @Override
  public String getUrl() {
    return url;
  }

  @Override
  public byte[] getData() {
    return data;
  }

  @Override
  public String getEventType() {
    return eventType;
  }

  @Override
  public CommonParams getCommonParams() {
    return commonParams;
  }

  @Override
  public String toString() {
    // The data array is joined through its default toString, so the text shows the array's type
    // and identity hash, not its bytes.
    return "Payload{"
        + "url=" + url
        + ", data=" + data
        + ", eventType=" + eventType
        + ", commonParams=" + commonParams
        + "}";
  }

  /**
   * Each setter returns this so calls can be chained. Calling the same setter again replaces the
   * earlier value.
   */
  public static final class PayloadBuilderImpl extends Payload.PayloadBuilder {
    public String url;
    public byte[] data;
    public String eventType;
    public CommonParams commonParams;

    public PayloadBuilderImpl() {
    }

    @Override
    public Payload.PayloadBuilder setUrl(String url) {
      this.url = url;
      return this;
    }

    @Override
    public Payload.PayloadBuilder setData(byte[] data) {
      this.data = data;
      return this;
    }

    @Override
    public Payload.PayloadBuilder setEventType(String eventType) {
      this.eventType = eventType;
      return this;
    }

    @Override
    public Payload.PayloadBuilder setCommonParams(CommonParams commonParams) {
      this.commonParams = commonParams;
      return this;
    }

    @Override
    public Payload autoBuild() {
      // Only commonParams is required; url, data and eventType may stay null. Each missing name is
      // appended after a space, so an unset commonParams gives "Missing required properties:
      // commonParams".
      String missing = "";
      if (commonParams == null) {
        missing = missing + " commonParams";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new PayloadImpl(url, data, eventType, commonParams);
    }
  }
}
