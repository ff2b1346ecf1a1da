/*
 * Sends analytics events for hot-search text. Each method puts the text into a JSON extras object
 * under "search_text" and attaches it to a log payload with a fixed tag. The payload then goes to
 * the shared LogManager. A click is sent as exposure params through the task-event call, and a
 * display is sent as an action payload through the show-event call.
 */
package app.discover.nav;

import app.debug.params.ActionPayload;
import app.debug.params.ExposureParams;
import app.evmero.log.LogManager;
import app.realtimelog.cache.JsonParams;

public final class SearchReporter {

  public static void reportClickHotSearch(String text) {
    JsonParams.Builder extraBuilder = JsonParams.newBuilder();
    extraBuilder.put("search_text", text);
    JsonParams extra = extraBuilder.build();
    ExposureParams.ExposureParamsBuilder exposureBuilder = ExposureParams.defaultBuilder();
    exposureBuilder.setSessionId("CLICK_HOT_SEARCH_TEXT");
    exposureBuilder.setExtrasJson(extra.toString());
    ExposureParams exposureParams = exposureBuilder.build();
    LogManager.getInstance().addTaskEventLegacy(exposureParams);
  }

  public static void reportShowHotSearch(String text) {
    JsonParams.Builder extraBuilder = JsonParams.newBuilder();
    extraBuilder.put("search_text", text);
    JsonParams extra = extraBuilder.build();
    ActionPayload.ActionPayloadBuilder actionBuilder = ActionPayload.defaultBuilder();
    actionBuilder.setTag("SHOW_HOT_SEARCH_TEXT");
    actionBuilder.setExtrasJson(extra.toString());
    ActionPayload actionPayload = actionBuilder.build();
    LogManager.getInstance().addShowEventLegacy(actionPayload);
  }
}
