/*
 * Holds the ten values that describe one element in final fields, and pairs them with a builder
 * that gathers them through chained setters before autoBuild turns them into that value.
 * commonParams and position are required, so autoBuild throws IllegalStateException naming each
 * one that is unset; every other value may stay null. position is boxed in the builder only so an
 * unset one can be told apart from 0, and it becomes a plain int in the built value.
 */
package app.debug.params;

/**
 * An immutable ElementParams; the extras JSON is kept as the refer, the page params a page record reads.
 */
public final class ElementParamsImpl extends ElementParams {
  public final CommonParams commonParams;
  public final String elementId;
  public final String contentType;
  public final String refer;
  public final String title;
  public final Integer index;
  public final Integer count;
  /**
   * The one primitive field: a value built through autoBuild always has a position, 0 included,
   * because autoBuild refuses to build without one.
   */
  public final int position;
  public final Long duration;
  public final String pageName;

  /**
   * Does no checks itself; position cannot be null here, but commonParams can be if this
   * constructor is called directly instead of through autoBuild.
   */
  public ElementParamsImpl(CommonParams commonParams, String elementId, String contentType, String refer, String title, Integer index, Integer count, int position, Long duration, String pageName) {
    this.commonParams = commonParams;
    this.elementId = elementId;
    this.contentType = contentType;
    this.refer = refer;
    this.title = title;
    this.index = index;
    this.count = count;
    this.position = position;
    this.duration = duration;
    this.pageName = pageName;
  }

  @Override
  public CommonParams getCommonParams() {
    return commonParams;
  }

  @Override
  public String getElementId() {
    return elementId;
  }

  @Override
  public String getContentType() {
    return contentType;
  }

  @Override
  public String getRefer() {
    return refer;
  }

  @Override
  public String getTitle() {
    return title;
  }

  @Override
  public Integer getIndex() {
    return index;
  }

  @Override
  public Integer getCount() {
    return count;
  }

  @Override
  public int getPosition() {
    return position;
  }

  @Override
  public Long getDuration() {
    return duration;
  }

  @Override
  public String getPageName() {
    return pageName;
  }

  @Override
  public String toString() {
    return "ElementParams{"
        + "commonParams=" + commonParams
        + ", elementId=" + elementId
        + ", contentType=" + contentType
        + ", refer=" + refer
        + ", title=" + title
        + ", index=" + index
        + ", count=" + count
        + ", position=" + position
        + ", duration=" + duration
        + ", pageName=" + pageName
        + "}";
  }

  public static final class ElementParamsBuilderImpl extends ElementParams.ElementParamsBuilder {
    public CommonParams commonParams;
    public String elementId;
    public String contentType;
    public String refer;
    public String title;
    public Integer index;
    public Integer count;
    /**
     * Integer instead of int so that null marks a position that was never set; setPosition boxes
     * the int it is given.
     */
    public Integer position;
    public Long duration;
    public String pageName;

    public ElementParamsBuilderImpl() {
    }

    @Override
    public ElementParams.ElementParamsBuilder setCommonParams(CommonParams commonParams) {
      this.commonParams = commonParams;
      return this;
    }

    @Override
    public ElementParams.ElementParamsBuilder setElementId(String elementId) {
      this.elementId = elementId;
      return this;
    }

    /**
     * Only elementId and pageName can be read back from the builder before building.
     */
    @Override
    public String getElementId() {
      return elementId;
    }

    @Override
    public ElementParams.ElementParamsBuilder setContentType(String contentType) {
      this.contentType = contentType;
      return this;
    }

    /**
     * The extras JSON lands in refer, which getRefer returns after building.
     */
    @Override
    public ElementParams.ElementParamsBuilder setExtrasJson(String refer) {
      this.refer = refer;
      return this;
    }

    @Override
    public ElementParams.ElementParamsBuilder setTitle(String title) {
      this.title = title;
      return this;
    }

    @Override
    public ElementParams.ElementParamsBuilder setIndex(Integer index) {
      this.index = index;
      return this;
    }

    @Override
    public ElementParams.ElementParamsBuilder setCount(Integer count) {
      this.count = count;
      return this;
    }

    @Override
    public ElementParams.ElementParamsBuilder setPosition(int position) {
      this.position = position;
      return this;
    }

    @Override
    public ElementParams.ElementParamsBuilder setDuration(Long duration) {
      this.duration = duration;
      return this;
    }

    @Override
    public ElementParams.ElementParamsBuilder setPageName(String pageName) {
      this.pageName = pageName;
      return this;
    }

    @Override
    public String getPageName() {
      return pageName;
    }

    /**
     * With commonParams set but setPosition never called, missing becomes " position" and the
     * message reads "Missing required properties: position"; with neither set it reads "Missing
     * required properties: commonParams position", in that order.
     */
    @Override
    public ElementParams autoBuild() {
      String missing = "";
      if (commonParams == null) {
        missing = missing + " commonParams";
      }
      if (position == null) {
        missing = missing + " position";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // position is unboxed here, and the null check above makes sure that cannot fail.
      return new ElementParamsImpl(commonParams, elementId, contentType, refer, title, index, count, position, duration, pageName);
    }
  }
}
