package app.core.im.upload.event;

/**
 * The other side of a conversation read up to a sequence number: target, its type, and the
 * sequence (the extra value handed to the conversation listeners).
 */
public class ExtraEvent extends BaseEvent {
    public final String target;
    public final int targetType;
    public final long extra;

    public ExtraEvent(String target, int targetType, long extra) {
        this.target = target;
        this.targetType = targetType;
        this.extra = extra;
    }
}
