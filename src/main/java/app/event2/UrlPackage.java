/*
 * Immutable page descriptor holding identity, page, params and page type, all four required. Its
 * builder's setters reject null at once, and build reports every field still unset in one
 * IllegalStateException. A UrlPackage from the builder therefore never holds null, which equals
 * and hashCode rely on when they dereference each field.
 */
package app.event2;

public final class UrlPackage extends AbstractUrlPackage {
  public final String identity;
  public final String page;
  public final String params;
  public final String pageType;

  public UrlPackage(
      String identity,
      String page,
      String params,
      String pageType) {
    this.identity = identity;
    this.page = page;
    this.params = params;
    this.pageType = pageType;
  }

  @Override
  public String getIdentity() {
    return identity;
  }

  @Override
  public String getPage() {
    return page;
  }

  @Override
  public String getPageType() {
    return pageType;
  }

  @Override
  public String getParams() {
    return params;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Compares against any AbstractUrlPackage through its getters, so an equal object need not be
    // of this class.
    if (o instanceof AbstractUrlPackage) {
      AbstractUrlPackage that = (AbstractUrlPackage) o;
      return this.identity.equals(that.getIdentity())
          && this.page.equals(that.getPage())
          && this.params.equals(that.getParams())
          && this.pageType.equals(that.getPageType());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Same multiply-by-1000003-then-XOR scheme as TaskEvent, over the four fields in equals order,
    // with int overflow wrapping.
    int h = 1;
    h *= 1000003;
    h ^= this.identity.hashCode();
    h *= 1000003;
    h ^= this.page.hashCode();
    h *= 1000003;
    h ^= this.params.hashCode();
    h *= 1000003;
    h ^= this.pageType.hashCode();
    return h;
  }

  @Override
  public String toString() {
    return "UrlPackage{"
        + "identity=" + identity + ", "
        + "page=" + page + ", "
        + "params=" + params + ", "
        + "pageType=" + pageType
        + "}";
  }

  public static final class UrlPackageBuilder extends AbstractUrlPackage.Builder {
    public String identity;
    public String page;
    public String params;
    public String pageType;

    @Override
    public AbstractUrlPackage build() {
      // Names are appended in field order, e.g. only page set gives "Missing required properties:
      // identity params pageType".
      String missing = "";
      if (identity == null) {
        missing += " identity";
      }
      if (page == null) {
        missing += " page";
      }
      if (params == null) {
        missing += " params";
      }
      if (this.pageType == null) {
        missing += " pageType";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new UrlPackage(
          this.identity,
          this.page,
          this.params,
          this.pageType);
    }

    /**
     * Returns the base Builder type so chained calls go through AbstractUrlPackage.Builder; null
     * is rejected here, before build.
     */
    @Override
    public Builder setIdentity(String identity) {
      if (identity == null) {
        throw new NullPointerException("Null identity");
      }
      this.identity = identity;
      return this;
    }

    @Override
    public Builder setPage(String page) {
      if (page == null) {
        throw new NullPointerException("Null page");
      }
      this.page = page;
      return this;
    }

    @Override
    public Builder setPageType(String pageType) {
      if (pageType == null) {
        throw new NullPointerException("Null pageType");
      }
      this.pageType = pageType;
      return this;
    }

    @Override
    public Builder setParams(String params) {
      if (params == null) {
        throw new NullPointerException("Null params");
      }
      this.params = params;
      return this;
    }

  }

}
