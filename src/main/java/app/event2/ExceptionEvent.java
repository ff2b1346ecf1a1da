/*
 * An exception report made of a type name, a message, common params and an event id. The type can
 * be set as a name string, or as an ExceptionType int that toTypeName converts to a name.
 * newBuilder presets the int 2, and build requires a non-empty message.
 */
package app.event2;

import com.kwai.middleware.azeroth.logger.ExceptionType;

import app.util.Preconditions;

public abstract class ExceptionEvent {

  public abstract String getType();

  public abstract String getMessage();

  public abstract CommonParams getCommonParams();

  public abstract String getEventId();

  public static ExceptionEventBuilder newBuilder() {
    ExceptionEventBuilder builder = new ExceptionEventImpl.Builder();
    builder.setExceptionType(2);
    return builder;
  }

  /**
   * 2 and every unlisted value fall to EXCEPTION, e.g. 9 gives EXCEPTION while 3 gives ANR.
   */
  public static String toTypeName(@ExceptionType int exceptionType) {
    switch (exceptionType) {
      case 0:
        return "UNKNOWN_TYPE";
      case 1:
        return "CRASH";
      case 3:
        return "ANR";
      case 4:
        return "NATIVE_CRASH";
      case 5:
        return "OOM";
      case 6:
        return "FLUTTER_EXCEPTION";
      case 7:
        return "OOM_STACKS";
      default:
        return "EXCEPTION";
    }
  }

  public static abstract class ExceptionEventBuilder {

    public abstract ExceptionEventBuilder setTypeName(String typeName);

    /**
     * The int is not stored; only its name is, so getType returns "CRASH" after
     * setExceptionType(1).
     */
    public ExceptionEventBuilder setExceptionType(@ExceptionType int exceptionType) {
      setTypeName(ExceptionEvent.toTypeName(exceptionType));
      return this;
    }

    public abstract ExceptionEventBuilder setMessage(String message);

    public abstract ExceptionEventBuilder setCommonParams(CommonParams commonParams);

    public abstract ExceptionEventBuilder setEventId(String eventId);

    public abstract ExceptionEvent buildUnchecked();

    public ExceptionEvent build() {
      ExceptionEvent event = buildUnchecked();
      Preconditions.checkNotEmpty(event.getMessage());
      return event;
    }
  }

}
