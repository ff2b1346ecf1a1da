/*
 * Abstract feed presenter that builds each page request, logs whether the fetch succeeded, writes
 * the first page to the disk cache, and strips blocked feeds and resolves hosts when merging a
 * page. After a response, it compares the current items with the new page and tracks feeds that
 * dropped out in feedCache. Once ten or more of those are unmarked, it queues them with
 * TagPrefetcher. Subclasses supply the network source and the cache key. Two event handlers mark
 * feeds whose cover was set and block disliked photo ids.
 */
package app.core.home.feed;

import android.os.SystemClock;

import com.dalrario.kwik.init.module.AdColdStartInitModule;
import com.dalrario.kwik.log.realtime.FeedCoverSetEvent;
import com.dalrario.kwik.model.Feed;

import app.network.rx.ResponseMapper;
import match.result.ApiResponse;
import app.network.scheduler.RxSchedulers;
import app.feed.model.FeedDislikedEvent;
import g.m.d.feed.cache.FeedCache;
import feed.blocklist.BlockedFeeds;
import home.tab.prefetch.FeedFilter;
import home.tab.prefetch.HostResolver;
import home.tab.tagcache.TagPrefetcher;
import app.feed.stat.FeedListLogger;
import app.model.response.PassBackFeedPage;
import app.cache.disk.CacheManager;

import io.reactivex.Observable;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

abstract public class FeedListBase extends BaseHomeFeedPresenter {
    public final int tabId;
    public final FeedCache feedCache;
    /**
     * Starts true, so updateCoverCache does nothing until onLoadResult has stored a hasMore of
     * false.
     */
    public boolean refreshing = true;

    public FeedListBase(int tabId) {
        this.tabId = tabId;
        feedCache = new FeedCache();
    }

    @Override
    public Observable<PassBackFeedPage> createFeedRequest() {
        FeedListLogger logger = new FeedListLogger(tabId, isFirstPage(),
                AdColdStartInitModule.getColdStartFlag().get(), SystemClock.elapsedRealtime());
        // updateCoverCache runs on every emitted page, downstream of the IO observeOn in
        // fetchFeeds.
        return fetchFeeds(logger).doOnNext(this::updateCoverCache);
    }

    @Override
    public void mergeResponse(PassBackFeedPage response, List<Feed> items) {
        super.mergeResponse(response, items);
        // Runs after super.mergeResponse, so blocked feeds and host resolution apply to the list
        // the base class produced.
        FeedFilter.removeBlocked(items);
        HostResolver.resolveHosts(items);
    }

    @Override
    public void onLoadResult(boolean hasMore, PassBackFeedPage response) {
        refreshing = hasMore;
        super.onLoadResult(hasMore, response);
    }

    public void updateCoverCache(PassBackFeedPage response) {
        // Only the first page is considered, and only while refreshing is false.
        if (!isFirstPage() || refreshing) {
            return;
        }
        final List<Feed> feeds = getItems();
        List<Feed> validFeeds = response.getItems();
        for (Feed feed : feeds) {
            // Marked feeds (cover set) are dropped from the cache, and feeds missing from the new
            // page are added unmarked. Example: items A, B, C with B marked and response [A]: B is
            // removed and C is added unmarked.
            if (feedCache.isMarked(feed)) {
                feedCache.remove(feed);
            } else if (!validFeeds.contains(feed) && shouldCacheFeed(feed)) {
                feedCache.setMarked(feed, false);
            }
        }
        // Hand the feeds over for prefetching once enough unmarked ones have built up.
        List<Feed> unmarkedFeeds = feedCache.getUnmarkedFeeds();
        // With nine unmarked feeds nothing is queued; the tenth triggers queueFeeds with the whole
        // unmarked list.
        if (unmarkedFeeds.size() >= 10) {
            TagPrefetcher.queueFeeds(unmarkedFeeds);
        }
    }

    /**
     * Hook that lets a subclass keep a feed out of feedCache; here every feed qualifies.
     */
    public boolean shouldCacheFeed(Feed feed) {
        return true;
    }

    public final Observable<PassBackFeedPage> fetchFeeds(FeedListLogger logger) {
        return createFeedSource()
                .observeOn(RxSchedulers.IoScheduler)
                .map(new ResponseMapper<>())
                .doOnError(throwable -> {
                    // Code 8 reports a failed fetch, and code 7 reports each result together with
                    // its mLlsid.
                    logger.reportFetchFeedList(8, false, null);
                })
                .doOnNext(result -> {
                    logger.reportFetchFeedList(7, false, result.mLlsid);
                })
                .doOnNext(result -> {
                    if (isFirstPage()) {
                        // Only the first page is persisted, under the subclass's key.
                        CacheManager.put(getCacheKey(), result, PassBackFeedPage.class, -1L);
                    }
                });
    }

    public abstract Observable<ApiResponse<PassBackFeedPage>> createFeedSource();

    public abstract String getCacheKey();

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FeedCoverSetEvent event) {
        // Feeds not in this presenter's list are ignored.
        if (containsItem(event.mFeed)) {
            feedCache.setMarked(event.mFeed, true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FeedDislikedEvent event) {
        BlockedFeeds.block(event.photoId);
    }
}
