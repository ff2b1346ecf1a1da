/*
 * Decodes a batch of forwarded messages from an older-history pull, turns each into a Message2 for
 * the configured target type, filters and marks them, and saves the kept ones in a single call.
 * The read sequence used to flag self-sent messages is looked up once, from the first item's
 * target, and applied to each built message. Saving happens only when the packet header uid is the
 * current user. Exceptions inside the main block are logged rather than thrown, and the elapsed
 * time is logged afterwards.
 */
package app.packet.process;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.imsdk.internal.data.MsgSeqInfo;

import app.im.biz.MessageBiz;
import conversation.codes.ResultCodes;
import app.im.message.sync.MessageFactory;
import app.im.message.sync.SeqInfoDao;
import app.core.im.task.Message2;
import app.proto.message.nano.ForwardItem;
import app.proto.message.nano.ForwardItemResponse;

import java.util.ArrayList;
import java.util.List;

public class PullOldMsgProcessor extends PacketProcessor {

    @Override
    public void process() {
        long startTime = System.currentTimeMillis();
        byte[] data = packet.getData();
        MyLog.v("start processPullOldMsg data.length=" + data.length + ", time=" + startTime);
        try {
            ForwardItemResponse response = ForwardItemResponse.parseFrom(data);
            ForwardItem[] items = response.items;
            List<Message2> receivedMessageList = new ArrayList<Message2>();
            if (items != null && items.length > 0) {
                // 获取消息序列号信息
                MsgSeqInfo msgSeqInfo = SeqInfoDao.forSubBiz(bizName).getSeqInfo(items[0].target, targetType);

                for (int i = 0; i < items.length; i++) {
                    Message2 message = MessageFactory.buildMessage(bizName, items[i], "", targetType);
                    if (message != null) {
                        // Messages in a continue status are kept only when their placeholder is
                        // valid and not local. All other messages are kept.
                        if (ResultCodes.isStatusContinue(message.getMsgType())) {
                            if (message.getPlaceHolder() != null && message.getPlaceHolder().isValid() && !message.getPlaceHolder().isZero()) {
                                receivedMessageList.add(message);
                            }
                        } else {
                            receivedMessageList.add(message);
                        }
                        // 更新自己发送的消息为已读
                        if (null != msgSeqInfo) {
                            MessageFactory.updateSelfFlag(msgSeqInfo.getReadSeq(), message);
                        }

                        // Read status and account type are set to 0 after the filter, yet kept
                        // messages still get them, because the list holds the same objects.
                        message.setReadStatus(0);
                        message.setAccountType(0);
                        if (items[i] != null) {
                            MyLog.i("pullOldMsg of:[" + i + "]", "seqId:" + items[i].seqId + ", contentType:" + items[i].msgType);
                        }
                    }
                }
            }
            if (!receivedMessageList.isEmpty()) {
                // The lambda runs synchronously and only when isFromSelf holds; otherwise the
                // built messages are discarded.
                runIfFromSelf(() -> {
                    MyLog.v("start processPullOldMsgEnd target="
                            + receivedMessageList.get(0).getTargetId() + " size " + receivedMessageList.size());
                    MessageBiz.getInstance(bizName).saveMessages(receivedMessageList);
                });
            }
        } catch (InvalidProtocolBufferNanoException e) {
            MyLog.e(e);
        } catch (Exception e) {
            MyLog.e(e);
        }
        MyLog.v("processPullOldMsg cost(ms): " + (System.currentTimeMillis() - startTime));
    }

    /**
     * Returns the concrete type so the dispatcher can chain bindPacket after it.
     */
    public PullOldMsgProcessor setTargetType(int type) {
        this.targetType = type;
        return this;
    }
}
