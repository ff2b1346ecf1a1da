package app.feed.model;

/**
 * Posted once a login completes. Has no fields or methods, so only the type carries meaning.
 */
public class UserLoggedInEvent {
}
