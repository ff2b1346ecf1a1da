/*
 * Keeps a thread-safe map from each feed's photo id to a FeedEntry carrying a marked flag.
 * setMarked creates an entry the first time it sees a feed, isMarked reads the flag, remove drops
 * the entry, and getUnmarkedFeeds collects the feeds whose flag is false.
 */
package g.m.d.feed.cache;

import com.dalrario.kwik.model.Feed;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import androidx.annotation.NonNull;

public final class FeedCache {
    public final Map<String, FeedEntry> entries = new ConcurrentHashMap<String, FeedEntry>();

    /**
     * Builds a fresh list on each call, so callers may change it freely; its order follows the
     * map's iteration order, not insertion order.
     */
    @NonNull
    public List<Feed> getUnmarkedFeeds() {
        List<Feed> feeds = new ArrayList<>();
        for (Map.Entry<String, FeedEntry> entry : entries.entrySet()) {
            if (!entry.getValue().marked) {
                feeds.add(entry.getValue().feed);
            }
        }
        return feeds;
    }

    /**
     * A feed never passed to setMarked, or removed since, reads as unmarked.
     */
    public boolean isMarked(Feed feed) {
        FeedEntry entry = FeedCache
                .this.entries.get(feed.mPhoto.mId);
        return entry != null && entry.marked;
    }

    /**
     * Marking an unknown feed stores an entry even when marked is false, so that feed then shows
     * up in getUnmarkedFeeds.
     */
    public void setMarked(Feed feed, boolean marked) {
        if (FeedCache.this.entries.containsKey(feed.mPhoto.mId)) {
            FeedCache.this.entries.get(feed.mPhoto.mId).marked = marked;
        } else {
            FeedEntry entry = new FeedEntry(feed);
            entry.marked = marked;
            FeedCache.this.entries.put(feed.mPhoto.mId, entry);
        }
    }

    public void remove(Feed feed) {
        FeedCache.this.entries.remove(feed.mPhoto.mId);
    }
}
