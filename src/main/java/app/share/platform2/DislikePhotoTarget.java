/*
 * Turns a dislike chosen in a share menu into a FeedRef event that carries the feed id. The event
 * goes on the default EventBus, so subscribers do the work. A null feed posts nothing.
 */
package app.share.platform2;

import com.dalrario.kwik.model.Feed;

import org.greenrobot.eventbus.EventBus;

import app.page.ThemedPageActivity;
import app.feed.article.FeedUtilsKt;
import app.feed.model.FeedRef;
import share.platform.handler.ResultShareHandler;

public class DislikePhotoTarget extends ResultShareHandler<Feed> {
    public DislikePhotoTarget(@androidx.annotation.NonNull ThemedPageActivity host) {
        super(host);
    }

    @Override
    public void onResult(int id, String name, Feed data) {
        if (data == null) return;
        EventBus.getDefault().post(new FeedRef(FeedUtilsKt.getFeedId(data)));
    }
}
