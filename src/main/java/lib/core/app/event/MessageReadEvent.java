package lib.core.app.event;

/**
 * Posted each time the notice screen comes to the front: the user has seen the notices.
 */
public class MessageReadEvent {
}
