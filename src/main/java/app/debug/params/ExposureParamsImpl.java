/*
 * Carries the values of one exposure record in final fields, set once by the constructor, and
 * pairs them with a builder that gathers them through chained setters. The four numbers count,
 * position, duration and repeatCount are boxed in the builder so autoBuild can tell an unset one
 * from 0. autoBuild refuses to build unless they and commonParams are all set, throwing an
 * IllegalStateException that names each gap. The strings elementName, pageName, eventType, title
 * and sessionId may stay null.
 */
package app.debug.params;

/**
 * An immutable ExposureParams (a task event): the action is kept as the session id, the extras JSON as the title (the task content).
 */
public final class ExposureParamsImpl extends ExposureParams {
  public final CommonParams commonParams;
  public final String elementName;
  /**
   * Plain ints: a built value has no unset number, so 0 here means 0 was set.
   */
  public final int count;
  public final int position;
  public final int duration;
  public final int repeatCount;
  public final String pageName;
  public final String eventType;
  public final String title;
  public final String sessionId;

  /**
   * Takes the values as given; a caller that skips the builder also skips the check for a null
   * commonParams.
   */
  public ExposureParamsImpl(CommonParams commonParams, String elementName, int count, int position, int duration, int repeatCount, String pageName, String eventType, String title, String sessionId) {
    this.commonParams = commonParams;
    this.elementName = elementName;
    this.count = count;
    this.position = position;
    this.duration = duration;
    this.repeatCount = repeatCount;
    this.pageName = pageName;
    this.eventType = eventType;
    this.title = title;
    this.sessionId = sessionId;
  }

  @Override
  public CommonParams getCommonParams() {
    return commonParams;
  }

  @Override
  public String getElementName() {
    return elementName;
  }

  @Override
  public int getCount() {
    return count;
  }

  @Override
  public int getPosition() {
    return position;
  }

  @Override
  public int getDuration() {
    return duration;
  }

  @Override
  public int getRepeatCount() {
    return repeatCount;
  }

  @Override
  public String getPageName() {
    return pageName;
  }

  @Override
  public String getEventType() {
    return eventType;
  }

  @Override
  public String getTitle() {
    return title;
  }

  @Override
  public String getSessionId() {
    return sessionId;
  }

  /**
   * Prints the numbers as set, 0 included, and any unset string as null.
   */
  @Override
  public String toString() {
    return "ExposureParams{"
        + "commonParams=" + commonParams
        + ", elementName=" + elementName
        + ", count=" + count
        + ", position=" + position
        + ", duration=" + duration
        + ", repeatCount=" + repeatCount
        + ", pageName=" + pageName
        + ", eventType=" + eventType
        + ", title=" + title
        + ", sessionId=" + sessionId
        + "}";
  }

  public static final class ExposureParamsBuilderImpl extends ExposureParams.ExposureParamsBuilder {
    public CommonParams commonParams;
    public String elementName;
    /**
     * Boxed, so that null means never set; each int setter below boxes its argument.
     */
    public Integer count;
    public Integer position;
    public Integer duration;
    public Integer repeatCount;
    public String pageName;
    public String eventType;
    public String title;
    public String sessionId;

    public ExposureParamsBuilderImpl() {
    }

    @Override
    public ExposureParams.ExposureParamsBuilder setCommonParams(CommonParams commonParams) {
      this.commonParams = commonParams;
      return this;
    }

    @Override
    public ExposureParams.ExposureParamsBuilder setElementName(String elementName) {
      this.elementName = elementName;
      return this;
    }

    @Override
    public ExposureParams.ExposureParamsBuilder setCount(int count) {
      this.count = count;
      return this;
    }

    @Override
    public ExposureParams.ExposureParamsBuilder setPosition(int position) {
      this.position = position;
      return this;
    }

    @Override
    public ExposureParams.ExposureParamsBuilder setDuration(int duration) {
      this.duration = duration;
      return this;
    }

    @Override
    public ExposureParams.ExposureParamsBuilder setRepeatCount(int repeatCount) {
      this.repeatCount = repeatCount;
      return this;
    }

    @Override
    public ExposureParams.ExposureParamsBuilder setPageName(String pageName) {
      this.pageName = pageName;
      return this;
    }

    @Override
    public ExposureParams.ExposureParamsBuilder setEventType(String eventType) {
      this.eventType = eventType;
      return this;
    }

    /**
     * Writes the same field as setTitle, so whichever of the two is called last decides the title;
     * calling setExtrasJson after setTitle discards the title.
     */
    @Override
    public ExposureParams.ExposureParamsBuilder setExtrasJson(String title) {
      this.title = title;
      return this;
    }

    /**
     * Likewise overwrites any extras JSON given earlier through setExtrasJson.
     */
    @Override
    public ExposureParams.ExposureParamsBuilder setTitle(String title) {
      this.title = title;
      return this;
    }

    @Override
    public ExposureParams.ExposureParamsBuilder setSessionId(String sessionId) {
      this.sessionId = sessionId;
      return this;
    }

    @Override
    public ExposureParams autoBuild() {
      // Names are appended in a fixed order, so a builder with only commonParams and count set
      // fails with "Missing required properties: position duration repeatCount".
      String missing = "";
      if (commonParams == null) {
        missing = missing + " commonParams";
      }
      if (count == null) {
        missing = missing + " count";
      }
      if (position == null) {
        missing = missing + " position";
      }
      if (duration == null) {
        missing = missing + " duration";
      }
      if (repeatCount == null) {
        missing = missing + " repeatCount";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // The four boxed numbers are unboxed here, and the checks above keep each of them from being
      // null.
      return new ExposureParamsImpl(commonParams, elementName, count, position, duration, repeatCount, pageName, eventType, title, sessionId);
    }
  }
}
