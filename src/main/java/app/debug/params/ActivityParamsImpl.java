/*
 * Keeps a page's name, title and activity hash in final fields and builds them through a chained
 * builder whose setters may be called in any order. Nothing is required, so any of the three may
 * be null both in the builder and in the built value.
 */
package app.debug.params;

/**
 * An immutable ActivityParams: the page name and title, and the hash of the activity it belongs to.
 */
public final class ActivityParamsImpl extends ActivityParams {
  public final String pageName;
  public final String pageTitle;
  /**
   * Boxed, so an unset hash stays null instead of becoming 0.
   */
  public final Integer activityHash;

  public ActivityParamsImpl(String pageName, String pageTitle, Integer activityHash) {
    this.pageName = pageName;
    this.pageTitle = pageTitle;
    this.activityHash = activityHash;
  }

  @Override
  public String getPageName() {
    return pageName;
  }

  @Override
  public String getPageTitle() {
    return pageTitle;
  }

  @Override
  public Integer getActivityHash() {
    return activityHash;
  }

  @Override
  public String toString() {
    return "ActivityParams{"
        + "pageName=" + pageName
        + ", pageTitle=" + pageTitle
        + ", activityHash=" + activityHash
        + "}";
  }

  public static final class ActivityParamsBuilderImpl extends ActivityParams.ActivityParamsBuilder {
    public String pageName;
    public String pageTitle;
    public Integer activityHash;

    public ActivityParamsBuilderImpl() {
    }

    @Override
    public ActivityParams.ActivityParamsBuilder setPageName(String pageName) {
      this.pageName = pageName;
      return this;
    }

    /**
     * The builder exposes getters for the name and title, so code can read them back before
     * building.
     */
    @Override
    public String getPageName() {
      return pageName;
    }

    @Override
    public ActivityParams.ActivityParamsBuilder setPageTitle(String pageTitle) {
      this.pageTitle = pageTitle;
      return this;
    }

    @Override
    public String getPageTitle() {
      return pageTitle;
    }

    @Override
    public ActivityParams.ActivityParamsBuilder setActivityHash(Integer activityHash) {
      this.activityHash = activityHash;
      return this;
    }

    /**
     * Checks nothing and never throws; a builder with no setter called builds a value whose three
     * getters all return null.
     */
    @Override
    public ActivityParams autoBuild() {
      return new ActivityParamsImpl(pageName, pageTitle, activityHash);
    }
  }
}
