/*
 * Parses contentBytes as AudioContent but keeps no result. A failure prints a stack trace, so only
 * the inherited Message2 fields hold data.
 */
package app.core.im.task;

import app.callback.MessageProperties;
import app.proto.im.message.AudioContent;

@Deprecated
public class LegacyAudioMessage extends Message2 {
    public LegacyAudioMessage(MessageProperties messageProperties) {
        super(messageProperties);
    }

    @Override
    public void parseContent(byte[] contentBytes) {
        try {
            AudioContent.parseFrom(contentBytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
