package app.core.im.upload.event;

/**
 * A message of a conversation was hidden here only (kept as a placeholder), not deleted on the
 * server.
 */
public class FakeDeleteMessageEvent extends BaseEvent {
    public final String target;
    public final int targetType;

    public FakeDeleteMessageEvent(String target, int targetType) {
        this.target = target;
        this.targetType = targetType;
    }
}
