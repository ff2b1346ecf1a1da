package app.core.im.upload.event;

/**
 * The unread count of the conversations changed: count is the new total (-1 when it has to be
 * read again), type says which count (1 the conversation list's).
 */
public class ConversationUnreadEvent extends BaseEvent {
    private final int count;
    private int type;

    public ConversationUnreadEvent(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
