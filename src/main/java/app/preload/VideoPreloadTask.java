package app.preload;

import g.o.q.i.t.VideoInfo2;

import java.util.Collections;
import java.util.List;

/**
 * Preloads a video from the URLs of its first representation, the one the player starts with. A
 * video without a URL is skipped.
 */
public class VideoPreloadTask extends PreloadTask {
    public VideoPreloadTask(VideoInfo2 videoInfo, String cacheKey, int order) {
        this(urlsOf(videoInfo), cacheKey, order);
    }

    private VideoPreloadTask(List<String> urls, String cacheKey, int order) {
        super(urls.isEmpty() ? "" : urls.get(0), cacheKey, order);
        skipped = urls.isEmpty();
        if (urls.size() > 1) {
            prepare(urls, cacheKey, order);
        }
    }

    private static List<String> urlsOf(VideoInfo2 videoInfo) {
        if (videoInfo.representations == null || videoInfo.representations.isEmpty()
                || videoInfo.representations.get(0).urls == null) {
            return Collections.emptyList();
        }
        return videoInfo.representations.get(0).urls;
    }
}
