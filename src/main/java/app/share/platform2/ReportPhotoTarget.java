package app.share.platform2;

import com.dalrario.kwik.model.Feed;

import app.page.ThemedPageActivity;
import app.base.main.feed.util.FeedUtils;
import share.platform.handler.ResultShareHandler;
import app.feed.action.FeedReporter;

public class ReportPhotoTarget extends ResultShareHandler<Feed> {
    public ReportPhotoTarget(@androidx.annotation.NonNull ThemedPageActivity host) {
        super(host);
    }

    @Override
    public void onResult(int id, String name, Feed data) {
        reportFeed(data);
    }

    /**
     * Unlike delete and privacy, this needs neither login nor the actionable check. Only a null feed
     * is skipped.
     */
    public final void reportFeed(Feed feed) {
        if (feed == null) return;
        FeedReporter.reportFeed(FeedUtils.getFeedId(feed));
    }
}
