package app.profile.file;

/**
 * Asks the profile page to fetch the shown user's profile again, keeping its tabs. Only the type carries meaning.
 */
public class ProfileUpdateEvent {
}
