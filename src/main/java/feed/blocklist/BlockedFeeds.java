/*
 * Keeps a process-wide list of blocked photo ids and checks a feed against it by its photo's id.
 */
package feed.blocklist;

import com.dalrario.kwik.model.Feed;

import java.util.ArrayList;
import java.util.List;

public final class BlockedFeeds {

    public static final List<String> blockedIds = new ArrayList<String>();

    public static void block(String id) {
        blockedIds.add(id);
    }

    public static boolean isBlocked(Feed feed) {
        return blockedIds.contains(feed.mPhoto.mId);
    }
}
