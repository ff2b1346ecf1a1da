/*
 * Gets a local, playable copy of a feed's video. fetchVideoCache first returns an existing
 * per-feed file from the files directory, preferring the watermarked one. Otherwise it polls
 * PlayUrlResolver every 500 ms on the IO scheduler until a URL appears. A network URL or a missing
 * file is exported from the player's native cache by exportNativeCache into the per-feed file that
 * matches the watermark flag, and CachePathSetter records that path as localUrl. Results arrive on
 * the app scheduler.
 */
package app.video.download;

import android.text.TextUtils;
import android.webkit.URLUtil;

import com.dalrario.kwik.model.Feed;
import com.kwai.video.cache.CacheTask;

import app.media.cache.CacheKeys;
import app.media.feed.PlayUrlResolver;
import app.media.feed.PlayableUrl;
import app.ui.loading.LoadingTransformer;
import app.util2.NetworkUtils;
import app.util2.UrlUtils;

import app.base.main.feed.util.FeedUtils;
import app.core.AppDirs;
import app.network.scheduler.RxSchedulers;

import g.m.d.player.VideoCacheUtils;

import io.reactivex.Observable;

import java.io.File;
import java.util.concurrent.TimeUnit;

public final class VideoCacheFetcher {

    /**
     * export from native cache task to the given path
     */
    public static Observable<String> exportNativeCache(final String originUrl, final String cacheKey, final String cachePath) {
        // Each subscription builds and runs a new export task, and every outcome releases the task
        // before signalling; cachePath is emitted once, on success.
        return Observable.create(emitter -> {
            final CacheTask task = VideoCacheUtils.newExportTask(originUrl, cacheKey,
                    UrlUtils.extractHost(originUrl), cachePath);
            task.run(new CacheTask.CacheTaskListener() {
                @Override
                public void onCancelled() {
                    task.releaseAsync();
                    emitter.onError(new RuntimeException("cancel export native cache"));
                }

                @Override
                public void onFailed(int reason) {
                    task.releaseAsync();
                    emitter.onError(new RuntimeException("fail to export native cache: " + reason));
                }

                @Override
                public void onSuccessful() {
                    task.releaseAsync();
                    emitter.onNext(cachePath);
                    emitter.onComplete();
                }
            });
        });
    }

    /**
     * fetch video cache from {@link PlayUrlResolver#resolvePlayUrl(Feed)} function
     */
    public static Observable<PlayableUrl> fetchVideoCache(Feed feed, LoadingTransformer.Builder builder) {
        // Example: feed id 42 checks 42_cache_with_watermark.mp4 first, then 42_cache.mp4.
        File cacheWithWatermark = new File(AppDirs.getFilesDir2(),
                FeedUtils.getFeedId(feed) + "_cache_with_watermark.mp4");
        if (cacheWithWatermark.exists()) {
            return Observable.just(new PlayableUrl(cacheWithWatermark.getAbsolutePath(), true));
        }

        File cacheWithoutWatermark = new File(AppDirs.getFilesDir2(),
                FeedUtils.getFeedId(feed) + "_cache.mp4");
        if (cacheWithoutWatermark.exists()) {
            return Observable.just(new PlayableUrl(cacheWithoutWatermark.getAbsolutePath(), false));
        }

        // poll the play url until one is available
        Observable<Long> obs = Observable.interval(500, TimeUnit.MILLISECONDS, RxSchedulers.IoScheduler);
        if (builder != null) {
            obs = obs.compose(new LoadingTransformer<>(builder));
        }
        // interval never completes, so take(1) below is what ends the polling; each tick resolves
        // the URL afresh.
        return obs.map(aLong -> PlayUrlResolver.resolvePlayUrl(feed))
                .doOnNext(i -> {
                    // network error?
                    if (TextUtils.isEmpty(i.url) && !NetworkUtils.isConnected()) {
                        // An empty URL while offline fails the stream instead of polling forever;
                        // while online, that tick is just filtered out.
                        throw new IllegalStateException("network unavailable");
                    }
                })
                .filter(i -> !TextUtils.isEmpty(i.url))
                .take(1)
                .flatMap(i -> {
                    String url = i.url;
                    // An existing local path passes through unchanged; anything else is exported.
                    if (URLUtil.isNetworkUrl(url) || !(new File(url).exists())) {
                        boolean withWatermark = i.withWatermark;
                        // Writing to the file named by the watermark flag means the next call's
                        // existence checks find this export.
                        return exportNativeCache(url, CacheKeys.getCacheKey(url),
                                withWatermark ? cacheWithWatermark.getAbsolutePath()
                                        : cacheWithoutWatermark.getAbsolutePath())
                                .map(new CachePathSetter(i));
                    }

                    return Observable.just(i);
                })
                .observeOn(RxSchedulers.AppSchedulers);
    }

    /**
     * Mutates and returns the same PlayableUrl, so the resolver's object leaves the chain with
     * localUrl pointing at the export.
     */
    public static PlayableUrl setCachePath(PlayableUrl cache, String path) throws Exception {
        cache.localUrl = path;
        return cache;
    }
}
