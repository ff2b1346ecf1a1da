package app.main.core.profile.event;

/**
 * Asks the profile page's app bar to expand at once, as when the page scrolls back to the top. Only the type carries meaning.
 */
public class AppBarExpandEvent {
}
