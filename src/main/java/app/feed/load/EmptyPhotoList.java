/*
 * Feed presenter over PassBackFeedPage pages whose network source factory returns null instead of
 * an Observable.
 */
package app.feed.load;

import app.feed.list.BaseFeedPresenter;
import app.model.response.PassBackFeedPage;
import io.reactivex.Observable;

public class EmptyPhotoList extends BaseFeedPresenter<PassBackFeedPage> {

    @Override
    public Observable<PassBackFeedPage> createNetworkSource() {
        return null;
    }
}
