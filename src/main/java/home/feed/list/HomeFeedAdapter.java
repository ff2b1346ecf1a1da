/*
 * Adapter for the home feed grid that turns each item into a view type, a view and a composed
 * ItemPresenter. getItemViewType classifies items as Feed or PublishTask; createView inflates the
 * matching layout and makes publish-progress and full-span photo rows span both columns.
 * createPresenter then adds the child presenters for that type, and every type also gets the
 * optional ones. Each holder context gets its own looping FeedPlayer. The PhotoReducer is used for
 * long presses in layout type 8 and is dismissed on the first back press.
 */
package home.feed.list;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.dalrario.kwik.homepage.R;
import com.dalrario.kwik.init.util.skin.SkinManager;
import com.dalrario.kwik.model.Feed;

import app.page.ThemedPageActivity;
import app.list.adapter.ItemPresenter;
import app.list.adapter.ItemViewHolder;
import app.feed.model.FirstBackPressEvent;
import app.config2.TestConfig;
import g.m.d.player.KwikVodPlayer;
import feed.player.FeedPlayer;
import app.publish.PublishTask;
import app.core.home.feed.BaseRealShowAdapter;
import feed.blocklist.PhotoReducer;
import app.feed.cardtext.AttitudePresenter;
import app.feed.cardtext.AuthenticationIconPresenter;
import app.feed.cardtext.AvatarPresenter;
import app.feed.cardtext.CoverPresenter;
import app.feed.cardtext.DescBackgroundPresenter;
import app.feed.cardtext.FeedClickPresenter;
import app.feed.cardtext.FeedTitlePresenter;
import app.feed.cardtext.LongPressPresenter;
import app.feed.cardtext.NamePresenter;
import app.feed.cardtext.SponsoredPresenter;
import app.feed.cardtext.SubjectPresenter;
import app.feed.cardtext.TitleTextPresenter;
import app.feed.cardtext.TypeIconPresenter;
import app.feed.cardtext.ViewAllPresenter;
import app.feed.tag.base.TagFeedPresenter;
import app.feed.tag.item.TagContainerPresenter;
import app.feed.tag.item.TagCoverPresenter;
import app.feed.tag.item.TagIconPresenter;
import app.feed.tag.item.TagInfoPresenter;
import app.home.tips.presenter.FeedCoverPresenter;
import app.home.tips.presenter.GradientBackgroundPresenter;
import app.home.tips.presenter.PlayerLifecyclePresenter;
import app.home.tips.presenter.ProgressPresenter;
import app.home.tips.presenter.SurfacePresenter;
import app.home.tips.presenter.TipsClickPresenter;
import app.home.tips.presenter.TipsVisibilityPresenter;
import app.home.tips.presenter.VolumePresenter;
import app.util2.ViewUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class HomeFeedAdapter extends BaseRealShowAdapter {
    /**
     * Passed to every SubjectPresenter the adapter creates.
     */
    public final int subjectId;
    /**
     * Given to the click, attitude and tips presenters; value 8 together with a listener turns on
     * long press.
     */
    public final int layoutType;
    /**
     * May be null; long press and back-press dismissal are then skipped.
     */
    public final PhotoReducer listener;


    public HomeFeedAdapter(int subjectId, int layoutType, PhotoReducer listener) {
        this.subjectId = subjectId;
        this.layoutType = layoutType;
        this.listener = listener;
    }

    /**
     * Builds the children for view type 3, the hashtag collection card.
     */
    public final ItemPresenter addHashtagPresenters(ItemPresenter presenter) {
        presenter.addChild(0, new TagCoverPresenter());
        presenter.addChild(0, new TagInfoPresenter());
        presenter.addChild(0, new TagIconPresenter());
        presenter.addChild(R.id.tag_container, new TagContainerPresenter());
        return presenter;
    }

    /**
     * Applied to every view type by createPresenter, including publish progress and unknown types.
     */
    public final ItemPresenter addOptionalPresenters(ItemPresenter presenter) {
        if (TestConfig.isExpTag()) {
            presenter.addChild(0, new TitleTextPresenter());
        }
        return presenter;
    }

    /**
     * Builds the children for view type 0, the photo card; the extra name and background
     * presenters depend on the skin mode at the time of the call.
     */
    public final ItemPresenter addFeedPresenters(ItemPresenter presenter) {
        presenter.addChild(0, new FeedClickPresenter(this.layoutType));
        presenter.addChild(0, new CoverPresenter());
        presenter.addChild(0, new AvatarPresenter());
        presenter.addChild(R.id.image_logo, new TypeIconPresenter());
        presenter.addChild(0, new AttitudePresenter(this.layoutType));
        presenter.addChild(R.id.subject, new SubjectPresenter(this.subjectId));
        presenter.addChild(R.id.title, new FeedTitlePresenter());
        presenter.addChild(0, new ViewAllPresenter());
        presenter.addChild(0, new SponsoredPresenter());
        // TagFeedFragment creates this adapter with layout type 8 and a PhotoReducer, so its cards
        // get long press.
        if (listener != null && this.layoutType == 8) {
            presenter.addChild(0, new LongPressPresenter(listener));
        }
        if (SkinManager.instance.isWhiteSpecialMode()) {
            presenter.addChild(R.id.name, new NamePresenter());
            presenter.addChild(R.id.desc_background, new DescBackgroundPresenter());
        }
        return presenter;
    }

    /**
     * Builds the children for view type 2, the full-span photo with inline playback, progress and
     * volume.
     */
    public final void addPhotoPresenters(ItemPresenter presenter) {
        presenter.addChild(0, new TipsClickPresenter(this.layoutType));
        presenter.addChild(0, new FeedCoverPresenter());
        presenter.addChild(0, new SurfacePresenter());
        presenter.addChild(0, new TipsVisibilityPresenter());
        presenter.addChild(R.id.play_progress_view, new ProgressPresenter());
        presenter.addChild(0, new PlayerLifecyclePresenter());
        presenter.addChild(R.id.recommend_volume, new VolumePresenter());
        presenter.addChild(R.id.recommend_bottom_shadow, new GradientBackgroundPresenter());
        presenter.addChild(0, new AvatarPresenter());
        presenter.addChild(0, new AuthenticationIconPresenter());
        presenter.addChild(0, new AttitudePresenter(this.layoutType));
        presenter.addChild(R.id.subject, new SubjectPresenter(this.subjectId));
        presenter.addChild(R.id.title, new FeedTitlePresenter());
        presenter.addChild(0, new ViewAllPresenter());
    }

    /**
     * Every call creates a new player that repeats the video when it ends.
     */
    public final FeedPlayer createLoopingPlayer() {
        FeedPlayer feedPlayer = new FeedPlayer(new KwikVodPlayer());
        feedPlayer.setLooping(true);
        return feedPlayer;
    }

    /**
     * Black mode takes precedence; otherwise the white layout depends on whether the white special
     * mode is on.
     */
    public final int getCornerLayoutId() {
        if (SkinManager.instance.isBlackMode()) {
            return R.layout.list_item_photo_grid_corner_full_screen;
        }
        return SkinManager.instance.isWhiteSpecialMode() ? R.layout.list_item_photo_grid_corner_full_screen_white_special : R.layout.list_item_photo_grid_corner_full_screen_white;
    }

    // View types: 0 photo card, 1 publish progress, 2 full-span photo, 3 hashtag collection.
    @Override
    public int getItemViewType(int postion) {
        Object object = getItem(postion);
        if (object instanceof Feed) {
            Feed photo = (Feed) object;
            // The full-span test comes first, so a photo feed with mFullSpan set is type 2 rather
            // than 0.
            if (photo.isPhotoFeed() && photo.mPhoto.mFullSpan) {
                return 2;
            }
            if (photo.isPhotoFeed()) {
                return 0;
            }
            if (photo.isCollectionFeed()) {
                return 3;
            }
            // A Feed that is neither a photo nor a collection falls to -1, which createView and
            // createPresenter treat like the default branch.
            return -1;
        } else if (object instanceof PublishTask) {
            return 1;
        } else {
            return -1;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FirstBackPressEvent event) {
        // Reached only if this adapter is registered on the event bus.
        if (listener != null) {
            listener.dismiss();
        }
    }

    @Override
    public ItemViewHolder.HolderContext createHolderContext() {
        // The host activity must be a ThemedPageActivity, or the cast fails here.
        TagFeedPresenter holderContext = new TagFeedPresenter();
        holderContext.mActivity = (ThemedPageActivity) getDelegate().getActivity();
        holderContext.mParentFragment = getDelegate().getParentFragment();
        holderContext.mFragment = getDelegate();
        holderContext.mPlayer = createLoopingPlayer();
        return holderContext;
    }

    @Override
    public ItemPresenter createPresenter(int type) {
        ItemPresenter presenter = new ItemPresenter<>();
        if (type == 0) {
            addFeedPresenters(presenter);
        } else if (type == 2) {
            addPhotoPresenters(presenter);
        } else if (type == 3) {
            addHashtagPresenters(presenter);
        }
        // Runs after the type-specific children, so for types 1 and -1 these are the only
        // children.
        addOptionalPresenters(presenter);
        return presenter;
    }

    @Override
    public View createView(ViewGroup parent, int type) {
        StaggeredGridLayoutManager.LayoutParams layoutParams;
        // Types 1 and 2 get StaggeredGridLayoutManager params with full span so they cover both
        // columns; width -1 is match parent and height -2 is wrap content.
        if (type == 1) {
            View view = ViewUtils.inflate(parent, R.layout.post_progress_item);
            layoutParams = new StaggeredGridLayoutManager.LayoutParams(-1, -2);
            layoutParams.setFullSpan(true);
            view.setLayoutParams(layoutParams);
            return view;
        } else if (type == 2) {
            View view = ViewUtils.inflate(parent, R.layout.home_recommend_header);
            layoutParams = new StaggeredGridLayoutManager.LayoutParams(-1, -2);
            layoutParams.setFullSpan(true);
            view.setLayoutParams(layoutParams);
            return view;
        } else if (type == 3) {
            View view = ViewUtils.inflate(parent, R.layout.item_feed_hashtag);
            view.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
            return view;
        } else {
            // Type 0 and any unknown type use the skin-dependent corner card layout.
            View view = ViewUtils.inflate(parent, getCornerLayoutId());
            view.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
            return view;
        }
    }
}
