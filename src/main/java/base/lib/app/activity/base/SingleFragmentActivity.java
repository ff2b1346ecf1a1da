package base.lib.app.activity.base;

/**
 * The single-fragment screen as the earlier version's screens extend it: they name the page's url
 * in the page log its subtitle.
 */
public abstract class SingleFragmentActivity extends lib.core.app.base.activity.SingleFragmentActivity {

  /** The page's subtitle in the page log. */
  public abstract String getSubtitle();

  @Override
  public String getUrl() {
    return getSubtitle();
  }
}
