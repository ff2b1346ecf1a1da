/*
 * Loads the device's album list as a single page, choosing video, image or all albums from the
 * pick options. Without storage permission, it emits one empty page. With permission, it
 * concatenates a disk-cache read with a fresh query, and the loaded flag lets only the first
 * usable page through. Each fresh query result is cached for one minute under a key that depends
 * on the same mode as the query.
 */
package g.m.d.h1.loader;

import android.util.Pair;

import com.dalrario.kwik.model.Album;

import app.paging.PagedListLoader;
import app.talrolia.model.TalroLiaState;
import app.model.response.AlbumPage;
import app.media.util.AlbumQueries;
import app.media.util.PermissionHelper2;
import app.network.scheduler.RxSchedulers;
import app.cache.disk.CacheManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class AlbumListLoader extends PagedListLoader<AlbumPage, Album> {

    /**
     * One minute is 60000 ms. It is added to the current time to set an absolute expiry.
     */
    public static final long CACHE_DURATION = TimeUnit.MINUTES.toMillis(1);
    public TalroLiaState loadParams;
    /**
     * This flag is reset on each createNetworkSource call and set by the first delivered page,
     * which makes the filter drop every later page.
     */
    public boolean loaded;

    public AlbumListLoader(TalroLiaState params) {
        this.loadParams = params;
    }

    @Override
    public io.reactivex.Observable<AlbumPage> createNetworkSource() {
        if (PermissionHelper2.hasStoragePermission()) {
            // On a cache hit the fresh query still runs after the cache read and still refreshes
            // the cache, but its page is filtered out. On a miss the fresh page is the first one
            // delivered.
            loaded = false;
            // The cached page is emitted first; later results are dropped once one has been delivered.
            return io.reactivex.Observable.concat(cachedAlbums(), fetchAlbums())
                    .filter(r -> !loaded && r.first)
                    .flatMap(r -> io.reactivex.Observable.just(r.second))
                    .doOnNext(page -> loaded = true)
                    .subscribeOn(RxSchedulers.IoScheduler)
                    .observeOn(RxSchedulers.AppSchedulers);
        }
        else {
            // An empty page is emitted instead of an error, so the list shows no albums.
            AlbumPage empty = new AlbumPage(new ArrayList<>());
            return io.reactivex.Observable.just(empty)
                    .subscribeOn(RxSchedulers.IoScheduler)
                    .observeOn(RxSchedulers.AppSchedulers);
        }
    }

    /**
     * Stops a running load and drops the albums loaded so far.
     */
    public void release() {
        dispose();
        clear();
    }

    public final String cacheKey() {
        // If exactly one of the video and image tab options is enabled, that mode is used; when
        // both or neither are enabled, the key falls back to all albums. albumSource uses the same
        // order, so the key always matches the query.
        if (isVideoMode())
            return "cache_key_album_list_video";
        if (isImageMode())
            return "cache_key_album_list_image";
        return "cache_key_album_list_all";
    }

    /**
     * A cache miss emits (false, null), and the filter in createNetworkSource drops it, so the fresh
     * query result is used instead.
     */
    public final io.reactivex.Observable<Pair<Boolean, AlbumPage>> cachedAlbums() {
        return io.reactivex.Observable.fromCallable(() -> {
            // CacheManager.get returns null for a miss, and the pair's first value records whether
            // the get found a page.
            AlbumPage cached = CacheManager.get(cacheKey(), AlbumPage.class);
            return new Pair<>(cached != null, cached);
        });
    }

    public final io.reactivex.Observable<Pair<Boolean, AlbumPage>> fetchAlbums() {
        return albumSource()
                .map(AlbumPage::new)
                .doOnNext(page -> CacheManager.put(cacheKey(), page,
                        AlbumPage.class, System.currentTimeMillis() + CACHE_DURATION))
                .map(page -> new Pair<>(Boolean.TRUE, page));
    }

    public final io.reactivex.Observable<List<Album>> albumSource() {
        if (isVideoMode())
            return AlbumQueries.videoAlbums();
        if (isImageMode())
            return AlbumQueries.imageAlbums();
        return AlbumQueries.allAlbums();
    }

    public final boolean isImageMode() {
        // True only when the video tab is disabled and the image tab is enabled.
        return !loadParams.pickOption.getVideoTabOption().isEnabled()
                && loadParams.pickOption.getImageTabOption().isEnabled();
    }

    public final boolean isVideoMode() {
        // True only when the video tab is enabled and the image tab is disabled.
        return loadParams.pickOption.getVideoTabOption().isEnabled()
                && !loadParams.pickOption.getImageTabOption().isEnabled();
    }
}
