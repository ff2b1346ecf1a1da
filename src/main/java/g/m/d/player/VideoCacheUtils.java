/*
 * Thin static wrappers over AwesomeCache that first run a one-time AwesomeCacheInitConfig.init
 * with the application context. Every public method goes through the synchronized ensureInit, so
 * callers need not call init beforehand.
 */
package g.m.d.player;

import com.kwai.video.cache.AwesomeCache;
import com.kwai.video.cache.AwesomeCacheInitConfig;
import com.kwai.video.cache.CacheTask;

import app.tab.AppContext;

public final class VideoCacheUtils {
    public static boolean initialized;


    public static void clearCache() {
        ensureInit();
        AwesomeCache.clearCacheDir();
    }

    /**
     * The flag is set only after init returns, so an init that throws is retried on the next call.
     */
    public static synchronized void ensureInit() {
        if (initialized) {
            return;
        }
        AwesomeCacheInitConfig.init(AppContext.get());
        initialized = true;
    }

    public static void init() {
        ensureInit();
    }

    public static boolean isFullyCached(String url) {
        ensureInit();
        return AwesomeCache.isFullyCached(url);
    }

    public static CacheTask newExportTask(String cacheKey, String id, String url, String videoUrl) {
        ensureInit();
        return AwesomeCache.newExportCachedFileTask(cacheKey, id, url, videoUrl);
    }
}
