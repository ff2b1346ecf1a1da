/*
 * Immutable Event holding ten values, plus a builder subclass that collects them. The builder's
 * setters reject null for the event id, common params and action, and accept null for the other
 * seven. build lists every required field that is still null in one IllegalStateException, then
 * passes all ten values to the constructor. equals and hashCode dereference the three required
 * fields directly and compare the others null-safely.
 */
package app.event2;

public final class TaskEvent extends Event {
  public final String eventId;
  public final CommonParams commonParams;
  public final String action;
  public final String params;
  public final String type;
  public final String status;
  public final String operationType;
  public final String operationDirection;
  public final String sessionId;
  public final String details;

  /**
   * Performs no checks: eventId, commonParams and action must be non-null, since equals and
   * hashCode call methods on them.
   */
  public TaskEvent(
      String eventId,
      CommonParams commonParams,
      String action,
      String params,
      String type,
      String status,
      String operationType,
      String operationDirection,
      String sessionId,
      String details) {
    this.eventId = eventId;
    this.commonParams = commonParams;
    this.action = action;
    this.params = params;
    this.type = type;
    this.status = status;
    this.operationType = operationType;
    this.operationDirection = operationDirection;
    this.sessionId = sessionId;
    this.details = details;
  }

  @Override
  public String getAction() {
    return action;
  }

  @Override
  public CommonParams getCommonParams() {
    return commonParams;
  }

  @Override
  public String getDetails() {
    return details;
  }

  @Override
  public String getEventId() {
    return eventId;
  }

  @Override
  public String getOperationDirection() {
    return operationDirection;
  }

  @Override
  public String getOperationType() {
    return operationType;
  }

  @Override
  public String getParams() {
    return params;
  }

  @Override
  public String getSessionId() {
    return sessionId;
  }

  @Override
  public String getStatus() {
    return status;
  }

  @Override
  public String getType() {
    return type;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any Event, not only a TaskEvent, and compares through its getters.
    if (o instanceof Event) {
      Event that = (Event) o;
      // The three required fields are compared directly; each of the seven optional ones counts
      // two nulls as equal.
      return this.eventId.equals(that.getEventId())
          && this.commonParams.equals(that.getCommonParams())
          && this.action.equals(that.getAction())
          && (this.params == null ? that.getParams() == null : this.params.equals(that.getParams()))
          && (this.type == null ? that.getType() == null : this.type.equals(that.getType()))
          && (this.status == null ? that.getStatus() == null : this.status.equals(that.getStatus()))
          && (this.operationType == null ? that.getOperationType() == null : this.operationType.equals(that.getOperationType()))
          && (this.operationDirection == null ? that.getOperationDirection() == null : this.operationDirection.equals(that.getOperationDirection()))
          && (this.sessionId == null ? that.getSessionId() == null : this.sessionId.equals(that.getSessionId()))
          && (this.details == null ? that.getDetails() == null : this.details.equals(that.getDetails()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Multiplies by 1000003 and then XORs in each field's hash, in the same order as equals,
    // letting int overflow wrap. A null optional field XORs in 0, so with all seven optionals null
    // the last steps only multiply h.
    int h = 1;
    h *= 1000003;
    h ^= this.eventId.hashCode();
    h *= 1000003;
    h ^= this.commonParams.hashCode();
    h *= 1000003;
    h ^= this.action.hashCode();
    h *= 1000003;
    h ^= (this.params == null) ? 0 : this.params.hashCode();
    h *= 1000003;
    h ^= (this.type == null) ? 0 : this.type.hashCode();
    h *= 1000003;
    h ^= (this.status == null) ? 0 : this.status.hashCode();
    h *= 1000003;
    h ^= (this.operationType == null) ? 0 : this.operationType.hashCode();
    h *= 1000003;
    h ^= (this.operationDirection == null) ? 0 : this.operationDirection.hashCode();
    h *= 1000003;
    h ^= (this.sessionId == null) ? 0 : this.sessionId.hashCode();
    h *= 1000003;
    h ^= (this.details == null) ? 0 : this.details.hashCode();
    return h;
  }

  @Override
  public String toString() {
    // Null fields print as "null".
    return "TaskEvent{"
        + "eventId=" + eventId + ", "
        + "commonParams=" + commonParams + ", "
        + "action=" + action + ", "
        + "params=" + params + ", "
        + "type=" + type + ", "
        + "status=" + status + ", "
        + "operationType=" + operationType + ", "
        + "operationDirection=" + operationDirection + ", "
        + "sessionId=" + sessionId + ", "
        + "details=" + details
        + "}";
  }

  /**
   * The fields are public, so they can be assigned directly, bypassing the setters' null checks;
   * build still catches a required field left null.
   */
  public static final class TaskEventBuilder extends Event.Builder {
    public String eventId;
    public CommonParams commonParams;
    public String action;
    public String params;
    public String type;
    public String status;
    public String operationType;
    public String operationDirection;
    public String sessionId;
    public String details;

    @Override
    public Event build() {
      // Each missing name is appended after a space, e.g. eventId and action both unset gives
      // "Missing required properties: eventId action".
      String missing = "";
      if (eventId == null) {
        missing += " eventId";
      }
      if (commonParams == null) {
        missing += " commonParams";
      }
      if (action == null) {
        missing += " action";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new TaskEvent(
          this.eventId,
          this.commonParams,
          this.action,
          this.params,
          this.type,
          this.status,
          this.operationType,
          this.operationDirection,
          this.sessionId,
          this.details);
    }

    @Override
    public Builder setEventId(String eventId) {
      // A null required value fails here at once rather than at build.
      if (eventId == null) {
        throw new NullPointerException("Null eventId");
      }
      this.eventId = eventId;
      return this;
    }

    @Override
    public Builder setCommonParams(CommonParams commonParams) {
      if (commonParams == null) {
        throw new NullPointerException("Null commonParams");
      }
      this.commonParams = commonParams;
      return this;
    }

    @Override
    public Builder setAction(String action) {
      if (action == null) {
        throw new NullPointerException("Null action");
      }
      this.action = action;
      return this;
    }

    /**
     * Optional setters accept null, which equals and hashCode allow for.
     */
    @Override
    public Builder setParams(String params) {
      this.params = params;
      return this;
    }

    @Override
    public Builder setType(String type) {
      this.type = type;
      return this;
    }

    @Override
    public Builder setStatus(String status) {
      this.status = status;
      return this;
    }

    @Override
    public Builder setOperationType(String operationType) {
      this.operationType = operationType;
      return this;
    }

    @Override
    public Builder setOperationDirection(String operationDirection) {
      this.operationDirection = operationDirection;
      return this;
    }

    @Override
    public Builder setSessionId(String sessionId) {
      this.sessionId = sessionId;
      return this;
    }

    @Override
    public Builder setDetails(String details) {
      this.details = details;
      return this;
    }

  }

}
