/*
 * Loads a PassBackFeedPage for the detail feed in one of two modes. Given a page id, it zips the
 * photo-info page with a home-feed page and merges them. Given a Feed, it either emits that feed
 * alone as a page or requests home feed items for it through requestFeeds. The static firstLoad
 * flag is shared by every instance.
 */
package app.feed.load;

import app.feed.list.BaseFeedPresenter;
import app.base.main.feed.util.FeedUtils;
import app.home.intent.HomeIntentFactory;
import app.model.response.PassBackFeedPage;
import app.network.rx.ResponseMapper;
import app.ui.loading.LoadingTransformer;
import com.dalrario.kwik.init.module.AdColdStartInitModule;
import com.dalrario.kwik.model.Feed;
import com.xyz.library.inject.module.ModuleManager;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FeedPageLoader extends BaseFeedPresenter<PassBackFeedPage> {

    public String pageId;
    public PassBackFeedPage result;

    public Feed feed;
    /**
     * Starts true; requestFeeds sets it to false on every emitted page, for all loaders.
     */
    public static boolean firstLoad = true;

    public FeedPageLoader(String pageId) {
        this.pageId = pageId;
        result = new PassBackFeedPage();
        result.mFeeds = Collections.EMPTY_LIST;
    }

    public FeedPageLoader(Feed feed) {
        this.feed = feed;
        result = new PassBackFeedPage();
        result.mFeeds = new ArrayList<>();
        loadData();
    }

    /**
     * In the Feed mode, needsFetch() chooses between a one-item page carrying cursor "1" and a
     * real request.
     */
    @Override
    public Observable<PassBackFeedPage> createNetworkSource() {
        if (feed != null) {
            if (needsFetch()) {
                return Observable.fromCallable(() -> {
                    PassBackFeedPage passBackFeedPage = new PassBackFeedPage();
                    passBackFeedPage.mFeeds = new ArrayList<>();
                    passBackFeedPage.mFeeds.add(feed);
                    passBackFeedPage.mCursor = "1";
                    return passBackFeedPage;
                });
            } else {
                return requestFeeds();
            }
        } else {
            // zip waits for one page from each side. Example: 1 photo-info item and 3 feed items
            // give 4 items, photo info first, on the feed page with that page's cursor.
            return Observable.zip(PhotoInfoFetcher.fetchPhotoInfos(pageId), requestFeeds(), FeedMerger.INSTANCE)
                    .compose(new LoadingTransformer<PassBackFeedPage>());
        }
    }

    public final Observable<PassBackFeedPage> requestFeeds() {
        String cursor = null;
        // The cursor is null when needsFetch() is true or no response exists; otherwise the
        // request continues from the previous response's cursor.
        if (!needsFetch() && getResponse() != null) {
            cursor = getResponse().mCursor;
        }
        return (feed != null
                ? ModuleManager.getModule(HomeIntentFactory.class).fetchHomeFeed(cursor, 2,
                        FeedUtils.getFeedId(feed), firstLoad)
                : ModuleManager.getModule(HomeIntentFactory.class).fetchHomeFeedPage(cursor, 2, firstLoad))
                .map(new ResponseMapper<>())
                .onErrorReturn(throwable -> {
                    throwable.printStackTrace();
                    // In page id mode the fallback is a fresh immutable empty page; in Feed mode
                    // it is the page built in the constructor.
                    if (feed == null) {
                        result = new PassBackFeedPage();
                        result.mFeeds = Collections.EMPTY_LIST;
                    }
                    return result;
                })
                .doOnNext(feedPage1 -> {
                    // This runs after onErrorReturn, so an error fallback page also clears
                    // firstLoad and the cold-start flag.
                    firstLoad = false;
                    AdColdStartInitModule.getColdStartFlag().set(false);
                });
    }

    public static PassBackFeedPage mergeFeeds(PassBackFeedPage feedPage, PassBackFeedPage result) throws Exception {
        List<Feed> feeds = new ArrayList<>();
        // A null item list on either page makes addAll throw NullPointerException. The second page
        // is changed and returned, so it keeps its cursor.
        feeds.addAll(feedPage.getItems());
        feeds.addAll(result.getItems());
        result.mFeeds = feeds;
        return result;
    }

    public boolean isRefreshEnabled() {
        return false;
    }

    public boolean isLoadMoreEnabled() {
        return false;
    }
}
