package app.profile.file;

/**
 * Asks the profile page to reload its first tab, the user's posts. Only the type carries meaning.
 */
public class FirstTabRefreshEvent {
}
