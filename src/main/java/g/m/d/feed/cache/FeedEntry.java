/*
 * Pairs a feed, held by FeedHolder, with a mutable marked flag that FeedCache and FeedStore read
 * and write.
 */
package g.m.d.feed.cache;

import com.dalrario.kwik.model.Feed;

import app.model.content.FeedHolder;
import androidx.annotation.NonNull;

public class FeedEntry extends FeedHolder {
    public boolean marked;

    public FeedEntry(@NonNull Feed feed) {
        super(feed);
    }
}
