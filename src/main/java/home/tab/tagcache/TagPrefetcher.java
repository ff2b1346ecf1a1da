/*
 * Runs two background prefetches for home tabs. Feed prefetch takes feeds from a queue one at a
 * time and downloads the first image of each to the disk cache, moving on when the download
 * finishes or fails. Tag prefetch loads the first feed page of each tag in tagsToPrefetch and
 * stores it in CacheManager unless it is already cached. Each path runs only while its flag is
 * set, and enabling a path also starts it.
 */
package home.tab.tagcache;

import android.annotation.SuppressLint;
import android.util.Pair;

import com.facebook.imagepipeline.common.Priority;
import com.facebook.imagepipeline.request.ImageRequest;
import com.dalrario.kwik.image.tools.PhotoImageSize;
import com.dalrario.kwik.init.module.AdColdStartInitModule;
import com.dalrario.kwik.model.Feed;

import app.cache.disk.CacheManager;
import app.imagestats.PhotoRequestInfo;
import app.imagestats.request.ImageRequestFactory;
import app.model.response.PassBackFeedPage;
import app.network.rx.ResponseMapper;
import app.network.scheduler.RxSchedulers;
import app.tab.page.TabItem;
import app.tab.page.TabRegistry;
import app.util2.ObjectUtils;
import app.util2.ThreadPools;
import home.feed.service.HomeServices;

import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;

import io.reactivex.Observable;

import io.reactivex.internal.functions.Functions;

import java.util.Deque;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.TimeUnit;

public final class TagPrefetcher {

    public static final Deque<Feed> prefetchQueue = new LinkedBlockingDeque<>();
    /**
     * Tabs whose tag feeds prefetchTags loads; if this is null or empty, that call returns at
     * once.
     */
    public static List<TabItem> tagsToPrefetch;

    public static boolean feedPrefetchEnabled = false;
    public static boolean tagPrefetchEnabled = false;

    static {
        TimeUnit.HOURS.toMillis(1L);
    }

    public static void onTabSelected(TabRegistry tabRegistry) {
    }

    public static void onPrefetchDone() {
        prefetchNextFeed();
    }

    public static Observable<PassBackFeedPage> fetchHotTagFeeds(int tagId) {
        return HomeServices.getService().getHotTagFeeds(
                AdColdStartInitModule.getColdStartFlag().get(),
                null,
                1,
                tagId,
                false,
                false
        ).map(new ResponseMapper<>());
    }

    public static String tagApiCacheKey(int tagId) {
        return tagId + "_tag_api_cache_key";
    }

    /**
     * Both key builders prefix the tag id, so tag 42 maps to "42_tag_prefetch_cache_key" here.
     */
    public static String tagPrefetchCacheKey(int tagId) {
        return tagId + "_tag_prefetch_cache_key";
    }

    /**
     * Clearing a flag only stops further steps; a download or fetch already started still
     * completes.
     */
    public static void disableFeedPrefetch() {
        feedPrefetchEnabled = false;
    }

    public static void disableTagPrefetch() {
        tagPrefetchEnabled = false;
    }

    public static void enableFeedPrefetch() {
        feedPrefetchEnabled = true;
        prefetchNextFeed();
    }

    public static void enableTagPrefetch() {
        tagPrefetchEnabled = true;
        prefetchTags();
    }

    /**
     * Returns the cached page with every feed whose photo type is neither 1 nor 2 removed from its
     * list, or null when nothing is cached under the key.
     */
    public static PassBackFeedPage readTagFeeds(String tag) {
        PassBackFeedPage tagFeedPage = CacheManager.get(tag, PassBackFeedPage.class);
        if (tagFeedPage != null) {
            Iterator<Feed> iterator = tagFeedPage.mFeeds.iterator();

            while (iterator.hasNext()) {
                Feed next = iterator.next();

                int mType = next.mPhoto.mType;
                if (mType != 2 && mType != 1) {
                    iterator.remove();
                }
            }
            return tagFeedPage;
        }

        return null;
    }

    public static void prefetchNextFeed() {
        if (!feedPrefetchEnabled) return;

        // poll returns null on an empty queue, which ends the chain.
        Feed feed = prefetchQueue.poll();

        if (feed == null) return;

        ImageRequest[] imageRequests = ImageRequestFactory.createFeedRequests(
                feed,
                PhotoImageSize.LARGE,
                null);

        // With no image request the chain stops, and the rest of the queue waits for the next
        // queueFeeds or enableFeedPrefetch call.
        if (imageRequests.length == 0) {
            return;
        }

        PhotoRequestInfo.PhotoRequestInfoBuilder builder = PhotoRequestInfo.builder();
        builder.withUrl(imageRequests[0].getSourceUri().toString());
        builder.withPhotoId(feed.mPhoto.mId);
        PhotoRequestInfo requestInfo = builder.build();

        // Only the first request is prefetched, at low priority, tagged with its URL and the photo
        // id.
        DataSource<Void> prefetchDataSource = Fresco.getImagePipeline()
                .prefetchToDiskCache(imageRequests[0], requestInfo, Priority.LOW);

        // Both outcomes continue with the next queued feed, so a failed image does not stall the
        // queue; the callbacks run on the IO executor.
        prefetchDataSource.subscribe(new BaseDataSubscriber<Void>() {
            @Override
            public void onFailureImpl(DataSource<Void> dataSource) {
                onPrefetchDone();
            }

            @Override
            public void onNewResultImpl(DataSource<Void> dataSource) {
                onPrefetchDone();
            }
        }, ThreadPools.ioExecutor);
    }

    public static void queueFeeds(List<Feed> feeds) {
        if (ObjectUtils.isEmpty3(feeds)) return;

        prefetchQueue.clear();

        // Takes at most the first twelve feeds and pushes them backwards with addFirst so the
        // queue keeps list order: for 20 feeds, indices 11 down to 0 are pushed and feed 0 ends up
        // at the head.
        for (int i = Math.min(12, feeds.size()) - 1; i >= 0; i--) {
            Feed feed = feeds.get(i);
            prefetchQueue.addFirst(feed);
        }

        prefetchNextFeed();
    }

    @SuppressLint("CheckResult")
    public static void prefetchTags() {
        if (ObjectUtils.isEmpty3(tagsToPrefetch)) return;
        // For each tab this skips the tab when prefetch is disabled, the tag id is -1 or the page
        // is already cached. Otherwise it blocks on the IO scheduler for the first page, checks
        // the cache again so that an entry stored during the fetch is kept, and then stores the
        // page with -1L as the last argument. Errors are printed and end the stream.
        Observable
                .fromIterable(tagsToPrefetch)
                .filter(tab -> tagPrefetchEnabled)
                .filter(tab -> tab.tagId != -1)
                .filter(tab -> !CacheManager.contains(tagPrefetchCacheKey(tab.tagId)))
                .map(tab -> new Pair<>(tab, fetchHotTagFeeds(tab.tagId).blockingFirst()))
                .filter(pair -> !CacheManager.contains(tagPrefetchCacheKey(pair.first.tagId)))
                .doOnNext(pair -> CacheManager.put(
                        tagPrefetchCacheKey(pair.first.tagId),
                        pair.second,
                        PassBackFeedPage.class,
                        -1L
                ))
                .subscribeOn(RxSchedulers.IoScheduler)
                .subscribe(Functions.emptyConsumer(), Throwable::printStackTrace);
    }
}
