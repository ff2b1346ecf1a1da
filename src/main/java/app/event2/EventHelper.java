/*
 * Static shortcuts that turn simple arguments into calls on an EventLogger. Some pass strings
 * straight through with an empty sub-business. Others first assemble a CustomStatEvent or
 * ExceptionEvent whose CommonParams carry the given service name and sub-business. The builders'
 * checks then reject a null service name, an empty key or an empty message before anything reaches
 * the logger.
 */
package app.event2;

import android.util.Log;

import app.util.MapUtils;

import java.util.Map;

public final class EventHelper {

  public static void logEvent(EventLogger eventLogger, String serviceName, String action, String details) {
    // Logged with an empty sub-business.
    eventLogger.logStatEvent(serviceName, "", action, details);
  }

  public static void logCustomStat(EventLogger eventLogger, String serviceName, String subBiz, String key, String value) {
    CustomStatEvent event = CustomStatEvent
        .newBuilder()
        .setCommonParams(
            CommonParams.newBuilder()
                .setServiceName(serviceName)
                .setSubBiz(subBiz)
                .build())
        .setKey(key)
        .setValue(value)
        .build();
    eventLogger.logCustomStatEvent(event);
  }

  public static void logEventWithParams(EventLogger eventLogger, String serviceName, String subBiz, String action, Map<String, String> params) {
    // A null map becomes an empty params string rather than being handed to the JSON serializer.
    String paramsString = params == null ? "" : MapUtils.Json.toJson(params);
    eventLogger.logStatEvent(serviceName, subBiz, action, paramsString);
  }

  public static void logExceptionWithType(EventLogger eventLogger, String serviceName, String subBiz, String message, int exceptionType) {
    ExceptionEvent exceptionEvent = ExceptionEvent
        .newBuilder()
        .setCommonParams(
            CommonParams.newBuilder()
                .setServiceName(serviceName)
                .setSubBiz(subBiz)
                .build())
        .setMessage(message)
        .setExceptionType(exceptionType)
        .build();
    eventLogger.logExceptionEvent(exceptionEvent);
  }

  public static void logErrorStack(EventLogger eventLogger, String serviceName, String subBiz, Throwable throwable) {
    // The full stack trace text becomes the message, logged with exception type 2, which
    // ExceptionEvent.toTypeName maps to EXCEPTION.
    String stack = Log.getStackTraceString(throwable);
    eventLogger.logExceptionWithTypeAndMessage(serviceName, subBiz, stack, 2);
  }

  public static void logError(EventLogger eventLogger, String serviceName, Throwable throwable) {
    // Passes an empty sub-business to logThrowable.
    eventLogger.logThrowable(serviceName, "", throwable);
  }

  @Deprecated
  public static void logTaskEvent(EventLogger eventLogger, Event event) {
    // urlPage is null
    eventLogger.logTaskEventWithUrl(event, null);
  }

}
