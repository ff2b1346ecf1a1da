/*
 * Holds an element-show event as five final fields that the getters return unchanged. The nested
 * Builder collects the same five values through chained setters, and buildUnchecked passes them to
 * the constructor without checking any of them, so a value never set on the builder comes out of
 * its getter as null.
 */
package app.event2;

/** The value class behind ElementShowEvent: the fields as set on its builder. */
public final class ElementShowEventImpl extends ElementShowEvent {
  public final String action;
  public final String params;
  public final String contentPackage;
  public final CommonParams commonParams;
  public final String eventId;

  public ElementShowEventImpl(String action, String params, String contentPackage, CommonParams commonParams, String eventId) {
    this.action = action;
    this.params = params;
    this.contentPackage = contentPackage;
    this.commonParams = commonParams;
    this.eventId = eventId;
  }

  @Override
  public String getAction() {
    return action;
  }

  @Override
  public String getParams() {
    return params;
  }

  @Override
  public String getContentPackage() {
    return contentPackage;
  }

  @Override
  public CommonParams getCommonParams() {
    return commonParams;
  }

  @Override
  public String getEventId() {
    return eventId;
  }

  /**
   * Each setter stores its argument and returns this builder so calls can chain, and a second call
   * to the same setter keeps only the last value. The builder can be reused, and later setter
   * calls never change an event already built, because the event's fields are final.
   */
  public static final class Builder extends ElementShowEvent.ElementShowEventBuilder {
    public String action;
    public String params;
    public String contentPackage;
    public CommonParams commonParams;
    public String eventId;

    @Override
    public ElementShowEvent.ElementShowEventBuilder setAction(String action) {
      this.action = action;
      return this;
    }

    @Override
    public ElementShowEvent.ElementShowEventBuilder setParams(String params) {
      this.params = params;
      return this;
    }

    @Override
    public ElementShowEvent.ElementShowEventBuilder setContentPackage(String contentPackage) {
      this.contentPackage = contentPackage;
      return this;
    }

    @Override
    public ElementShowEvent.ElementShowEventBuilder setCommonParams(CommonParams commonParams) {
      this.commonParams = commonParams;
      return this;
    }

    @Override
    public ElementShowEvent.ElementShowEventBuilder setEventId(String eventId) {
      this.eventId = eventId;
      return this;
    }

    @Override
    public ElementShowEvent buildUnchecked() {
      // The arguments are positional and must follow the constructor's order. Four of them are
      // Strings, so swapping two of those would still compile.
      return new ElementShowEventImpl(action, params, contentPackage, commonParams, eventId);
    }
  }
}
