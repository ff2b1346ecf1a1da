/*
 * Keeps a url, commonParams, target and event type in final fields, filled by a chained builder
 * whose autoBuild is the only check. The builder's setters return the builder itself and may run
 * in any order or more than once, with the last call winning.
 */
package app.debug.params;

/**
 * An immutable EventPayload.
 */
public final class EventPayloadImpl extends EventPayload {
  public final String url;
  public final CommonParams commonParams;
  public final String target;
  public final String eventType;

  /**
   * Stores the values as passed; only autoBuild guarantees a non-null commonParams.
   */
  public EventPayloadImpl(String url, CommonParams commonParams, String target, String eventType) {
    this.url = url;
    this.commonParams = commonParams;
    this.target = target;
    this.eventType = eventType;
  }

  @Override
  public String getUrl() {
    return url;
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

  /**
   * Lists the fields in declaration order, url first, and prints unset ones as null.
   */
  @Override
  public String toString() {
    return "EventPayload{"
        + "url=" + url
        + ", commonParams=" + commonParams
        + ", target=" + target
        + ", eventType=" + eventType
        + "}";
  }

  public static final class EventPayloadBuilderImpl extends EventPayload.EventPayloadBuilder {
    public String url;
    public CommonParams commonParams;
    public String target;
    public String eventType;

    public EventPayloadBuilderImpl() {
    }

    @Override
    public EventPayload.EventPayloadBuilder setUrl(String url) {
      this.url = url;
      return this;
    }

    @Override
    public EventPayload.EventPayloadBuilder setCommonParams(CommonParams commonParams) {
      this.commonParams = commonParams;
      return this;
    }

    @Override
    public EventPayload.EventPayloadBuilder setTarget(String target) {
      this.target = target;
      return this;
    }

    @Override
    public EventPayload.EventPayloadBuilder setEventType(String eventType) {
      this.eventType = eventType;
      return this;
    }

    /**
     * commonParams is the one required value: if it is unset, this throws IllegalStateException
     * with "Missing required properties: commonParams"; url, target and eventType may stay null.
     */
    @Override
    public EventPayload autoBuild() {
      String missing = "";
      if (commonParams == null) {
        missing = missing + " commonParams";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new EventPayloadImpl(url, commonParams, target, eventType);
    }
  }
}
