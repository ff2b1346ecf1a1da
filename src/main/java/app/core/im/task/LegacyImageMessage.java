/*
 * Parses contentBytes as ImageContent but keeps no result. A failure prints a stack trace, so only
 * the inherited Message2 fields hold data.
 */
package app.core.im.task;

import app.callback.MessageProperties;
import app.proto.im.message.ImageContent;

public class LegacyImageMessage extends Message2 {
    public LegacyImageMessage(MessageProperties messageProperties) {
        super(messageProperties);
    }

    @Override
    public void parseContent(byte[] contentBytes) {
        try {
            ImageContent.parseFrom(contentBytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
