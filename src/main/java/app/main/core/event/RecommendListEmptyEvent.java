package app.main.core.event;

/**
 * Posted when the last recommended user card has been dismissed, so only platform cards (or
 * nothing) remain in the list. Only the type carries meaning.
 */
public class RecommendListEmptyEvent {
}
