/*
 * RxJava mapper that treats its input as a path string, stores it as the held PlayableUrl's
 * localUrl and returns that same object.
 */
package app.video.download;

import app.media.feed.PlayableUrl;

import io.reactivex.functions.Function;

public final class CachePathSetter implements Function {

    public final PlayableUrl cache;

    public CachePathSetter(PlayableUrl cache) {
        this.cache = cache;
    }

    @Override
    public final Object apply(Object obj) throws Exception {
        return VideoCacheFetcher.setCachePath(cache, (String) obj);
    }
}
