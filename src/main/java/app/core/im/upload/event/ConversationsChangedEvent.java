package app.core.im.upload.event;

import conversation.model.IndexedConversation;

import java.util.List;

/**
 * Conversations moved within their categories: each carries the category index it now belongs to.
 */
public class ConversationsChangedEvent extends BaseEvent {
    public final List<IndexedConversation> conversations;

    public ConversationsChangedEvent(List<IndexedConversation> conversations) {
        this.conversations = conversations;
    }
}
