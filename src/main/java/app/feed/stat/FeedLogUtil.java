/*
 * Static helpers that build an ExposureParams with a session id and JSON extras and queue it
 * through LogManager.addTaskEventLegacy.
 */
package app.feed.stat;

import app.debug.params.ExposureParams;
import app.evmero.log.LogManager;
import app.realtimelog.cache.JsonParams;
import app.util2.StringUtils2;

public final class FeedLogUtil {
  public static void logStageCost(String sessionId, long start, long end, int status) {
    ExposureParams.ExposureParamsBuilder builder = ExposureParams.defaultBuilder();
    builder.setSessionId(sessionId);
    JsonParams.Builder jsonBuilder = JsonParams.newBuilder();
    jsonBuilder.put("start", start);
    jsonBuilder.put("end", end);
    // Cost is end minus start in whatever unit callers pass, so start 100 and end 340 logs 240; a
    // reversed pair gives a negative cost.
    jsonBuilder.put("cost", end - start);
    jsonBuilder.put("state", status);
    builder.setExtrasJson(jsonBuilder.toString());
    ExposureParams exposureParams = builder.build();
    LogManager.getInstance().addTaskEventLegacy(exposureParams);
  }

  public static void logCoverLoadFail(String error) {
    LogManager logManager = LogManager.getInstance();
    ExposureParams.ExposureParamsBuilder builder = ExposureParams.defaultBuilder();
    builder.setSessionId("FEED_PHOTO_COVER_LOADING_FAIL");
    // Cover load failures always go out under one fixed session id with position 8.
    builder.setPosition(8);
    JsonParams.Builder jsonBuilder = JsonParams.newBuilder();
    jsonBuilder.put("message", StringUtils2.toStringOrEmpty(error));
    builder.setExtrasJson(jsonBuilder.build().toString());
    logManager.addTaskEventLegacy(builder.build());
  }
}
