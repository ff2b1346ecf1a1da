/*
 * Share implementation looked up at runtime: it creates trackers for a share source, builds the
 * platform panel adapter and overrides platform labels.
 */
package app.share.platform3;

import app.list.adapter.BaseItemAdapter;
import app.page.ThemedPageActivity;

public interface SharePlatformModule {
	ShareTracker createTracker(@androidx.annotation.NonNull ThemedPageActivity activity, @androidx.annotation.NonNull Object params, int from);

	BaseItemAdapter createPanel(boolean hasFriends, int from, StringConsumer clicked);

	void setPlatformLabel(int id, String text);
}
