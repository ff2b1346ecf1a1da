package app.core.im.upload.event;

/**
 * The signal channel can send again.
 */
public class SendAvailableEvent extends BaseEvent {
}
