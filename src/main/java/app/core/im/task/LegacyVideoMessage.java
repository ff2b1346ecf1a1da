/*
 * Parses contentBytes as LegacyVideoContent but keeps no result. A failure prints a stack trace,
 * so only the inherited Message2 fields hold data.
 */
package app.core.im.task;

import app.callback.MessageProperties;
import app.proto.im.message.LegacyVideoContent;

public class LegacyVideoMessage extends Message2 {
    public LegacyVideoMessage(MessageProperties messageProperties) {
        super(messageProperties);
    }

    @Override
    public void parseContent(byte[] contentBytes) {
        try {
            LegacyVideoContent.parseFrom(contentBytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
