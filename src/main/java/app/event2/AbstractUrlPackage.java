package app.event2;

/** Where an event happened: the page, its identity and type, and its params. */
public abstract class AbstractUrlPackage {

  public abstract String getIdentity();

  public abstract String getPage();

  public abstract String getPageType();

  public abstract String getParams();

  /** Sets the fields of a AbstractUrlPackage; UrlPackage.UrlPackageBuilder checks the required ones in build(). */
  public abstract static class Builder {
    public abstract Builder setIdentity(String identity);

    public abstract Builder setPage(String page);

    public abstract Builder setPageType(String pageType);

    public abstract Builder setParams(String params);

    public abstract AbstractUrlPackage build();
  }
}
