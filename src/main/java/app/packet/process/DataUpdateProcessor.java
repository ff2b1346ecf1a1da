/*
 * Decodes a data update envelope and routes its nested payload by the envelope's type field. Types
 * 1 to 3 each decode a different target-bearing packet and post a group event; types 4 and 5 hand
 * the payload to processRead and processReceipt; any other type is ignored. Every event and store
 * call is scoped to bizName, which bindPacket sets, so a packet must be bound before process runs.
 * Decode failures at both levels are logged and swallowed, so a bad update does not throw to the
 * dispatcher.
 */
package app.packet.process;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.kwai.chat.components.mylogger.MyLog;

import app.core.im.upload.receipt.ReceiptEntity;
import app.core.im.upload.event.BaseEvent;
import app.core.im.upload.event.ExtraEvent;
import app.core.im.upload.event.GroupEvent;
import app.core.im.upload.sync.ConversationManager;
import app.im.message.sync.ReceiptManager;
import app.proto.im.common.notify.data.update.DataUpdatePacket;
import app.proto.im.common.notify.data.update.GroupInfoPacket;
import app.proto.im.common.notify.data.update.MemberPacket;
import app.proto.im.common.notify.data.update.ReadStatePacket;
import app.proto.im.common.notify.data.update.ReceiptPacket;
import app.proto.im.common.notify.data.update.TargetPacket;

public class DataUpdateProcessor extends PacketProcessor {
    @Override
    public void process() {
        byte[] data = packet.getData();
        if (data != null && data.length > 0) {
            // Only a non-empty body reaches processDataUpdate here. Because the method is public,
            // other callers must check for null themselves, since its log line reads data.length.
            processDataUpdate(data);
        }
    }

    public final void processDataUpdate(byte[] data) {
        long startTime = System.currentTimeMillis();
        MyLog.v("start processDataUpdateMsg data.length=" + data.length + ", time=" + startTime);
        try {
            DataUpdatePacket packet = DataUpdatePacket.parseFrom(data);
            // A null payload skips the switch, so an envelope carrying only a type posts nothing.
            if (packet != null && packet.payload != null) {
                switch (packet.type) {
                    case 1:
                        // The payload is a second protobuf message. If it fails to decode, control
                        // jumps to the outer catch and no event is posted for this update.
                        TargetPacket groupInfoPacket = TargetPacket.parseFrom(packet.payload);
                        // Each case passes its own case number to GroupEvent, so cases 1, 2 and 3
                        // differ only in that number and in which packet type decodes the payload.
                        GroupEvent groupInfoEvent = new GroupEvent(1);
                        groupInfoEvent.setSubBiz(bizName);
                        groupInfoEvent.setTarget(groupInfoPacket.target);
                        org.greenrobot.eventbus.EventBus.getDefault().post(groupInfoEvent);
                        break;
                    case 2:
                        MemberPacket memberPacket = MemberPacket.parseFrom(packet.payload);
                        GroupEvent memberUpdateEvent = new GroupEvent(2);
                        memberUpdateEvent.setSubBiz(bizName);
                        memberUpdateEvent.setTarget(memberPacket.target);
                        org.greenrobot.eventbus.EventBus.getDefault().post(memberUpdateEvent);
                        break;
                    case 3:
                        GroupInfoPacket groupInfo = GroupInfoPacket.parseFrom(packet.payload);
                        GroupEvent groupEvent = new GroupEvent(3);
                        groupEvent.setSubBiz(bizName);
                        groupEvent.setTarget(groupInfo.target);
                        org.greenrobot.eventbus.EventBus.getDefault().post(groupEvent);
                        break;
                    case 4:
                        // Passes false for isDiscussion; inside processRead that flag only appears
                        // in the log line.
                        processRead(packet.payload, false);
                        break;
                    case 5:
                        processReceipt(packet.payload);
                        break;
                }
            }
        } catch (InvalidProtocolBufferNanoException e) {
            MyLog.e(e);
        }
    }

    /**
     * Decodes a read state and asks this business's conversation manager to update the
     * conversation timestamp to the given sequence number. The extra event is posted only when
     * that update returns true, so a read state that changes nothing posts nothing.
     */
    public final void processRead(byte[] data, boolean isDiscussion) {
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

    public final void processReceipt(byte[] data) {
        MyLog.v("processReceiptMsg data.length=" + data.length);
        try {
            ReceiptPacket receiptPacket = ReceiptPacket.parseFrom(data);
            // Builds a receipt entity from the packet's payload and item and saves it through
            // ReceiptManager.getDefault() with false as the second argument; receipts post nothing
            // on the event bus.
            ReceiptEntity receiptEntity = ReceiptManager.buildReceipt(receiptPacket.payload, receiptPacket.item);
            ReceiptManager.getDefault().saveReceipt(receiptEntity, false);
        } catch (InvalidProtocolBufferNanoException e) {
            MyLog.e(e);
        }
    }
}
