/*
 * Loads pages of one hot-tag feed from HomeServices, sending the previous response's cursor for
 * later pages. While AppSession reports status 1, it logs how long each request took. For feedType
 * 0 it posts a single ForegroundEvent, on the first failure or on the first result without more
 * pages, and HomeMainFragment turns that event into tag prefetching. The cold-start flag is
 * cleared after any successful response.
 */
package app.core.home.feed;

import com.dalrario.kwik.init.module.AdColdStartInitModule;

import match.result.ApiResponse;
import app.core.AppSession;
import home.tab.tagcache.TagPrefetcher;
import app.feed.stat.FeedLogUtil;
import home.feed.service.HomeServices;
import app.lifecycle.ForegroundEvent;
import app.model.response.PassBackFeedPage;

import io.reactivex.Observable;

import org.greenrobot.eventbus.EventBus;

/**
 * Feed page loader for one hot tag. feedType selects the tag for the request and both cache keys.
 */
public class HotFeedPresenter extends FeedListBase {
    public final int feedType;
    public boolean initialLoad = true;
    public boolean errorReported;

    public HotFeedPresenter(int tabId, int feedType) {
        super(tabId);
        this.feedType = feedType;
    }

    public HotFeedPresenter(int tabId, int feedType, int tabName) {
        super(tabId);
        this.feedType = feedType;
        // tabName is passed to mapIndex as an int index.
        mapIndex(tabName);
    }

    @Override
    public void onLoadFailed(Throwable throwable) {
        super.onLoadFailed(throwable);
        // Only feedType 0, and at most once per presenter. errorReported is shared with
        // onLoadResult, so only the first of the two posts ForegroundEvent.
        if (feedType == 0 && !errorReported) {
            errorReported = true;
            EventBus.getDefault().post(new ForegroundEvent());
        }
    }

    public String getFeedTag() {
        return TagPrefetcher.tagPrefetchCacheKey(feedType);
    }

    @Override
    public String getCacheKey() {
        // Both keys are derived from feedType, so two presenters with the same feedType share
        // cache entries.
        return TagPrefetcher.tagApiCacheKey(feedType);
    }

    @Override
    public Observable<ApiResponse<PassBackFeedPage>> createFeedSource() {
        final long startTime = System.currentTimeMillis();
        return HomeServices.getService()
                .getHotTagFeeds(AdColdStartInitModule.getColdStartFlag().get(),
                        isFirstPage() || getResponse() == null ? null : ((PassBackFeedPage) getResponse()).mCursor,
                        getPageIndex(),
                        feedType, initialLoad, false)
                .doOnNext(response -> {
                    // The stage cost is logged with 0 on success and -1 on error, timed from when
                    // the source is built.
                    if (AppSession.getStatus() == 1) {
                        long end = System.currentTimeMillis();
                        FeedLogUtil.logStageCost("HOME_FEED_REQUEST",
                                startTime, end, 0);
                    }
                })
                .doOnError(throwable -> {
                    if (AppSession.getStatus() == 1) {
                        long end = System.currentTimeMillis();
                        FeedLogUtil.logStageCost("HOME_FEED_REQUEST",
                                startTime, end, -1);
                    }
                })
                .doOnNext(response -> AdColdStartInitModule.getColdStartFlag().set(false));
    }

    @Override
    public void onLoadResult(boolean hasMore, PassBackFeedPage response) {
        super.onLoadResult(hasMore, response);
        // Example: for feedType 0, a first result with hasMore false sets initialLoad and
        // errorReported and posts once. Later failures or final pages post nothing.
        if (feedType == 0 && !hasMore && !errorReported) {
            initialLoad = false;
            errorReported = true;
            EventBus.getDefault().post(new ForegroundEvent());
        }
    }
}
