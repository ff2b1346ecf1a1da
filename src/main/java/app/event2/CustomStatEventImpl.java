/*
 * Carries one custom stat event as a key and a string value, plus common parameters and an id, in
 * final fields read back unchanged by the getters. Its Builder collects them through chaining
 * setters, and buildUnchecked copies them into a new instance without checks.
 */
package app.event2;

/** The value class behind CustomStatEvent: the fields as set on its builder. */
public final class CustomStatEventImpl extends CustomStatEvent {
  public final String key;
  public final String value;
  public final CommonParams commonParams;
  public final String eventId;

  public CustomStatEventImpl(String key, String value, CommonParams commonParams, String eventId) {
    this.key = key;
    this.value = value;
    this.commonParams = commonParams;
    this.eventId = eventId;
  }

  @Override
  public String getKey() {
    return key;
  }

  @Override
  public String getValue() {
    return value;
  }

  @Override
  public CommonParams getCommonParams() {
    return commonParams;
  }

  @Override
  public String getEventId() {
    return eventId;
  }

  public static final class Builder extends CustomStatEvent.CustomStatEventBuilder {
    public String key;
    public String value;
    public CommonParams commonParams;
    /**
     * Starts null, unlike the id of CustomProtoEventImpl.Builder, so a stat event built without
     * setEventId carries a null id.
     */
    public String eventId;

    @Override
    public CustomStatEvent.CustomStatEventBuilder setKey(String key) {
      this.key = key;
      return this;
    }

    @Override
    public CustomStatEvent.CustomStatEventBuilder setValue(String value) {
      this.value = value;
      return this;
    }

    @Override
    public CustomStatEvent.CustomStatEventBuilder setCommonParams(CommonParams commonParams) {
      this.commonParams = commonParams;
      return this;
    }

    @Override
    public CustomStatEvent.CustomStatEventBuilder setEventId(String eventId) {
      this.eventId = eventId;
      return this;
    }

    @Override
    public CustomStatEvent buildUnchecked() {
      return new CustomStatEventImpl(key, value, commonParams, eventId);
    }
  }
}
