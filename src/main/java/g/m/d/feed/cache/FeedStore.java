/*
 * Keeps the same photo-id-keyed map of marked FeedEntry objects as FeedCache, without the unmarked
 * listing. It adds removeMissing, which prunes entries whose feed is absent from a given list.
 */
package g.m.d.feed.cache;

import com.dalrario.kwik.model.Feed;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class FeedStore {
    public final Map<String, FeedEntry> entries = new ConcurrentHashMap<>();

    public FeedStore() {
    }

    public boolean isMarked(Feed feed) {
        FeedEntry entry = FeedStore.this.entries.get(feed.mPhoto.mId);
        return entry != null && entry.marked;
    }

    public void setMarked(Feed feed, boolean marked) {
        if (FeedStore.this.entries.containsKey(feed.mPhoto.mId)) {
            FeedStore.this.entries.get(feed.mPhoto.mId).marked = marked;
        } else {
            FeedEntry entry = new FeedEntry(feed);
            entry.marked = marked;
            FeedStore.this.entries.put(feed.mPhoto.mId, entry);
        }
    }

    /**
     * Removing while iterating is allowed because ConcurrentHashMap iterators do not throw on
     * change. contains uses Feed equality, so an entry survives only if an equal feed is in the
     * list, and an empty list clears every entry.
     */
    public void removeMissing(List<Feed> feeds) {
        for (Map.Entry<String, FeedEntry> entry : entries.entrySet()) {
            if (!feeds.contains(entry.getValue().feed)) {
                FeedStore.this.entries.remove(entry.getKey());
            }
        }
    }
}
