package app.feed.callback;

import ui.refresh.RefreshRecyclerFragment;

/**
 * Refresh list fragment whose subclasses must accept a feed title through bindFeedTitle.
 */
public abstract class FeedSectionFragment<T> extends RefreshRecyclerFragment<T> {
	public abstract void bindFeedTitle(String title);
}
