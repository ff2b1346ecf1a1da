package app.core.im.upload.event;

/**
 * The unread count of one conversation was cleared.
 */
public class ClearUnreadCountEvent extends BaseEvent {
    public final String target;
    public final int targetType;

    public ClearUnreadCountEvent(String target, int targetType) {
        this.target = target;
        this.targetType = targetType;
    }
}
