/*
 * Handles one pushed message: it builds a Message2 for the configured target type, flags it
 * against the stored read sequence and marks the target online. It inserts the message only when
 * the packet came from the current user. When the pushed sequence is ahead of the stored max, it
 * first calls autoPullOld for the gap, then advances and persists the max.
 */
package app.packet.process;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.imsdk.internal.data.MsgSeqInfo;

import app.im.biz.MessageBiz;
import app.im.message.sync.MessageManager;
import app.im.message.sync.MessageFactory;
import app.im.message.sync.SeqInfoDao;
import app.core.im.task.Message2;
import im.userstatus.UserStatusCache;
import app.proto.message.nano.ForwardItem;

public class PushMsgProcessor extends PacketProcessor {

    @Override
    public void process() {
        byte[] data = packet.getData();
        int target = targetType;
        long startTime = System.currentTimeMillis();
        MyLog.v("processPushMsg data.length=" + data.length + ", targetType=" + target);
        try {
            // 保存消息
            ForwardItem forwardItem = ForwardItem.parseFrom(data);
            Message2 message = MessageFactory.buildMessage(bizName, forwardItem, "", target);
            if (message != null) {
                MyLog.v("processPushMsg seq=" + message.getSeq()
                        + ", clientSeq=" + message.getClientSeq() + ",id=" + message.getId());
                MsgSeqInfo msgSeqInfo = SeqInfoDao.forSubBiz(bizName)
                        .getSeqInfo(message.getTargetId(), target);
                // A missing record is replaced by a new one for this target so the gap check can
                // still run; the new record is persisted only if the gap branch runs.
                if (msgSeqInfo == null) {
                    msgSeqInfo = new MsgSeqInfo(message.getTargetId(), target);
                }
                // 更新自己发的消息为已读
                MessageFactory.updateSelfFlag(msgSeqInfo.getReadSeq(), message);
                UserStatusCache.forTarget(bizName).markOnline(message.getTargetId(), target);
                // Example: stored max 10 and pushed seq 13 call autoPullOld with 13 and 10, then
                // set max to 13 and write it back. A pushed seq of 10 or lower leaves the record
                // untouched.
                if (msgSeqInfo.getMaxSeq() < message.getSeq()) {
                    // 主动拉取离线消息
                    MessageManager.getInstance(bizName).autoPullOld(
                            message.getSeq(),
                            msgSeqInfo.getMaxSeq(),
                            message.getTargetId(),
                            target, 1);

                    msgSeqInfo.setMaxSeq(message.getSeq());
                    SeqInfoDao.forSubBiz(bizName).updateSeqInfo(msgSeqInfo);
                }
                runIfFromSelf(() -> MessageBiz.getInstance(bizName).insertMessage(message));
            }
            MyLog.v("processPushMsg end without exception.");
        } catch (InvalidProtocolBufferNanoException e) {
            MyLog.e(e);
        } catch (Exception e){
            MyLog.e(e);
        }
        MyLog.v("processPushMsg cost(ms): " + (System.currentTimeMillis() - startTime));
    }

    public PushMsgProcessor setTargetType(int type) {
        targetType = type;
        return this;
    }
}
