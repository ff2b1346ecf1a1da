/*
 * Base loader for media lists. Subclasses supply loadMediaList(), and createNetworkSource wraps
 * each list in a MediaPage on the IO scheduler. Each emission is held back until at least 350 ms
 * have passed since the source was created.
 */
package g.m.d.h1.loader;

import android.os.SystemClock;

import com.dalrario.kwik.model.Media;

import app.paging.PagedListLoader;
import app.media.paging.MediaPage;
import app.model.response.page.Pageable;
import app.log.StackTraceLogger;
import app.network.scheduler.RxSchedulers;

import java.util.List;

/**
 * 加载媒体数据
 */

public abstract class MediaListLoader extends PagedListLoader<Pageable<Media>, Media> {

    @androidx.annotation.NonNull
    public abstract io.reactivex.Observable<List<Media>> loadMediaList();

    @Override
    public io.reactivex.Observable<Pageable<Media>> createNetworkSource() {
        // The start time is taken when the source is created, not when it is subscribed, so any
        // delay before subscribing counts toward the 350 ms.
        long start = SystemClock.elapsedRealtime();
        return loadMediaList()
                .doOnNext(medias -> waitMinDelay(start))
                .<Pageable<Media>>map(medias -> new MediaPage(medias))
                .subscribeOn(RxSchedulers.IoScheduler);
    }

    // Keeps the loading state visible for at least 350 ms.
    public void waitMinDelay(long start) throws InterruptedException {
        long elapsed = SystemClock.elapsedRealtime() - start;
        // For example, a load that took 100 ms sleeps for 250 ms, while a load that took 350 ms or
        // longer does not sleep.
        if (elapsed < 350L) {
            try {
                Thread.sleep(350L - elapsed);
            }
            catch (Throwable e) {
                // An interrupted sleep is logged and not rethrown, so the list is still emitted.
                StackTraceLogger.logStackTrace(e);
            }
        }
    }
}
