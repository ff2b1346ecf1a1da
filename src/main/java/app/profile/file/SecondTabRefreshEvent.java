package app.profile.file;

/**
 * Asks the profile page to reload its second tab. Only the type carries meaning.
 */
public class SecondTabRefreshEvent {
}
