package app.profile.file;

/**
 * Asks the profile page to clear every tab page, as when the shown user's id changes. Only the type carries meaning.
 */
public class ClearPagesEvent {
}
