package media.player.app.preload.util;

import app.media.cache.CacheKeys;

public final class PreloadUtils {
    /** The media cache key of a URL, the same the player uses for it. */
    public static String buildKey(String url) {
        return CacheKeys.getCacheKey(url);
    }
}
