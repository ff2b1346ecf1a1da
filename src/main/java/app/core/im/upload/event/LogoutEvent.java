package app.core.im.upload.event;

/**
 * The IM user logged out.
 */
public class LogoutEvent extends BaseEvent {
}
