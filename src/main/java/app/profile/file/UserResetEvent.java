package app.profile.file;

/**
 * Posted on the profile page's bus when the shown user's id changes, before its pages are cleared. Only the type carries meaning.
 */
public class UserResetEvent {
}
