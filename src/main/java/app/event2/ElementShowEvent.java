/*
 * Records that an element was shown: an action, params, a content package, common params and an
 * event id. newBuilder presets only an empty event id, and build accepts the event only when the
 * action is non-empty. EventRouter logs it together with an optional URL page.
 */
package app.event2;

import app.util.Preconditions;

public abstract class ElementShowEvent {

  public abstract String getAction();

  public abstract String getParams();

  public abstract String getContentPackage();

  public abstract CommonParams getCommonParams();

  public abstract String getEventId();

  /**
   * Still the builder entry point EventRouter uses despite the deprecation.
   */
  @Deprecated
  public static ElementShowEventBuilder newBuilder() {
    ElementShowEventImpl.Builder builder = new ElementShowEventImpl.Builder();
    builder.setEventId("");
    return builder;
  }

  public abstract static class ElementShowEventBuilder {

    public abstract ElementShowEventBuilder setAction(String action);

    public abstract ElementShowEventBuilder setParams(String params);

    public abstract ElementShowEventBuilder setContentPackage(String contentPackage);

    public abstract ElementShowEventBuilder setCommonParams(CommonParams commonParams);

    public abstract ElementShowEventBuilder setEventId(String eventId);

    public abstract ElementShowEvent buildUnchecked();

    public ElementShowEvent build() {
      ElementShowEvent event = buildUnchecked();
      Preconditions.checkNotEmpty(event.getAction());
      return event;
    }

  }

}
