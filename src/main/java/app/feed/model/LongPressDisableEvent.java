package app.feed.model;

/**
 * Asks the feed cards to stop listening for long presses.
 * Only the type carries meaning.
 */
public class LongPressDisableEvent {
}
