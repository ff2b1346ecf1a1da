package app.feed.model;

/**
 * Posted once a feed is disliked. Mutable holder for one photo id, which may be reassigned later.
 */
public class FeedDislikedEvent {
    public String photoId;

    public FeedDislikedEvent(String photoId) {
        this.photoId = photoId;
    }
}
