/*
 * Holds an exception event's type, message, common params and event id as final fields that the
 * getters return as stored. The nested Builder fills them through chained setters, and
 * buildUnchecked passes them on without checks, so anything never set comes out as null.
 */
package app.event2;

/** The value class behind ExceptionEvent: the fields as set on its builder. */
public final class ExceptionEventImpl extends ExceptionEvent {
  public final String type;
  public final String message;
  public final CommonParams commonParams;
  public final String eventId;

  public ExceptionEventImpl(String type, String message, CommonParams commonParams, String eventId) {
    this.type = type;
    this.message = message;
    this.commonParams = commonParams;
    this.eventId = eventId;
  }

  @Override
  public String getType() {
    return type;
  }

  @Override
  public String getMessage() {
    return message;
  }

  @Override
  public CommonParams getCommonParams() {
    return commonParams;
  }

  @Override
  public String getEventId() {
    return eventId;
  }

  public static final class Builder extends ExceptionEvent.ExceptionEventBuilder {
    public String type;
    public String message;
    public CommonParams commonParams;
    public String eventId;

    /**
     * The setter is called setTypeName, but it fills the type field that getType returns.
     */
    @Override
    public ExceptionEvent.ExceptionEventBuilder setTypeName(String type) {
      this.type = type;
      return this;
    }

    @Override
    public ExceptionEvent.ExceptionEventBuilder setMessage(String message) {
      this.message = message;
      return this;
    }

    @Override
    public ExceptionEvent.ExceptionEventBuilder setCommonParams(CommonParams commonParams) {
      this.commonParams = commonParams;
      return this;
    }

    @Override
    public ExceptionEvent.ExceptionEventBuilder setEventId(String eventId) {
      this.eventId = eventId;
      return this;
    }

    @Override
    public ExceptionEvent buildUnchecked() {
      // Type and message are both Strings, so swapping them here would compile silently; keep the
      // constructor's order.
      return new ExceptionEventImpl(type, message, commonParams, eventId);
    }
  }
}
