package app.feed.model;

/**
 * Asks the feed cards to listen for long presses again.
 * Only the type carries meaning.
 */
public class LongPressEnableEvent {
}
