/*
 * Presents a pair of feeds side by side and opens the detail page when either player is tapped.
 * onCreate finds the player inside the left and right item views and binds each click to the first
 * or second feed of the current model. openFeedDetail logs the play. It then reads the header
 * feeds from the hosting fragment's page list response, wraps them in a FeedPageList through
 * createFeedList, and starts the detail activity at the tapped feed.
 */
package search.all;

import android.content.Intent;
import android.util.Pair;
import android.view.View;

import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.search.R;
import com.xyz.library.inject.module.ModuleManager;

import app.feed.list.BaseFeedPresenter;
import app.media.util.MentionParser;
import app.model.response.FeedPage;
import app.user.util.UserPropertiesKt;
import app.feed.listener.DetailIntentFactory;
import app.feed.listener.PhotoParams;
import app.search.result.SearchLogger;
import search.recommend.holder.item.RecommendTriple;
import app.search.music.SearchResultPage;
import app.search.util.SearchViews;
import ui.refresh.RefreshRecyclerFragment;
import app.list.adapter.ItemPresenter;
import app.page.ThemedPageActivity;
import app.paging.model.BasePagedModel;
import app.paging.model.PagedCollection;
import app.util2.ObjectUtils;
import app.util2.view.ViewClickHelper;
import io.reactivex.Observable;

import java.util.List;

public class VideoComparePresenter extends ItemPresenter<Pair<Feed, Feed>> {

    public View leftPlayerView;
    public View rightPlayerView;

    @Override
    public void onCreate() {
        super.onCreate();
        leftPlayerView = findViewById(R.id.item_left_video).findViewById(R.id.player);
        rightPlayerView = findViewById(R.id.item_right_video).findViewById(R.id.player);
        // The model is read at click time, so after a rebind the listener opens the newly bound
        // pair.
        ViewClickHelper.bindClick(leftPlayerView, obj -> openFeedDetail(getModel().first));
        ViewClickHelper.bindClick(rightPlayerView, obj -> openFeedDetail(getModel().second));
    }

    public final PagedCollection createFeedList(List<Feed> feeds) {
        FeedPage page = new FeedPage();
        // The cursor is the feed count as text: three feeds give "3", and an empty list gives "0".
        page.mCursor = ObjectUtils.isEmpty(feeds) ? "0" : String.valueOf(feeds.size());
        page.mFeeds = feeds;
        BasePagedModel<FeedPage, Feed> list = new FeedPageList(page);
        // The feeds are added to the list directly, so it holds them at once without loading
        // anything.
        for (Feed item : feeds) {
            list.add(item);
        }
        return list;
    }

    /**
     * Page list over an already loaded page; it never requests more.
     */
    public static class FeedPageList extends BaseFeedPresenter<FeedPage> {

        public FeedPageList(FeedPage firstPage) {
            response = firstPage;
        }

        @Override
        public void mergeResponse(FeedPage response, List<Feed> target) {
            super.mergeResponse(response, target);
            // When a fetch is needed, existing items are cleared first, so the response replaces
            // the list instead of extending it.
            if (needsFetch()) {
                target.clear();
            }
            List<Feed> feeds = response.getItems();
            // An empty page leaves target as it is after the optional clear.
            if (ObjectUtils.isEmpty(feeds)) {
                return;
            }

            for (Feed feed : feeds) {
                target.add(feed);
            }
        }

        @Override
        public Observable<FeedPage> createNetworkSource() {
            return null;
        }
    }

    public final void openFeedDetail(Feed feed) {
        // A side of the pair with no feed is ignored.
        if (feed == null) {
            return;
        }

        // The logged position is the feed's index in the list the adapter stored as state slot 1,
        // not its index in the header feeds.
        SearchLogger.logPlayPhoto(feed.mPhoto.mId, UserPropertiesKt.getUserId(feed.mUser),
                SearchViews.indexOfMatch(feed, (List) getCallerContext().getState(1)),
                ((SearchResultPage) getFragment()).getKeyword(),
                MentionParser.plainText(feed.mPhoto.desc),
                ((SearchResultPage) getFragment()).getTabType());

        RecommendTriple triple = ((SearchAllPageList) ((RefreshRecyclerFragment) getFragment()).getPresenter()).getResponse();
        // Without header feeds there is nothing to page through, so the click only logs.
        if (triple == null || triple.headerInfo == null || ObjectUtils.isEmpty(triple.headerInfo.mFeeds)) {
            return;
        }

        // Open the detail page over the header feeds, starting at the tapped one.
        int currentIndex = triple.headerInfo.mFeeds.indexOf(feed);
        PhotoParams.Builder builder = new PhotoParams.Builder(2147483641);
        builder.setShowSinglePage(false);
        builder.setPageList(createFeedList(triple.headerInfo.mFeeds));
        builder.setAllowPause(true);
        builder.setCurrentIndex(currentIndex);
        PhotoParams photoParams = builder.build();
        Intent intent = ModuleManager.getModule(DetailIntentFactory.class).createDetailIntent(photoParams);
        // SINGLE_TOP with CLEAR_TOP reuses an existing detail activity on the back stack and
        // removes the activities above it, instead of stacking a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        ((ThemedPageActivity) getActivity3()).startResultActivity(intent, 129, null);
    }
}
