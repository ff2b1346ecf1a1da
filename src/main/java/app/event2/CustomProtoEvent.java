/*
 * Carries a binary payload tagged with a type string, plus common params and an event id. The
 * builder accepts the payload either as raw bytes or as Base64 text, which it decodes first. build
 * requires both the type and the payload to be non-empty.
 */
package app.event2;

import android.util.Base64;

import app.util.Preconditions;

public abstract class CustomProtoEvent {

  public abstract String getType();

  public abstract byte[] getPayload();

  public abstract CommonParams getCommonParams();

  public abstract String getEventId();

  public static CustomProtoEventBuilder newBuilder() {
    return new CustomProtoEventImpl.Builder();
  }

  public abstract static class CustomProtoEventBuilder {

    public abstract CustomProtoEventBuilder setType(String type);

    public abstract CustomProtoEventBuilder setPayload(byte[] payload);

    public abstract CustomProtoEventBuilder setCommonParams(CommonParams commonParams);

    public abstract CustomProtoEventBuilder setEventId(String eventId);

    public abstract CustomProtoEvent buildUnchecked();

    public CustomProtoEventBuilder setPayloadBase64(String payloadBase64) {
      // Uses the platform's Base64.DEFAULT flags; an empty string decodes to an empty array, which
      // build then rejects.
      byte[] payload = Base64.decode(payloadBase64, Base64.DEFAULT);
      setPayload(payload);
      return this;
    }

    public CustomProtoEvent build() {
      CustomProtoEvent event = buildUnchecked();
      Preconditions.checkNotEmpty(event.getType());
      Preconditions.checkNotEmpty(event.getPayload());
      return event;
    }
  }

}
