package app.core.im.upload;

import app.callback.MessageProperties;
import app.core.im.Conversation;
import app.core.im.ConversationFactory;
import app.core.im.task.Message2;

/**
 * Turns stored messages into the app's message classes through the factory the app registered
 * (IMSDK.addInitialization); without one, a plain message with the stored values. Every
 * conversation is accepted.
 */
public class DefaultTaskFactory implements TaskFactory {
    private static volatile ConversationFactory messageFactory;

    public static void setMessageFactory(ConversationFactory factory) {
        messageFactory = factory;
    }

    @Override
    public boolean accepts(Conversation session) {
        return session != null;
    }

    @Override
    public Message2 createTask(MessageProperties msg) {
        if (msg == null) {
            return null;
        }
        ConversationFactory factory = messageFactory;
        if (factory != null) {
            return factory.create(msg, msg.getMsgType());
        }
        Message2 message = new Message2();
        message.copyFrom(msg);
        return message;
    }
}
