package app.main.core.event;

/**
 * Tells the friend-finding platform cards to offer "see more" on their button. Only the type
 * carries meaning.
 */
public class PlatformSeeMoreEvent {
}
