package app.core.im.upload;

import app.callback.MessageProperties;
import app.core.im.Conversation;
import app.core.im.ConversationFactory;
import app.core.im.task.Message2;
import app.core.im.task.VideoMessage;

import com.kwai.imsdk.msg.TextMsg;

/**
 * Turns stored messages into their message classes: the SDK's own kinds (0 a text, 1 a picture)
 * into its own classes (a text is the TextMsg that the chat sends, so a sent message and its stored
 * row are equal), every other kind through the factory the app registered
 * (IMSDK.addInitialization); without one, a plain message with the stored values. A message's kind
 * is its content type (getMsgType).
 * Each message then decodes its stored content. Every conversation is accepted.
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
        Message2 message = create(msg);
        if (msg.getContentBytes() != null) {
            message.parseContent(msg.getContentBytes());
        }
        return message;
    }

    private Message2 create(MessageProperties msg) {
        int type = msg.getMsgType();
        if (type == 0) {
            return new TextMsg(msg);
        } else if (type == 1) {
            return new VideoMessage(msg);
        }
        ConversationFactory factory = messageFactory;
        if (factory != null) {
            return factory.create(msg, type);
        }
        Message2 message = new Message2();
        message.copyFrom(msg);
        return message;
    }
}
