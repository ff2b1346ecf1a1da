package app.main.feature.message.event;

import app.core.im.task.Message2;

import java.util.List;

/**
 * Messages of the IM changed, posted on the EventBus for the open chat: the messages and how they
 * changed (1 new, 2 updated, 3 removed).
 */
public class ConversationBatch {
    public final List<Message2> conversations;
    public final int unreadCount;

    public ConversationBatch(List<Message2> conversations, int unreadCount) {
        this.conversations = conversations;
        this.unreadCount = unreadCount;
    }
}
