package app.common.core.login.event;

/**
 * Posted when the user taps done on the password reset form; the reset activity reads the form
 * and sends the request.
 */
public class RetrieveEvent {
}
