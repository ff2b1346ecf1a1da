package app.main.feature.message.event;

import app.core.im.task.Message2;

/**
 * A message of the chat with a user was shown: the user, and the message.
 */
public class UserConversationEvent {
    public final String userId;
    public final Message2 message;

    public UserConversationEvent(String userId, Message2 message) {
        this.userId = userId;
        this.message = message;
    }
}
