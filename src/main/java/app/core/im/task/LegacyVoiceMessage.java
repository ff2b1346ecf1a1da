/*
 * Parses contentBytes as VoiceContent but keeps no result. A failure is logged through MyLog, so
 * only the inherited Message2 fields hold data.
 */
package app.core.im.task;

import com.kwai.chat.components.mylogger.MyLog;

import app.callback.MessageProperties;
import app.proto.im.message.VoiceContent;

public class LegacyVoiceMessage extends Message2 {
    public LegacyVoiceMessage(MessageProperties messageProperties) {
        super(messageProperties);
    }

    @Override
    public void parseContent(byte[] contentBytes) {
        try {
            VoiceContent.parseFrom(contentBytes);
        } catch (Exception e) {
            MyLog.e(e);
        }
    }
}
