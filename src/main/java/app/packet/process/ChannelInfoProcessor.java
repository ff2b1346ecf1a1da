/*
 * Decodes a channel info packet from the bound packet's body. When the packet carries a channel,
 * it posts a read event with that channel and sequence number on the default event bus, tagged
 * with bizName. Empty or missing bodies are skipped, and undecodable ones are only logged.
 */
package app.packet.process;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.kwai.chat.components.mylogger.MyLog;

import app.core.im.upload.event.BaseEvent;
import app.core.im.upload.event.ReadEvent;
import app.proto.im.common.channel.info.ChannelInfoPacket;

public class ChannelInfoProcessor extends PacketProcessor {

    @Override
    public void process() {
        byte[] data = packet.getData();
        if (data != null && data.length > 0) {
            long startTime = System.currentTimeMillis();
            MyLog.v("start processChannelBasicInfoMsg data.length=" + data.length + ", time=" + startTime);
            try {
                ChannelInfoPacket packet = ChannelInfoPacket.parseFrom(data);
                // A decoded packet without a channel posts nothing.
                if (packet != null && packet.channel != null) {
                    BaseEvent event = new ReadEvent(packet.channel, packet.seq);
                    event.setSubBiz(bizName);
                    org.greenrobot.eventbus.EventBus.getDefault().post(event);
                }
            } catch (InvalidProtocolBufferNanoException e) {
                MyLog.e(e);
            }
        }
    }
}
