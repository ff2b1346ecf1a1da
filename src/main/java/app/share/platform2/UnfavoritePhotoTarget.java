/*
 * On a share-sheet result, posts a CollectParams event on the default EventBus carrying the feed's
 * id, false and the source SHARE; a null feed posts nothing.
 */
package app.share.platform2;

import androidx.annotation.NonNull;

import com.dalrario.kwik.model.Feed;

import org.greenrobot.eventbus.EventBus;

import app.feed.article.FeedUtilsKt;
import app.page.ThemedPageActivity;
import favorite.model.CollectParams;
import share.platform.handler.ResultShareHandler;

public class UnfavoritePhotoTarget extends ResultShareHandler<Feed> {
    public UnfavoritePhotoTarget(@NonNull ThemedPageActivity host) {
        super(host);
    }

    @Override
    public void onResult(int handleType, String targetUrl, Feed feed) {
        if (feed == null) {
            return;
        }
        EventBus.getDefault().post(new CollectParams(FeedUtilsKt.getFeedId(feed), false, "SHARE"));
    }
}
