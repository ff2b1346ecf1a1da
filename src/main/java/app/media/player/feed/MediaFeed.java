package app.media.player.feed;

/**
 * A feed item as the media code sees it: its numeric id and its photo subtype.
 */
public interface MediaFeed {
    int getFeedNumericId();

    int getPhotoSubtype();
}
