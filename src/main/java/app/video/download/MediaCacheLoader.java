/*
 * Downloads a feed's media into a cache file and emits its DownloadTask on the app scheduler. Both
 * feed methods resolve the play URL and call loadCacheFile, the video one with the image flag off.
 * loadCacheFile names the file after the URL's last path segment and puts it in the app files
 * directory, or in a same-named external cache folder when that directory lies in private data.
 */
package app.video.download;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.dalrario.kwik.model.Feed;

import app.download.DownloadObservables;
import app.download.DownloadTask;
import app.core.AppDirs;
import app.base.main.feed.util.FeedUtils;
import app.storage.FileTypes;
import app.tab.AppContext;
import app.network.scheduler.RxSchedulers;

import androidx.annotation.NonNull;

import io.reactivex.Observable;

import java.io.File;

/**
 * loader class for short video cache file
 */

public final class MediaCacheLoader {

    public static Observable<DownloadTask> loadFeedCache(Feed feed) {
        return loadCacheFile(
                FeedUtils.getPlayUrl(feed),
                FeedUtils.isImage(feed)
        );
    }

    public static Observable<DownloadTask> loadFeedVideo(Feed feed) {
        return loadCacheFile(
                FeedUtils.getPlayUrl(feed),
                false
        );
    }

    public static Observable<DownloadTask> loadCacheFile(String url, boolean isImage) {
        if (TextUtils.isEmpty(url)) {
            return Observable.error(new IllegalArgumentException("Illegal argument"));
        }

        // split drops trailing empty pieces, so a URL made only of separators yields an empty
        // array; for .../v/abc.mp4 the name is abc.mp4.
        String[] paths = url.split(File.separator);
        if (paths.length < 1) {
            return Observable.error(new IllegalArgumentException("Illegal argument"));
        }
        String name = paths[paths.length - 1];
        if (isImage && !FileTypes.isImage(name)) {
            name += ".jpg";
        }

        Application app = AppContext.getApplication();
        File cacheDir = AppDirs.getFilesDir2();
        if (isInAppCache(app, cacheDir)) {
            cacheDir = new File(app.getExternalCacheDir(), cacheDir.getName());
        }
        File cacheFile = new File(cacheDir, name);
        return DownloadObservables.createDownloadObservable(url, cacheFile)
                .observeOn(RxSchedulers.AppSchedulers);
    }

    /**
     * whether the folder lies inside the app's private data directory
     */
    public static boolean isInAppCache(@NonNull Context context, @NonNull File folder) {
        String folderAbsPath = folder.getAbsolutePath();
        // Prefix test against the parent of the cache directory, so any folder under the app's
        // data root counts.
        String appCachePath = context.getCacheDir().getParent();
        return folderAbsPath.startsWith(appCachePath);
    }
}
