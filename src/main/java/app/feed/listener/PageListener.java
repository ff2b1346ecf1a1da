/*
 * Callback for a paged view, covering a refresh and the selection of a page by position.
 */
package app.feed.listener;

public interface PageListener {
	void onRefresh();

	void onPageSelected(int position);
}
