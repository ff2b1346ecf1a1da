package app.main.core.profile.event;

/**
 * Asks the profile page's app bar to expand with its animation. Only the type carries meaning.
 */
public class AppBarSmoothExpandEvent {
}
