/*
 * Holds a result's common params, target, event type and integer code. The nested builder collects
 * them in public fields, and autoBuild turns them into the immutable value once the required ones
 * are present.
 */
package app.debug.params;

/**
 * An immutable ResultPayload: an exception message and its type code.
 */
public final class ResultPayloadImpl extends ResultPayload {
  public final CommonParams commonParams;
  public final String target;
  public final String eventType;
  /**
   * This is a primitive, so every built instance carries a code.
   */
  public final int code;

  public ResultPayloadImpl(CommonParams commonParams, String target, String eventType, int code) {
    this.commonParams = commonParams;
    this.target = target;
    this.eventType = eventType;
    this.code = code;
  }

  @Override
  public CommonParams getCommonParams() {
    return commonParams;
  }

  @Override
  public String getTarget() {
    return target;
  }

  @Override
  public String getEventType() {
    return eventType;
  }

  @Override
  public int getCode() {
    return code;
  }

  @Override
  public String toString() {
    return "ResultPayload{"
        + "commonParams=" + commonParams
        + ", target=" + target
        + ", eventType=" + eventType
        + ", code=" + code
        + "}";
  }

  public static final class ResultPayloadBuilderImpl extends ResultPayload.ResultPayloadBuilder {
    public CommonParams commonParams;
    public String target;
    public String eventType;
    /**
     * The code is boxed so that null can mark a code that was never set, while 0 stays a valid
     * value.
     */
    public Integer code;

    public ResultPayloadBuilderImpl() {
    }

    @Override
    public ResultPayload.ResultPayloadBuilder setCommonParams(CommonParams commonParams) {
      this.commonParams = commonParams;
      return this;
    }

    @Override
    public ResultPayload.ResultPayloadBuilder setTarget(String target) {
      this.target = target;
      return this;
    }

    @Override
    public ResultPayload.ResultPayloadBuilder setEventType(String eventType) {
      this.eventType = eventType;
      return this;
    }

    @Override
    public ResultPayload.ResultPayloadBuilder setCode(int code) {
      this.code = code;
      return this;
    }

    @Override
    public ResultPayload autoBuild() {
      // commonParams and code are required; target and eventType may be null. Names are appended
      // in check order, so with neither set the message is "Missing required properties:
      // commonParams code".
      String missing = "";
      if (commonParams == null) {
        missing = missing + " commonParams";
      }
      if (code == null) {
        missing = missing + " code";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // code is unboxed here, and the null check above keeps that from failing.
      return new ResultPayloadImpl(commonParams, target, eventType, code);
    }
  }
}
