package app.feed.model;

/**
 * Posted on logout. Has no fields or methods, so only the type carries meaning.
 */
public class UserLoggedOutEvent {
}
