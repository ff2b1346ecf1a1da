/*
 * Removes blocked feeds from a collection in place, using the iterator's remove so the collection
 * can change during the walk.
 */
package home.tab.prefetch;

import com.dalrario.kwik.model.Feed;

import feed.blocklist.BlockedFeeds;

import java.util.Collection;
import java.util.Iterator;

public final class FeedFilter {

    public static void removeBlocked(Collection<Feed> feeds) {
        Iterator<Feed> iterator = feeds.iterator();
        while (iterator.hasNext()) {
            Feed next = iterator.next();
            if (BlockedFeeds.isBlocked(next)) {
                iterator.remove();
            }
        }
    }
}
