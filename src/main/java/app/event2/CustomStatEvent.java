/*
 * A key/value statistic with common params and an event id. newBuilder presets nothing, and build
 * checks only that the key is non-empty, so the value may be empty or unset.
 */
package app.event2;

import app.util.Preconditions;

public abstract class CustomStatEvent {

  public abstract String getKey();

  public abstract String getValue();

  public abstract CommonParams getCommonParams();

  public abstract String getEventId();

  public static CustomStatEventBuilder newBuilder() {
    return new CustomStatEventImpl.Builder();
  }

  public abstract static class CustomStatEventBuilder {

    public abstract CustomStatEventBuilder setKey(String key);

    public abstract CustomStatEventBuilder setValue(String value);

    public abstract CustomStatEventBuilder setCommonParams(CommonParams commonParams);

    public abstract CustomStatEvent buildUnchecked();

    public CustomStatEvent build() {
      CustomStatEvent event = buildUnchecked();
      Preconditions.checkNotEmpty(event.getKey());
      return event;
    }

    public abstract CustomStatEventBuilder setEventId(String eventId);

  }

}
