package shared.platform.app.base.activity;

import lib.core.app.base.activity.SingleFragmentActivity;

/**
 * The single-fragment screen as the editor's screens extend it: they name the page's url in the
 * page log its uri.
 */
public abstract class BaseKwikActivity extends SingleFragmentActivity {

  /** The page's uri in the page log. */
  public abstract String getPageUri();

  @Override
  public String getUrl() {
    return getPageUri();
  }
}
