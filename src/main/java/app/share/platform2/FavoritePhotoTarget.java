/*
 * Adds the chosen feed to favorites by posting CollectParams on the default EventBus. The params
 * hold the feed id, true and the SHARE source, and a null feed posts nothing.
 */
package app.share.platform2;

import com.dalrario.kwik.model.Feed;

import org.greenrobot.eventbus.EventBus;

import app.page.ThemedPageActivity;
import app.feed.article.FeedUtilsKt;
import favorite.model.CollectParams;
import share.platform.handler.ResultShareHandler;

public class FavoritePhotoTarget extends ResultShareHandler<Feed> {
    public FavoritePhotoTarget(@androidx.annotation.NonNull ThemedPageActivity host) {
        super(host);
    }

    @Override
    public void onResult(int id, String name, Feed data) {
        if (data == null) return;
        EventBus.getDefault().post(new CollectParams(FeedUtilsKt.getFeedId(data), true, "SHARE"));
    }
}
