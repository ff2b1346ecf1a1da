/*
 * Carries one custom event whose payload is already-encoded bytes, such as the serialized stat
 * message from QosUploader, together with a type name, common parameters and an id. The Builder
 * gathers these through chaining setters, and buildUnchecked copies them into a new instance
 * without checks.
 */
package app.event2;

/** The value class behind CustomProtoEvent: the fields as set on its builder. */
public final class CustomProtoEventImpl extends CustomProtoEvent {
  public final String type;
  /**
   * The array is stored as given, not copied, so writing into it after build changes what
   * getPayload returns; QosUploader hands in a fresh array from MessageNano.toByteArray.
   */
  public final byte[] payload;
  public final CommonParams commonParams;
  public final String eventId;

  public CustomProtoEventImpl(String type, byte[] payload, CommonParams commonParams, String eventId) {
    this.type = type;
    this.payload = payload;
    this.commonParams = commonParams;
    this.eventId = eventId;
  }

  @Override
  public String getType() {
    return type;
  }

  @Override
  public byte[] getPayload() {
    return payload;
  }

  @Override
  public CommonParams getCommonParams() {
    return commonParams;
  }

  @Override
  public String getEventId() {
    return eventId;
  }

  public static final class Builder extends CustomProtoEvent.CustomProtoEventBuilder {
    public String type;
    public byte[] payload;
    public CommonParams commonParams;
    // an event given no id (the editor preview's QoS) is logged under an empty url, which the payload requires
    public String eventId = "";

    @Override
    public CustomProtoEvent.CustomProtoEventBuilder setType(String type) {
      this.type = type;
      return this;
    }

    @Override
    public CustomProtoEvent.CustomProtoEventBuilder setPayload(byte[] payload) {
      this.payload = payload;
      return this;
    }

    @Override
    public CustomProtoEvent.CustomProtoEventBuilder setCommonParams(CommonParams commonParams) {
      this.commonParams = commonParams;
      return this;
    }

    @Override
    public CustomProtoEvent.CustomProtoEventBuilder setEventId(String eventId) {
      this.eventId = eventId;
      return this;
    }

    @Override
    public CustomProtoEvent buildUnchecked() {
      return new CustomProtoEventImpl(type, payload, commonParams, eventId);
    }
  }
}
