package profile.feed;

import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.profile.R;
import com.dalrario.kwik.profile.post.presenter.FeedItemMarkPresenter;
import com.dalrario.kwik.profile.post.presenter.ProfilePostPrivacyPresenter;

import app.list.adapter.ItemPresenter;

public class FeedItemPresenter extends ItemPresenter<Feed> {
    /**
     * The cover view gets two children: FeedCoverPresenter, which loads the image, and
     * FeedCoverSizePresenter, added after it, which sizes the cover.
     */
    public FeedItemPresenter() {
        addChild(R.id.iv_post_cover, new FeedCoverPresenter());
        addChild(0, new FeedCountPresenter());
        addChild(R.id.feed_mark_iv, new FeedItemMarkPresenter());
        addChild(R.id.privacy_view, new ProfilePostPrivacyPresenter());
        addChild(R.id.iv_post_cover, new FeedCoverSizePresenter());
        addChild(0, new FeedOpenPresenter());
    }
}
