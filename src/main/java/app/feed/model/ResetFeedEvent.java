package app.feed.model;

/**
 * Asks the follow feed to drop what it holds (pages, locally added feeds, upload retries) and load
 * again from the start. Only the type carries meaning.
 */
public class ResetFeedEvent {
}
