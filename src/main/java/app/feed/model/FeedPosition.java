/*
 * Mutable pair of a Feed and its int position, both set by the constructor.
 */
package app.feed.model;

import com.dalrario.kwik.model.Feed;

public class FeedPosition {
    public Feed feed;
    public int position;

    public FeedPosition(Feed feed, int position) {
        this.feed = feed;
        this.position = position;
    }
}
