/*
 * Feed presenter whose network source is the first non-empty photo-info page for pageId, wrapped
 * in LoadingTransformer.
 */
package app.feed.load;

import app.feed.list.BaseFeedPresenter;
import app.model.response.PassBackFeedPage;
import app.ui.loading.LoadingTransformer;
import io.reactivex.Observable;

public class PhotoInfoPageLoader extends BaseFeedPresenter<PassBackFeedPage> {

    public String pageId;

    public PhotoInfoPageLoader(String pageId) {
        this.pageId = pageId;
    }

    @Override
    public Observable<PassBackFeedPage> createNetworkSource() {
        // pageId is passed through as the photo id.
        return PhotoInfoFetcher.fetchPhotoInfos(pageId)
                .compose(new LoadingTransformer<>());
    }
}
