package com.kwai.video.cache;

import java.io.File;

/**
 * Stand-in for the native player's media cache (outside code that no registry serves): one file
 * per cache key in the cache directory that AwesomeCacheInitConfig sets, written by the player and
 * preload engine stand-ins (g.o.q.i.o_2, com.kwai.video.hodor.MediaPreloadPriorityTask).
 */
public final class AwesomeCache {
    public static File cacheDir;

    public static File fileFor(String key) {
        return new File(cacheDir, Integer.toHexString(key.hashCode()));
    }

    public static void clearCacheDir() {
        File[] files = cacheDir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    public static boolean isFullyCached(String key) {
        return key != null && fileFor(key).isFile();
    }

    /**
     * A task that copies what is cached for the key (or the source itself when it is a local file)
     * to the target path; a network source that is not cached is fetched from its URL.
     */
    public static CacheTask newExportCachedFileTask(String sourceUrl, String key, String host, String targetPath) {
        File cached = key != null ? fileFor(key) : null;
        if (cached == null || !cached.isFile()) {
            String path = sourceUrl == null ? null : sourceUrl.startsWith("file://") ? sourceUrl.substring(7) : sourceUrl;
            cached = path == null ? null : new File(path);
        }
        CacheTask task = new CacheTask(cached, new File(targetPath));
        task.url = sourceUrl != null && sourceUrl.matches("https?://.*") ? sourceUrl : null;
        return task;
    }
}
