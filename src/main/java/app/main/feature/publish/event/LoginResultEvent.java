package app.main.feature.publish.event;

/**
 * Posted when the sign-in page that a draft save asked for comes back signed in.
 */
public class LoginResultEvent {
}
