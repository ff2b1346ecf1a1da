/*
 * Base presenter for home feed tabs. It loads pages from a network request supplied by a subclass,
 * and while needsFetch() is true it keeps a per-tab copy. The cache source reads that copy through
 * TagPrefetcher, and the network source writes each result to CacheManager under getCacheKey(). A
 * listener added in the constructor reports first-page fetch start, finish and failure to
 * LaunchTracker. Pages replace the list rather than append to it, and mapIndex swaps in a new page
 * index while returning the old one.
 */
package app.core.home.feed;

import androidx.annotation.NonNull;

import home.tab.tagcache.TagPrefetcher;
import app.launch.LaunchTracker;
import app.model.response.PassBackFeedPage;
import app.feed.listener.IndexMapper;
import app.feed.list.BaseFeedPresenter;
import app.network.rx.AsyncObserver;
import app.network.scheduler.RxSchedulers;
import app.paging.model.LoadCallback;
import app.util2.ObjectUtils;
import app.cache.disk.CacheManager;

import io.reactivex.Observable;

import java.util.Collections;

public abstract class BaseHomeFeedPresenter extends BaseFeedPresenter<PassBackFeedPage> implements IndexMapper {
    /**
     * Reports to LaunchTracker only when isEmpty is true, so loads into a list that already has
     * items go unreported.
     */
    public final static class FeedStateListener implements LoadCallback {
        @Override
        public void onLoadStart(boolean isEmpty, boolean hasMore) {
            if (isEmpty) {
                LaunchTracker.getInstance().onDataFetchStart();
            }
        }
        @Override
        public void onLoadSuccess(boolean isEmpty, boolean hasMore) {
            if (isEmpty) {
                LaunchTracker.getInstance().onDataFetchFinished(hasMore);
            }
        }
        @Override
        public void onLoadError(boolean isEmpty, Throwable error) {
            if (isEmpty) {
                LaunchTracker.getInstance().onDataFetchFailed();
            }
        }
    }

    @NonNull
    public abstract Observable<PassBackFeedPage> createFeedRequest();

    /**
     * 缓存Key
     */
    @NonNull
    public abstract String getCacheKey();

    @Override
    public boolean isCacheFirst() {
        return false;
    }

    public BaseHomeFeedPresenter() {
        addListener(new FeedStateListener());
    }
    @Override
    public final Observable<PassBackFeedPage> createCacheSource() {
        if (needsFetch()) {
            return Observable.fromCallable(() -> {
                PassBackFeedPage passBackFeedPage = TagPrefetcher.readTagFeeds(getCacheKey());
                // A missing or empty cached page is replaced by an empty PassBackFeedPage. The
                // callable therefore never returns null, which RxJava's fromCallable would turn
                // into an error.
                if (passBackFeedPage == null || ObjectUtils.isEmpty3(passBackFeedPage.getItems())) {
                    passBackFeedPage = new PassBackFeedPage();
                    passBackFeedPage.mFeeds = Collections.emptyList();
                }
                return passBackFeedPage;
            }).subscribeOn(RxSchedulers.IoScheduler);
        }
        // No cache Observable is built when needsFetch() is false.
        return null;
    }

    @Override
    public final Observable<PassBackFeedPage> createNetworkSource() {
        return createFeedRequest()
                .doOnNext(AsyncObserver.wrap(result -> {
                    String message = "result = " + result.getItems().size();
                    if (needsFetch()) {
                        // The write happens inside doOnNext, before downstream observers receive
                        // the page, and only while needsFetch() holds.
                        CacheManager.put(getCacheKey(), result, PassBackFeedPage.class, -1L);
                    }
                }));
    }

    public int pageIndex;
    public final int getPageIndex() {
        return pageIndex;
    }

    @Override
    public int mapIndex(int pageIndex) {
        // Example: with pageIndex at 2, mapIndex(3) stores 3 and returns 2.
        int oldPageIndex = this.pageIndex;
        this.pageIndex = pageIndex;
        return oldPageIndex;
    }

    @Override
    public boolean isAppendMode() {
        return false;
    }
    @Override
    public boolean isPaged() {
        return true;
    }
}
