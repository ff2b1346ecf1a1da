/*
 * Describes the current page: its action type, status, page type, time cost, params and content
 * package, with common params and an event id. newBuilder presets defaults for event id, identity,
 * action type, status and page type. build copies the page into a blank identity before building,
 * then requires that params or status carries content.
 */
package app.event2;

import app.util.Preconditions;
import app.util.StringUtils2;

public abstract class CurrentPageEvent {

  public abstract String getPage();

  public abstract String getIdentity();

  public abstract String getParams();

  public abstract String getActionType();

  public abstract String getStatus();

  public abstract String getPageType();

  public abstract Long getTimeCost();

  public abstract String getContentPackage();

  public abstract CommonParams getCommonParams();

  public abstract String getEventId();

  /**
   * These defaults last only until a caller overwrites them; EventRouter sets every one of these
   * fields from JSON, so an absent member there yields "" rather than, say, CLICK.
   */
  public static CurrentPageEventBuilder newBuilder() {
    CurrentPageEventImpl.Builder builder = new CurrentPageEventImpl.Builder();
    builder.setEventId("");
    builder.setIdentity("");
    builder.setActionType("CLICK");
    builder.setStatus("SUCCESS");
    builder.setPageType("NATIVE");
    return builder;
  }

  public abstract static class CurrentPageEventBuilder {

    public abstract CurrentPageEventBuilder setPage(String page);

    public abstract String getPage();

    public abstract CurrentPageEventBuilder setIdentity(String identity);

    public abstract String getIdentity();

    public abstract CurrentPageEventBuilder setParams(String params);

    public abstract CurrentPageEventBuilder setActionType(String actionType);

    public abstract CurrentPageEventBuilder setStatus(String status);

    public abstract CurrentPageEventBuilder setPageType(String pageType);

    public abstract CurrentPageEventBuilder setTimeCost(Long timeCost);

    public abstract CurrentPageEventBuilder setContentPackage(String contentPackage);

    public abstract CurrentPageEventBuilder setCommonParams(CommonParams commonParams);

    public abstract CurrentPageEventBuilder setEventId(String eventId);

    public abstract CurrentPageEvent buildUnchecked();

    public CurrentPageEvent build() {
      // Runs before buildUnchecked so that the built event sees the copied value, e.g. page "home"
      // with identity "" yields identity "home"; the builder's getPage and getIdentity exist for
      // this step.
      if (StringUtils2.isEmpty(getIdentity())) setIdentity(getPage());
      CurrentPageEvent event = buildUnchecked();
      // At least one of params or status must be non-empty; an event with both empty is rejected
      // even though it was already built.
      Preconditions.checkAnyNotEmpty(event.getParams(), event.getStatus());
      return event;
    }
  }

}
