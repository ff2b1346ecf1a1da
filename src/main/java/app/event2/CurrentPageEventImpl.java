/*
 * Carries one current-page event as final fields set once in the constructor, each read back
 * unchanged by its getter. The nested Builder collects the same ten fields through chaining
 * setters and hands them, in constructor order, to a new instance in buildUnchecked, which
 * performs no checks itself. Nothing is copied, so commonParams is the very object the builder was
 * given.
 */
package app.event2;

/** The value class behind CurrentPageEvent: the fields as set on its builder. */
public final class CurrentPageEventImpl extends CurrentPageEvent {
  public final String page;
  public final String identity;
  public final String params;
  public final String actionType;
  public final String status;
  public final String pageType;
  /**
   * Boxed, so an event with no time cost keeps null rather than 0; a caller that unboxes
   * getTimeCost must expect null.
   */
  public final Long timeCost;
  public final String contentPackage;
  /**
   * Held as the same object the builder was given.
   */
  public final CommonParams commonParams;
  public final String eventId;

  public CurrentPageEventImpl(String page, String identity, String params, String actionType, String status, String pageType, Long timeCost, String contentPackage, CommonParams commonParams, String eventId) {
    this.page = page;
    this.identity = identity;
    this.params = params;
    this.actionType = actionType;
    this.status = status;
    this.pageType = pageType;
    this.timeCost = timeCost;
    this.contentPackage = contentPackage;
    this.commonParams = commonParams;
    this.eventId = eventId;
  }

  @Override
  public String getPage() {
    return page;
  }

  @Override
  public String getIdentity() {
    return identity;
  }

  @Override
  public String getParams() {
    return params;
  }

  @Override
  public String getActionType() {
    return actionType;
  }

  @Override
  public String getStatus() {
    return status;
  }

  @Override
  public String getPageType() {
    return pageType;
  }

  @Override
  public Long getTimeCost() {
    return timeCost;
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

  public static final class Builder extends CurrentPageEvent.CurrentPageEventBuilder {
    public String page;
    public String identity;
    public String params;
    public String actionType;
    public String status;
    public String pageType;
    public Long timeCost;
    public String contentPackage;
    public CommonParams commonParams;
    /**
     * There is no default here, so an event built without setEventId carries a null id, while
     * CustomProtoEventImpl.Builder starts its id as a non-null value.
     */
    public String eventId;

    @Override
    public CurrentPageEvent.CurrentPageEventBuilder setPage(String page) {
      this.page = page;
      return this;
    }

    @Override
    public CurrentPageEvent.CurrentPageEventBuilder setIdentity(String identity) {
      this.identity = identity;
      return this;
    }

    @Override
    public CurrentPageEvent.CurrentPageEventBuilder setParams(String params) {
      this.params = params;
      return this;
    }

    @Override
    public CurrentPageEvent.CurrentPageEventBuilder setActionType(String actionType) {
      this.actionType = actionType;
      return this;
    }

    @Override
    public CurrentPageEvent.CurrentPageEventBuilder setStatus(String status) {
      this.status = status;
      return this;
    }

    @Override
    public CurrentPageEvent.CurrentPageEventBuilder setPageType(String pageType) {
      this.pageType = pageType;
      return this;
    }

    @Override
    public CurrentPageEvent.CurrentPageEventBuilder setTimeCost(Long timeCost) {
      this.timeCost = timeCost;
      return this;
    }

    @Override
    public CurrentPageEvent.CurrentPageEventBuilder setContentPackage(String contentPackage) {
      this.contentPackage = contentPackage;
      return this;
    }

    @Override
    public CurrentPageEvent.CurrentPageEventBuilder setCommonParams(CommonParams commonParams) {
      this.commonParams = commonParams;
      return this;
    }

    @Override
    public CurrentPageEvent.CurrentPageEventBuilder setEventId(String eventId) {
      this.eventId = eventId;
      return this;
    }

    /**
     * Page and identity are the only fields this builder reads back before building, so code
     * holding only the base builder type can inspect them before build.
     */
    @Override
    public String getPage() {
      return page;
    }

    @Override
    public String getIdentity() {
      return identity;
    }

    @Override
    public CurrentPageEvent buildUnchecked() {
      return new CurrentPageEventImpl(page, identity, params, actionType, status, pageType, timeCost, contentPackage, commonParams, eventId);
    }
  }
}
