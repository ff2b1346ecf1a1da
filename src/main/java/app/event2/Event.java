package app.event2;

/** A task event: what was done (action), its type, status and details, under common params. */
public abstract class Event {

  public abstract String getEventId();

  public abstract CommonParams getCommonParams();

  public abstract String getAction();

  public abstract String getParams();

  public abstract String getType();

  public abstract String getStatus();

  public abstract String getOperationType();

  public abstract String getOperationDirection();

  public abstract String getSessionId();

  public abstract String getDetails();

  /** A builder for a task event. */
  public static Builder newBuilder() {
    return new TaskEvent.TaskEventBuilder();
  }

  /** Sets the fields of a Event; TaskEvent.TaskEventBuilder checks the required ones in build(). */
  public abstract static class Builder {
    public abstract Builder setEventId(String eventId);

    public abstract Builder setCommonParams(CommonParams commonParams);

    public abstract Builder setAction(String action);

    public abstract Builder setParams(String params);

    public abstract Builder setType(String type);

    public abstract Builder setStatus(String status);

    public abstract Builder setOperationType(String operationType);

    public abstract Builder setOperationDirection(String operationDirection);

    public abstract Builder setSessionId(String sessionId);

    public abstract Builder setDetails(String details);

    public abstract Event build();
  }
}
