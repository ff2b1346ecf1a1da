package app.atuser.event;

/**
 * Carries no data. Receivers re-read the selection state themselves.
 */
public class AtUserRefreshEvent {
  // Tells the title bar presenters to refresh the selection count.
}
