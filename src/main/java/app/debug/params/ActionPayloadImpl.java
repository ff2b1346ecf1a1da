/*
 * Holds the five values of one action payload in final fields that its getters return as set, and
 * pairs them with a builder that collects the same values through chained setters. The builder's
 * autoBuild is the one place a value is checked: commonParams must be set, while tag, referer,
 * pageName and eventKey may stay null. Each setter returns the builder itself, so calls can be
 * chained in any order and a repeated call replaces the earlier value.
 */
package app.debug.params;

/**
 * An immutable ActionPayload; the extras JSON is kept as the referer, which the show event carries as its content.
 */
public final class ActionPayloadImpl extends ActionPayload {
  public final CommonParams commonParams;
  public final String tag;
  public final String referer;
  public final String pageName;
  public final String eventKey;

  /**
   * Takes the values as given, with no checks; only the builder's autoBuild rejects a null
   * commonParams.
   */
  public ActionPayloadImpl(CommonParams commonParams, String tag, String referer, String pageName, String eventKey) {
    this.commonParams = commonParams;
    this.tag = tag;
    this.referer = referer;
    this.pageName = pageName;
    this.eventKey = eventKey;
  }

  @Override
  public CommonParams getCommonParams() {
    return commonParams;
  }

  @Override
  public String getTag() {
    return tag;
  }

  @Override
  public String getReferer() {
    return referer;
  }

  @Override
  public String getPageName() {
    return pageName;
  }

  @Override
  public String getEventKey() {
    return eventKey;
  }

  /**
   * Prints unset fields as the word null; for example, a payload built with only commonParams
   * shows tag=null, referer=null and so on.
   */
  @Override
  public String toString() {
    return "ActionPayload{"
        + "commonParams=" + commonParams
        + ", tag=" + tag
        + ", referer=" + referer
        + ", pageName=" + pageName
        + ", eventKey=" + eventKey
        + "}";
  }

  public static final class ActionPayloadBuilderImpl extends ActionPayload.ActionPayloadBuilder {
    public CommonParams commonParams;
    public String tag;
    public String referer;
    public String pageName;
    public String eventKey;

    public ActionPayloadBuilderImpl() {
    }

    @Override
    public ActionPayload.ActionPayloadBuilder setCommonParams(CommonParams commonParams) {
      this.commonParams = commonParams;
      return this;
    }

    @Override
    public CommonParams getCommonParams() {
      return commonParams;
    }

    @Override
    public ActionPayload.ActionPayloadBuilder setTag(String tag) {
      this.tag = tag;
      return this;
    }

    /**
     * The JSON passed here is what getReferer returns after building.
     */
    @Override
    public ActionPayload.ActionPayloadBuilder setExtrasJson(String referer) {
      this.referer = referer;
      return this;
    }

    @Override
    public ActionPayload.ActionPayloadBuilder setPageName(String pageName) {
      this.pageName = pageName;
      return this;
    }

    @Override
    public ActionPayload.ActionPayloadBuilder setEventKey(String eventKey) {
      this.eventKey = eventKey;
      return this;
    }

    @Override
    public ActionPayload autoBuild() {
      // Gathers the names of unset required properties, each with a leading space, so the message
      // reads "Missing required properties: commonParams".
      String missing = "";
      if (commonParams == null) {
        missing = missing + " commonParams";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new ActionPayloadImpl(commonParams, tag, referer, pageName, eventKey);
    }
  }
}
