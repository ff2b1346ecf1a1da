package app.core.im.upload.event;

import app.core.im.Conversation;

import java.util.List;

/**
 * Conversations were read here: their unread messages count as read up to the newest one.
 */
public class ReadStatusEvent extends BaseEvent {
    private final List<Conversation> conversations;

    public ReadStatusEvent(List<Conversation> conversations) {
        this.conversations = conversations;
    }

    public List<Conversation> getConversations() {
        return conversations;
    }
}
