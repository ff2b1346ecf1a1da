package app.preload;

import com.kwai.video.hodor.AbstractHodorPreloadTask;

import media.player.app.preload.source.PreloadSource;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * One preload that PreloadManager queues by order (lower first) and hands to the preload engine.
 * A subclass builds the engine task from its source and, after a failure, the task for the next
 * usable node of the source (or null for no retry).
 */
public abstract class BasePreloadTask {
    /** Engine tasks running now, over all preloads. */
    public static final AtomicInteger runningCount = new AtomicInteger();

    public AbstractHodorPreloadTask preloadTask;
    public PreloadSource source;
    public String url;
    public String cacheKey;
    public int order;
    public long preloadSize;
    /** A task with nothing to load; the manager drops it. */
    public boolean skipped;

    public abstract AbstractHodorPreloadTask getPreloadTask();

    public abstract AbstractHodorPreloadTask retryPreload();

    public int getOrder() {
        return order;
    }
}
