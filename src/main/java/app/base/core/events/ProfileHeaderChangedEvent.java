package app.base.core.events;

/**
 * Tells the signed-in user's profile page that its header (avatar, background, name, counts) changed, so it refreshes the header when shown again. Only the type carries meaning.
 */
public class ProfileHeaderChangedEvent {
}
