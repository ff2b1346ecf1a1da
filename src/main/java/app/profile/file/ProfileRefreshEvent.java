package app.profile.file;

/**
 * Asks the profile page to fetch the user again and reload its current tabs (posted when the page must reload everything, e.g. after the signed-in user changed). Only the type carries meaning.
 */
public class ProfileRefreshEvent {
}
