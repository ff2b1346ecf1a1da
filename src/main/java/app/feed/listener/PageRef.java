/*
 * Mutable pair of a page id and an int position, with both fields public.
 */
package app.feed.listener;

public class PageRef {
	public String pageId;
	public int position;

	public PageRef(String pageId, int position) {
		this.pageId = pageId;
		this.position = position;
	}
}
