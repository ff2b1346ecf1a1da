/*
 * Deletes the feed chosen from a share menu. Null feeds and feeds that FeedUtils does not mark
 * actionable are dropped silently.
 */
package app.share.platform2;

import com.dalrario.kwik.model.Feed;

import app.page.ThemedPageActivity;
import app.base.main.feed.util.FeedUtils;
import share.platform.handler.ResultShareHandler;
import app.feed.action.FeedDeleter;

public class DeleteFeedTarget extends ResultShareHandler<Feed> {
    public DeleteFeedTarget(@androidx.annotation.NonNull ThemedPageActivity host) {
        super(host);
    }

    @Override
    public void onResult(int id, String name, Feed data) {
        deleteFeed(data);
    }

    public final void deleteFeed(Feed feed) {
        if (feed == null) return;
        if (!FeedUtils.isActionable(feed)) {
            return;
        }
        FeedDeleter.deleteFeed(host, feed);
    }
}
