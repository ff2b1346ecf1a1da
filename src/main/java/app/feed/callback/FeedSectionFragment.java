package app.feed.callback;

import ui.refresh.RefreshRecyclerFragment;

/**
 * Refresh list fragment whose subclasses must accept a user id through bindUserId.
 */
public abstract class FeedSectionFragment<T> extends RefreshRecyclerFragment<T> {
	public abstract void bindUserId(String userId);
}
