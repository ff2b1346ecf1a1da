/*
 * Callback through which a pager page learns that it has just been selected.
 */
package app.tab.pager;

public interface PageVisibilityListener {
    void onPageVisible();
}
