/*
 * Static helpers that take a PageChangeListener with a page position or a scroll state.
 */
package app.pager.bridge;

public final class PageNotifier {

  public static void notifyPageSelected(PageChangeListener listener, int position) {
  }

  public static void notifyPageReset(PageChangeListener listener, int state) {
  }
}
