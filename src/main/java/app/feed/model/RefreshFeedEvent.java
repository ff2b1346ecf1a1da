package app.feed.model;

/**
 * Asks the follow feed to refresh: the page shows its refreshing state and loads again. Only the
 * type carries meaning.
 */
public class RefreshFeedEvent {
}
