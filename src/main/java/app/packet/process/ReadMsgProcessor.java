/*
 * Applies a peer read-state notification. It decodes the read state, updates the conversation
 * timestamp for its target and target type to its sequence number, and posts an extra event only
 * when that update reports true. Decode failures are logged and nothing is posted.
 */
package app.packet.process;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.kwai.chat.components.mylogger.MyLog;

import app.core.im.upload.event.BaseEvent;
import app.core.im.upload.event.ExtraEvent;
import app.core.im.upload.sync.ConversationManager;
import app.proto.im.common.notify.data.update.ReadStatePacket;

public class ReadMsgProcessor extends PacketProcessor {
    /**
     * The dispatcher sets this for codes 4 and 5; in process it is only written to the log.
     */
    public boolean isDiscussion = false; // 是否群聊

    @Override
    public void process() {
        byte[] data = packet.getData();
        MyLog.v("processReadMsg data.length=" + data.length + ", isDiscussion=" + isDiscussion);

        try {
            ReadStatePacket readState = ReadStatePacket.parseFrom(data);
            boolean ret = ConversationManager.getManager(bizName)
                    .updateConversationTimestamp(readState.target, readState.targetType, readState.seqNo);
            if (ret) {
                BaseEvent extraEvent = new ExtraEvent(readState.target, readState.targetType, readState.seqNo);
                extraEvent.setSubBiz(bizName);
                org.greenrobot.eventbus.EventBus.getDefault().post(extraEvent);
            }
        } catch (InvalidProtocolBufferNanoException e) {
            MyLog.e(e);
        }
    }

    public ReadMsgProcessor setDiscussion(boolean is) {
        isDiscussion = is;
        return this;
    }
}
