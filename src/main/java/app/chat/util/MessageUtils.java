/*
 * Prepares batches of Message2 objects for display. Messages of one status type are replaced by
 * the message they carry, receipt status is attached, receipts are sent in the background, and
 * messages whose type is in the retry range are dropped. The same code also builds ForwardItem
 * protobuf bodies from messages and makes string keys from sender and client seq. Receipt work
 * always uses the target id and type of the first message in a filtered batch, so each batch
 * should belong to one conversation. Tasks are created through one DefaultTaskFactory held by
 * ServiceHolder.
 */
package app.chat.util;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.sdk.client.MessageSDKException;
import com.kwai.chat.sdk.signal.KwaiSignalManager;
import com.kwai.imsdk.internal.data.MsgSeqInfo;
import com.kwai.imsdk.internal.dataobj.KwaiRemindBody;


import app.core.im.upload.DefaultTaskFactory;
import app.core.im.upload.TaskFactory;
import conversation.codes.ResultCodes;
import app.core.im.upload.receipt.ReceiptEntity;
import app.core.im.upload.store.MessageClient;
import app.im.message.sync.SeqInfoDao;
import app.im.message.sync.ReceiptManager;
import app.im.message.sync.MessageFactory;
import app.core.im.task.Message2;
import app.proto.message.nano.ForwardItem;
import app.proto.message.nano.MessageRef;
import app.proto.message.nano.RemindItem;
import app.proto.message.nano.RemindList;
import app.proto.message.nano.ReplaceMessage;

import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public abstract class MessageUtils {
    /**
     * Controls the unread reset in replaceMessage: while it is true, a replacement whose type
     * passes isTypeEleven gets impact-unread set to -1.
     */
    public static boolean sEnableUnreadReset = true;
    /**
     * Keeps non-null messages whose type is outside the retry range; prepareMessages applies it as
     * its last step.
     */
    public static CollectionUtils.Filter<Message2> sValidMessageFilter = new CollectionUtils.Filter<Message2>() {
        @Override
        public boolean test(Message2 message) {
            return message != null && !ResultCodes.inRetryRange(message.getMsgType());
        }
    };

    /**
     * Copies the caller's list before filtering to messages that require a receipt. Any failure
     * while filtering is logged and treated as nothing to send. The whole batch is attached under
     * the first message's target id and type.
     */
    public static void sendMessages(List<Message2> list) {
        List<Message2> list2;
        try {
            // Filtering runs on the calling thread, because fromIterable has no scheduler and
            // blockingGet waits for the list.
            list2 = (List<Message2>) io.reactivex.Observable.fromIterable(new ArrayList<>(list)).filter(Message2::isReceiptRequired).toList().blockingGet();
        } catch (Exception e) {
            MyLog.e(e);
            list2 = null;
        }
        if (CollectionUtils.isEmptyCollection(list2)) {
            return;
        }
        ReceiptManager.getDefault().attachReceipts(list2.get(0).getTargetId(), list2.get(0).getTargetType(), list2);
    }

    public static void attachReplyInfo(List<Message2> list) {
        // Changes the given message objects directly, so the caller's elements receive their
        // receipt status.
        List<Message2> filtered = (List<Message2>) io.reactivex.Observable.fromIterable(list).filter(new Predicate<Message2>() {
            @Override
            public boolean test(Message2 message) {
                // Keeps a message only if its type is outside the retry range, its outbound status
                // is not 2, and it requires a receipt.
                return (ResultCodes.inRetryRange(message.getMsgType()) || message.getOutboundStatus() == 2 || !message.isReceiptRequired()) ? false : true;
            }
        }).toList().blockingGet();
        if (CollectionUtils.isEmptyCollection(filtered)) {
            return;
        }
        String senderId = filtered.get(0).getTargetId();
        int msgType = filtered.get(0).getTargetType();
        // Receipts are looked up for the whole batch under the first message's target id and type.
        List<ReceiptEntity> fetchReceipts = ReceiptManager.getDefault().fetchReceipts(senderId, msgType, filtered);
        if (CollectionUtils.isEmptyCollection(fetchReceipts)) {
            return;
        }
        // Receipts are keyed by seq, so of two receipts with equal seqs only the
        // last one is kept. A message with no matching seq gets setReceipt(null).
        HashMap newHashMap = new HashMap();
        for (ReceiptEntity receiptEntity : fetchReceipts) {
            newHashMap.put(receiptEntity.getCreateTime(), receiptEntity);
        }
        for (Message2 message : filtered) {
            message.setReceiptStatus((ReceiptEntity) newHashMap.get(message.getSeq()));
        }
    }

    /**
     * The order matters. Replacement comes first, so receipts and sync act on the created tasks.
     * The async copy is taken before the final filter, so dropped messages that require receipts
     * still have them sent. A null or empty input gives an immutable empty list. Otherwise the
     * result is the new list from replaceMessages, never the caller's list.
     */
    public static List<Message2> prepareMessages(String str, List<Message2> list) {
        if (CollectionUtils.isEmptyCollection(list)) {
            return Collections.emptyList();
        }
        List<Message2> replacedMessages = replaceMessages(str, list);
        attachReplyInfo(replacedMessages);
        asyncSyncMessages(replacedMessages);
        CollectionUtils.filterInPlace(replacedMessages, sValidMessageFilter);
        return replacedMessages;
    }

    /**
     * Runs on the IO scheduler and sends receipts for messages that require one under the first
     * message's target id and type. Failures are not caught here.
     */
    public static void asyncSyncMessages(final List<Message2> list) {
        // Copied on the caller's thread: callers go on to filter the same list in place.
        final List<Message2> copy = new ArrayList<>(list);
        // The background task reads only the copy, never the list the caller goes on to filter.
        ThreadPools.ioScheduler.scheduleDirect(() -> {
            List<Message2> list2 = (List<Message2>) io.reactivex.Observable.fromIterable(copy).filter(Message2::isReceiptRequired).toList().blockingGet();
            if (CollectionUtils.isEmptyCollection(list2)) {
                return;
            }
            ReceiptManager.getDefault().sendReceiptsAsync(list2.get(0).getTargetId(), list2.get(0).getTargetType(), list2);
        });
    }

    /**
     * Joins str and seqNo with an underscore: ("42", 7, 1000) gives "42_7".
     */
    public static String buildKey(String str, long seqNo, long createTime) {
        StringBuilder sb = new StringBuilder();
        sb.append(str);
        sb.append("_");
        sb.append(seqNo);
        return sb.toString();
    }

    /**
     * Keys a message by sender and client seq, for example "42_7". A null message gives "".
     */
    public static String messageKey(Message2 message) {
        String str;
        if (message != null) {
            str = buildKey(message.getSender(), message.getClientSeq(), message.getSeq());
        } else {
            str = "";
        }
        return str;
    }

    public static TaskFactory getService() {
        return ServiceHolder.service;
    }

    /**
     * Each output entry is the task that createTask returns. For a message that passes
     * isStatus101, replaceMessage is also called: it builds and syncs the carried message and
     * deletes the original by client seq. The created task is still added to the output. A null
     * list gives an empty list.
     */
    public static List<Message2> replaceMessages(String str, List<Message2> list) {
        ArrayList arrayList = new ArrayList();
        if (list == null) {
            return arrayList;
        }
        for (Message2 message : list) {
            Message2 createTask = getService().createTask(message);
            if (ResultCodes.isStatus101(message.getMsgType())) {
                replaceMessage(str, message);
            }
            arrayList.add(createTask);
        }
        return arrayList;
    }

    /**
     * Parses the content bytes as a ReplaceMessage and builds its inner message for the same
     * target. It then sets seq, unread impact, self flag and read status, syncs the message
     * through MessageClient, and deletes the original locally. Parse and SDK errors are logged; in
     * those cases the original is not deleted.
     */
    public static void replaceMessage(String str, Message2 message) {
        try {
            Message2 buildMessage = MessageFactory.buildMessage(str, ReplaceMessage.parseFrom(message.getContentBytes()).message, message.getTargetId(), message.getTargetType());
            if (buildMessage == null) {
                MyLog.e("MessageUtils", "messageDataObj in ReplaceMsg is null.");
                return;
            }
            buildMessage.setSeq(-2147389650L);
            if (sEnableUnreadReset && ResultCodes.isTypeEleven(buildMessage.getMsgType())) {
                buildMessage.setImpactUnread(-1);
            }
            MsgSeqInfo seqInfo = SeqInfoDao.forSubBiz(str).getSeqInfo(buildMessage.getTargetId(), buildMessage.getTargetType());
            if (seqInfo != null) {
                // The self flag comes from the conversation's read seq, and is set only when seq
                // info exists for that target.
                MessageFactory.updateSelfFlag(seqInfo.getReadSeq(), buildMessage);
            }
            // Bitwise AND keeps only the bits set in both read statuses; for example, values 1 and
            // 0 give 0.
            buildMessage.setReadStatus(buildMessage.getReadStatus() & message.getReadStatus());
            MessageClient.of(str).syncMessageIdentity(buildMessage);
            if (buildMessage != null) {
                MessageClient.of(str).deleteMessageInternal(message.getTargetId(), message.getTargetType(), message.getClientSeq(), false);
                MyLog.d("MessageUtils", "use replace msg " + message.getSeq() + " to replace msg" + buildMessage.getSeq());
                return;
            }
            MyLog.e("MessageUtils", "messageDataObj in ReplaceMsg is null.");
        } catch (InvalidProtocolBufferNanoException e) {
            MyLog.e(e);
        } catch (MessageSDKException e) {
            MyLog.e(e);
        }
    }

    /**
     * Builds a new local message with the given id. The sender is the current user, and the sort
     * key and sent time are the current time. Text, tips, content, reminders, extras and the
     * not-create-session value come from the source. The read status ends at 101, the outbound
     * status is 2 and impact-unread is 0.
     */
    public static Message2 cloneMessage(Message2 message, long id, long seq) {
        Message2 clone = new Message2(id);
        clone.setSender(KwaiSignalManager.getInstance().getClientUserInfo().getUserId());
        clone.setClientSeq(seq);
        clone.setClientSeq(clone.getId());
        clone.setReadStatus(message.getMsgType());
        clone.setReadStatus(0);
        clone.setOutboundStatus(2);
        clone.setImpactUnread(0);
        clone.setText(message.getText());
        clone.setUnknownTips(message.getUnknownTips());
        clone.setContentBytes(message.getContentBytes());
        clone.setMsgType(message.getTargetType());
        clone.setTarget(message.getTargetId());
        clone.setLocalSortSeq(System.currentTimeMillis());
        clone.setSentTime(System.currentTimeMillis());
        clone.setSeq(seq);
        clone.setReminders(message.getReminder());
        clone.setExtra(message.getExtra());
        clone.setLocalExtra(message.getLocalExtra());
        clone.setReadStatus(101);
        clone.setReceiptRequired(message.isReceiptRequired() ? 1 : 0);
        clone.setNotCreateSession(message.getNotCreateSessionValue());
        return clone;
    }

    /**
     * Builds the short body: the extra fields added by full are left out.
     */
    public static ForwardItem toMessageBody(Message2 message, int msgType) {
        return buildMessageBody(message, msgType, false);
    }

    /**
     * Type 0 adds a toUser whose uid comes from Long.parseLong on the target id, which throws on a
     * non-numeric id. A fromUser text that is not numeric is only logged, and the uid keeps its
     * default.
     */
    public static ForwardItem buildMessageBody(Message2 message, int msgType, boolean full) {
        boolean notCreateSession;
        ForwardItem forwardItem = new ForwardItem();
        // seqId carries the client seq, while createTime in full mode carries the server seq.
        forwardItem.seqId = message.getClientSeq();
        forwardItem.msgType = message.getMsgType();
        long defaultTargetId = 0;
        if (msgType == 0) {
            MessageRef toUserRef = new MessageRef();
            toUserRef.appId = KwaiSignalManager.getInstance().getClientAppInfo().getAppId();
            toUserRef.uid = Long.parseLong(message.getTargetId());
            forwardItem.to = toUserRef;
        }
        forwardItem.target = message.getTargetId();
        MessageRef fromUserRef = new MessageRef();
        fromUserRef.appId = KwaiSignalManager.getInstance().getClientAppInfo().getAppId();
        if (!TextUtils.isEmpty(message.getSender())) {
            try {
                fromUserRef.uid = Long.parseLong(message.getSender());
            } catch (NumberFormatException e) {
                MyLog.e(e);
            }
        }
        forwardItem.from = fromUserRef;
        // Each reminder body becomes one RemindItem at the same index. A null body gives an item
        // with default fields. A target id that is empty or not all digits becomes 0, so "123"
        // gives 123 and "@u1" gives 0.
        if (message.getReminder() != null && message.getReminder().remindBodies != null) {
            RemindList reminder = new RemindList();
            reminder.text = "";
            reminder.items = new RemindItem[message.getReminder().remindBodies.size()];
            for (int index = 0; index < reminder.items.length; index++) {
                RemindItem remindItem = new RemindItem();
                KwaiRemindBody kwaiRemindBody = message.getReminder().remindBodies.get(index);
                if (kwaiRemindBody != null) {
                    remindItem.type = kwaiRemindBody.type;
                    remindItem.targetId = (TextUtils.isEmpty(kwaiRemindBody.targetId) || !TextUtils.isDigitsOnly(kwaiRemindBody.targetId)) ? defaultTargetId : Long.valueOf(kwaiRemindBody.targetId).longValue();
                    remindItem.startIndex = kwaiRemindBody.startIndex;
                    remindItem.length = kwaiRemindBody.length;
                    remindItem.targetName = TextUtils.emptyIfNull(kwaiRemindBody.targetName);
                }
                reminder.items[index] = remindItem;
            }
            forwardItem.reminders = reminder;
        }
        if (!TextUtils.isEmpty(message.getText())) {
            forwardItem.title = message.getText();
        }
        if (message.getContentBytes() != null) {
            // The content and extra byte arrays are copied, so later changes to the message's
            // arrays do not alter the built item.
            byte[] content = new byte[message.getContentBytes().length];
            System.arraycopy(message.getContentBytes(), 0, content, 0, message.getContentBytes().length);
            forwardItem.contentBytes = content;
        }
        if (message.getExtra() != null) {
            byte[] rawContent = new byte[message.getExtra().length];
            System.arraycopy(message.getExtra(), 0, rawContent, 0, message.getExtra().length);
            forwardItem.extraBytes = rawContent;
        }
        forwardItem.read = message.isReceiptRequired();
        // Only the value 1 sets notCreateSession; 0 or any other value leaves it false.
        if (message.getNotCreateSessionValue() == 1) {
            notCreateSession = true;
        } else {
            notCreateSession = false;
        }
        forwardItem.notCreateSession = notCreateSession;
        // Full bodies also carry ordering and status fields: sent time becomes sortKey, seq
        // becomes createTime, and account type, priority and category id fill status, priority and
        // stateCode.
        if (full) {
            forwardItem.sortKey = message.getSentTime();
            forwardItem.createTime = message.getSeq();
            forwardItem.status = message.getAccountType();
            forwardItem.priority = message.getPriority();
            forwardItem.stateCode = message.getCategoryId();
        }
        return forwardItem;
    }

    public static ForwardItem toFullMessageBody(@NonNull Message2 message, boolean full) {
        // Builds the full body, passing the message's own target type as msgType.
        return buildMessageBody(message, message.getTargetType(), true);
    }

    /**
     * Produces one body per message, in list order, with each body using its message's own target
     * type; an empty list gives an empty array.
     */
    public static ForwardItem[] toMessageBodyArray(List<Message2> list, boolean full) {
        ArrayList arrayList = new ArrayList();
        for (Message2 message : list) {
            arrayList.add(buildMessageBody(message, message.getTargetType(), full));
        }
        return (ForwardItem[]) arrayList.toArray(new ForwardItem[arrayList.size()]);
    }

    /**
     * Holder class: the JVM creates the factory once, when ServiceHolder is first used through
     * getService.
     */
    public static class ServiceHolder {
        public static final TaskFactory service = new DefaultTaskFactory();
    }
}
