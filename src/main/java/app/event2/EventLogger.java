/*
 * Contract for the logging back end that EventHelper and EventRouter call. It accepts stat events
 * as strings or a map, task and element-show events with an optional URL page, and exception,
 * custom stat, custom proto and current-page events. It also accepts raw throwables, supplies an
 * OkHttp event listener factory and builds URL packages from a SeqInfoDao.
 */
package app.event2;

import com.kwai.middleware.azeroth.logger.ExceptionType;

import java.util.Map;

public interface EventLogger {

  void logStatEvent(String serviceName, String subBiz, @androidx.annotation.NonNull String action, String params);

  void logStatEvent(String serviceName, @androidx.annotation.NonNull String action, String params);

  void logEventWithMap(String serviceName, String subBiz, @androidx.annotation.NonNull String action, Map<String, String> params);
  /**
   * urlPage may be null: EventRouter passes null when the JSON has no urlPage object, and
   * EventHelper.logTaskEvent always passes null.
   */
  void logTaskEventWithUrl(Event event, SeqInfoDao urlPage);

  /**
   * @deprecated
   * @see #logTaskEventWithUrl(Event, SeqInfoDao)
   */
  @Deprecated
  void logTaskEvent(Event event);

  void logExceptionEvent(ExceptionEvent event);

  /**
   * exceptionType is an ExceptionType int; ExceptionEvent.toTypeName shows the names these numbers
   * turn into, e.g. 2 becomes EXCEPTION.
   */
  void logExceptionWithTypeAndMessage(String serviceName, String subBiz, @androidx.annotation.NonNull String message, @ExceptionType int exceptionType);

  void logCustomStatEvent(CustomStatEvent event);

  void logCustomProtoEvent(CustomProtoEvent event);

  okhttp3.EventListener.Factory getCallback();

  AbstractUrlPackage buildUrlPackage(SeqInfoDao urlPage);

  AbstractUrlPackage buildUrlPackageFromPage(SeqInfoDao urlPage);

  void logThrowable(String serviceName, String subBiz, @androidx.annotation.NonNull Throwable throwable);

  void logCurrentPageEvent(CurrentPageEvent event);

  void logError(String serviceName, @androidx.annotation.NonNull Throwable throwable);

  void logElementShowWithUrl(ElementShowEvent event, SeqInfoDao urlPage);

}
