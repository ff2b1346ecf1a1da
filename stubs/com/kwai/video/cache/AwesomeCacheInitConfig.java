package com.kwai.video.cache;

import android.content.Context;

import java.io.File;

/** Stand-in for the native player's cache setup: the cache lives in the app's cache directory. */
public final class AwesomeCacheInitConfig {
    public static void init(Context context) {
        AwesomeCache.cacheDir = new File(context.getCacheDir(), "awesome_cache");
        AwesomeCache.cacheDir.mkdirs();
    }
}
