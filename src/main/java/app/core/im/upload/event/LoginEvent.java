package app.core.im.upload.event;

/**
 * The IM user logged in.
 */
public class LoginEvent extends BaseEvent {
}
