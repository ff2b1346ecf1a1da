package app.base.core.events;

/**
 * Tells the signed-in user's own profile that the user changed hands (signed in, signed out), so
 * it shows the current user. Only the type carries meaning.
 */
public class MeUpdatedEvent {
}
