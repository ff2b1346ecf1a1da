/*
 * Decodes a pass-through message, then decodes its extraBytes field as a second message. It posts
 * a send event carrying payload, peer, state and that extra, tagged with bizName. Empty bodies are
 * skipped, and a decode error at either level is logged and posts nothing.
 */
package app.packet.process;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.kwai.chat.components.mylogger.MyLog;

import app.core.im.upload.event.BaseEvent;
import app.core.im.upload.event.SendEvent;
import app.proto.im.common.passthrough.PassThroughExtra;
import app.proto.im.common.passthrough.PassThroughMsg;

public class PassThroughProcessor extends PacketProcessor {

    @Override
    public void process() {
        byte[] data = packet.getData();
        if (data != null && data.length > 0) {
            processPassThrough(data);

        }
    }

    public final void processPassThrough(byte[] data) {
        MyLog.v("processPassThroughMsg data.length=" + data.length);
        try {
            PassThroughMsg msg = PassThroughMsg.parseFrom(data);
            if (msg != null) {
                // 透传事件
                PassThroughExtra extra = PassThroughExtra.parseFrom(msg.extraBytes);
                BaseEvent event = new SendEvent(
                        msg.payload, msg.peer, msg.state, extra);
                event.setSubBiz(bizName);
                org.greenrobot.eventbus.EventBus.getDefault().post(event);
            }
        } catch (InvalidProtocolBufferNanoException e) {
            MyLog.e(e);
        }
    }
}
