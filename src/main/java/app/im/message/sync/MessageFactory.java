/*
 * Turns pulled ForwardItem protobuf records into Message2 objects and builds the requests that
 * pull them, for the target types handled as 0, 4 and 5. Each process*Response method parses the
 * packet bytes and runs every item through buildMessage, either directly or via buildMessages. It
 * stores a non-empty result with MessageBiz.saveMessagesAndNotify and logs failures instead of
 * rethrowing them. Continue-status items carry a SeqRange placeholder decoded from their content
 * bytes, and they are kept only when that placeholder is valid and non-zero. The pull-old path
 * also moves the conversation's stored max seq forward in SeqInfoDao and reports whether history
 * reached sequence 0.
 */
package app.im.message.sync;

import android.text.TextUtils;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.chat.sdk.signal.KwaiSignalManager;
import com.kwai.imsdk.internal.data.MsgSeqInfo;
import com.kwai.imsdk.internal.dataobj.KwaiRemindBody;
import com.kwai.imsdk.internal.dataobj.KwaiReminder;

import app.core.im.task.Message2;
import app.im.biz.MessageBiz;
import conversation.codes.ResultCodes;
import conversation.model.ConversationPage;
import conversation.model.SeqRange;
import app.chat.util.Optional;

import app.proto.message.nano.ForwardItem;
import app.proto.message.nano.MessageRef;
import app.proto.message.nano.PullAroundResponse;
import app.proto.message.nano.PullNewRequest;
import app.proto.message.nano.PullNewResponse;
import app.proto.message.nano.PullOldResponse;
import app.proto.message.nano.PullRequest;
import app.proto.message.nano.RemindItem;
import app.proto.message.nano.SeqRangeItem;

import java.util.ArrayList;
import java.util.List;

public class MessageFactory {

    /**
     * Returns null only for a null item. Otherwise a new Message2 takes its id from the
     * sub-business's MessageBiz and its fields from the item. Target and sender depend on
     * targetType, then status rules adjust placeholder, seq and sender, and a target that is still
     * empty falls back to conversationId.
     */
    public static final Message2 buildMessage(String subBiz, ForwardItem item, String conversationId,
                                              int targetType) {
        if (item == null) {
            return null;
        }

        Message2 message = new Message2(MessageBiz.getInstance(subBiz).nextId());
        // Types 4 and 5 take the item's target string as it is; a type other than 0, 4 or 5 leaves
        // target and sender unset here.
        switch (targetType) {
            case 4:
                message.setTarget(item.target);
                if (item.from != null) {
                    message.setSender(String.valueOf(item.from.uid));
                }
                break;
            case 5:
                message.setTarget(item.target);
                if (item.from != null) {
                    message.setSender(String.valueOf(item.from.uid));
                }
                break;
            case 0:
                MessageRef to_, from_;
                to_ = item.to;
                from_ = item.from;
                // For type 0 the target is the other party rather than the current user. It is the
                // item's target string if that differs from the client user id, else to.uid when
                // it is positive and not the client, else from.uid when positive. With client 7,
                // an empty target, to 7 and from 9, the target becomes 9.
                String clientUserId = KwaiSignalManager.getInstance().getClientUserInfo().getUserId();

                if (!TextUtils.isEmpty(item.target) && !TextUtils.equals(item.target, clientUserId)) {
                    message.setTarget(item.target);
                } else if (to_ != null && to_.uid > 0 && !TextUtils.equals(String.valueOf(to_.uid), clientUserId)) {
                    message.setTarget(String.valueOf(to_.uid));
                } else if (from_ != null && from_.uid > 0) {
                    message.setTarget(String.valueOf(from_.uid));
                } else {
                    // With no usable party the target stays unset and is filled from
                    // conversationId further down.
                    MyLog.w("MessagePb to=" + to_ + ", from=" + from_ + ", strTarget=" + item.target);
                }
                if (from_ != null) {
                    message.setSender(String.valueOf(from_.uid));
                }
                break;
            default:
                break;
        }

        message.setTargetType(targetType);
        message.setSeq(item.seq);
        message.setSentTime(item.sentTime);
        message.setSeqLegacy(item.seqLegacy);
        message.setOutboundStatus(0);
        message.setMsgType(item.msgType);
        message.setReadStatus(0);
        message.setUnknownTips(item.unknownTips);
        // The local sort order starts at the item's seq, and unlike seq it is not moved to a
        // placeholder max below.
        message.setLocalSortSeq(item.seq);
        message.setPriority(item.priority);
        message.setCategoryId(item.categoryId);
        if (item.reminders != null) {
            KwaiReminder kwaiReminder = new KwaiReminder();
            // reminders
            RemindItem[] mItems = item.reminders.items;
            // Each remind item becomes one body whose msgId is the item's seq and whose
            // conversation type is targetType.
            for (RemindItem mItem : mItems) {
                KwaiRemindBody body = new KwaiRemindBody();
                body.type = mItem.type;
                body.msgId = item.seq;
                body.targetId = String.valueOf(mItem.targetId);
                body.startIndex = mItem.startIndex;
                body.length = mItem.length;
                body.targetName = mItem.targetName;
                // A reminder points at the target id when one is set, otherwise at conversationId.
                body.conversationId = TextUtils.isEmpty(message.getTargetId()) ? conversationId : message.getTargetId();
                body.conversationType = targetType;
                kwaiReminder.remindBodies.add(body);
            }
            message.setReminders(kwaiReminder);
        }

        if (item.extraBytes != null) {
            message.setExtra(item.extraBytes);
        }

        if (item.contentBytes != null) {
            message.setContentBytes(item.contentBytes);
        }

        // For a continue status the content bytes are parsed as a SeqRangeItem. When a placeholder
        // is then present, seq is replaced by its max.
        if (ResultCodes.isStatusContinue(message.getMsgType())) {
            message.setPlaceHolder(parseTargetInfo(item.contentBytes));
            if (message.getPlaceHolder() != null){
                message.setSeq(message.getPlaceHolder().getMax());
            }
        } else if (ResultCodes.inRetryRange(message.getMsgType())) {
            // A retry status gets a one-point range at the message's seq, for example 42
            // to 42.
            message.setPlaceHolder(new SeqRange(message.getSeq(), message.getSeq()));
        }
        // Pending statuses replace any sender chosen above with a fixed numeric sender id.
        if (ResultCodes.isPending(message.getMsgType())) {
            message.setSender(String.valueOf(-9527L));
        }
        message.setText(item.text);
        // When no target id is set at this point, the target is overwritten with conversationId,
        // even if one was chosen above.
        if (TextUtils.isEmpty(message.getTargetId())) {
            message.setTarget(conversationId);
        }
        // The impactUnread flag is stored inverted, true becoming 0 and false 1, while
        // receiptRequired below maps true to 1.
        if (item.impactUnread) {
            message.setImpactUnread(0);
        } else {
            message.setImpactUnread(1);
        }

        if (item.receiptRequired) {
            message.setReceiptRequired(1);
        } else {
            message.setReceiptRequired(0);
        }

        message.setAccountType(item.accountType);
        message.setNotCreateSessionFlag(item.notCreateSession);
        return message;
    }

    /**
     * Copies min and max from the protobuf range into a SeqRange; null in gives null out.
     */
    public static final SeqRange toTargetInfo(SeqRangeItem rangeItem) {
        if (rangeItem == null) {
            return null;
        }
        SeqRange info = new SeqRange();
        info.setMinSeq(rangeItem.min);
        info.setMaxSeq(rangeItem.max);
        return info;
    }

    /**
     * Returns null both for null bytes and for bytes that fail to parse, so callers cannot tell
     * these cases apart; the parse error is only logged.
     */
    public static final SeqRange parseTargetInfo(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        try {
            SeqRangeItem rangeItem = SeqRangeItem.parseFrom(bytes);
            return toTargetInfo(rangeItem);
        } catch (InvalidProtocolBufferNanoException e) {
            MyLog.e(e);
        }
        return null;
    }

    /**
     * Types 4 and 5 send the target string. Type 0 sends a MessageRef with the client app id and
     * the target parsed as a long, which throws NumberFormatException for a non-numeric target.
     */
    public static final PullRequest buildPullRequest(long syncSeq, int count, String target, int targetType) {
        PullRequest request = new PullRequest();
        switch (targetType) {
            case 4:
                request.target = target;
                break;
            case 5:
                request.target = target;
                break;
            case 0:
                MessageRef ref = new MessageRef();
                ref.appId = KwaiSignalManager.getInstance().getClientAppInfo().getAppId();
                ref.uid = Long.parseLong(target);
                request.ref = ref;
                break;
            default:
                //ignore
                break;
        }

        // Negative seqs are clamped, so -5 is sent as 0.
        syncSeq = syncSeq < 0 ? 0 : syncSeq;
        request.count = count;
        request.seq = syncSeq;
        return request;
    }

    /**
     * Target handling is the same as in buildPullRequest, including the numeric parse for type 0.
     */
    public static final PullNewRequest buildPullNewRequest(long syncStartSeq, long serverMaxSeq,
                                                           int count, @androidx.annotation.NonNull String target, int targetType) {
        PullNewRequest request = new PullNewRequest();
        switch (targetType) {
            case 4:
                request.target = target;
                break;
            case 5:
                request.target = target;
                break;
            case 0:
                MessageRef ref = new MessageRef();
                ref.appId = KwaiSignalManager.getInstance().getClientAppInfo().getAppId();
                ref.uid = Long.parseLong(target);
                request.ref = ref;
                break;
            default:
                //ignore
                break;
        }

        // A start of -1 or lower leaves seqStart at its default, so only seqEnd and count are set
        // from the arguments.
        if (syncStartSeq > -1) {
            request.seqStart = syncStartSeq;
        }
        request.count = count;
        request.seqEnd = serverMaxSeq;
        return request;
    }

    /**
     * Never returns null: null or empty input gives an empty list. Null items are skipped.
     * Continue-status messages are kept only when their placeholder exists, is valid and is
     * non-zero.
     */
    public static List<Message2> buildMessages(String subBiz, String clientTarget, int targetType,
                                               ForwardItem[] messageList) {
        List<Message2> list = new ArrayList<>();
        if (messageList != null && messageList.length > 0) {
            for (int each = 0; each < messageList.length; each++) {
                // clientTarget is passed as the conversation id that an empty target falls back
                // to.
                Message2 message = buildMessage(subBiz, messageList[each], clientTarget, targetType);
                if (message != null) {
                    if (ResultCodes.isStatusContinue(message.getMsgType())) {
                        if (message.getPlaceHolder() != null && message.getPlaceHolder().isValid() &&
                                !message.getPlaceHolder().isZero()) {
                            MyLog.d("parse pullNew/AroundResponse of ["
                                    + each + "]:seq=" + message.getSeq());
                            list.add(message);
                        }
                    } else {
                        list.add(message);
                    }

                    // This runs after the add, and the list holds the same objects, so kept
                    // messages also end up with account type 0.
                    message.setAccountType(0);

                }
            }
        }
        return list;
    }

    /**
     * Returns the list only when at least one message survived. An empty result, or any parse or
     * save failure, returns null.
     */
    public static List<Message2> processPullAroundResponse(@androidx.annotation.NonNull PacketData packet, String target, int targetType, boolean isSuperKey) {
        MyLog.v("KwaiMessageUtils processPullAroundResponse target=" + target + ", targetType=" + targetType);
        try {
            PullAroundResponse response = PullAroundResponse.parseFrom(packet.getData());
            List<Message2> list = buildMessages(packet.getSubBiz(), target, targetType, response.items);
            if (!list.isEmpty()) {
                MessageBiz.getInstance(packet.getSubBiz()).saveMessagesAndNotify(list, isSuperKey);
                return list;
            }
        } catch (InvalidProtocolBufferNanoException e) {
            MyLog.e(e);
        } catch (Exception e) {
            MyLog.e(e);
        }
        return null;
    }

    /**
     * Unlike the pull-around path, an empty result comes back as an empty list, so null here means
     * only that parsing or saving failed.
     */
    public static List<Message2> processPullNewResponse(@androidx.annotation.NonNull PacketData packet, String target, int targetType, boolean isSuperKey) {
        MyLog.v("KwaiMessageUtils processPullNewResponse target=" + target + ", targetType=" + targetType);
        try {
            PullNewResponse response = PullNewResponse.parseFrom(packet.getData());
            List<Message2> list = buildMessages(packet.getSubBiz(), target, targetType, response.items);
            if (!list.isEmpty()) {
                MessageBiz.getInstance(packet.getSubBiz()).saveMessagesAndNotify(list, isSuperKey);
            }

            return list;
        } catch (InvalidProtocolBufferNanoException e) {
            MyLog.e(e);
        } catch (Exception e) {
            MyLog.e(e);
        }
        return null;
    }

    /**
     * Builds messages like buildMessages, but also tracks the highest kept seq and whether a
     * placeholder reached sequence 0. The page is finished (1) when nothing was kept, or when
     * messages were kept and completion was seen. A failure gives the completion seen so far and a
     * null list.
     */
    public static ConversationPage processPullOldResponse(PacketData packet,
                                                         String target, int targetType, boolean isSuperKey) {
        MyLog.v("KwaiMessageUtils processPullOldResponse target=" + target + ", targetType=" + targetType);

        long maxSyncSeq = -1;
        // set once a placeholder reaches sequence 0
        boolean complete = false;
        boolean finished;
        List<Message2> list;
        try {
            PullOldResponse response = PullOldResponse.parseFrom(packet.getData());
            ForwardItem[] messageList = response.items;

            list = new ArrayList<>();
            // Starts true so that a page with no kept messages counts as the end of history.
            finished = true;
            if (messageList != null && messageList.length > 0) {
                for (int each = 0; each < messageList.length; each++) {
                    Message2 message = buildMessage(packet.getSubBiz(), messageList[each], target, targetType);
                    if (message != null) {
                        if (ResultCodes.isStatusContinue(message.getMsgType())) {
                            if (message.getPlaceHolder() != null && message.getPlaceHolder().isValid()) {
                                if (!message.getPlaceHolder().isZero()) {
                                    list.add(message);
                                    maxSyncSeq = Math.max(maxSyncSeq, message.getSeq());
                                }

                                // A zero placeholder is not stored, but it can still mark completion
                                // when its min is 0.
                                if (message.getPlaceHolder().getMin() == 0) {
                                    complete = true;
                                }
                            }
                        } else {
                            list.add(message);
                            maxSyncSeq = Math.max(maxSyncSeq, message.getSeq());
                        }
                        // Read status and account type are reset for every built message,
                        // including continue messages that were not kept.
                        message.setReadStatus(0);
                        message.setAccountType(0);
                        if (messageList[each] != null) {
                            MyLog.i("pullOldMsgResponse of:[" + each + "]",
                                    "seqId:" + messageList[each].seq + ", contentType:" + messageList[each].msgType);
                        }
                    }
                }
            }

            if (!list.isEmpty()) {
                MessageBiz.getInstance(packet.getSubBiz()).saveMessagesAndNotify(list, isSuperKey);

                // The stored max seq only moves forward, and getLatestSeq gives -1 when nothing is
                // stored. With 120 stored, a page whose highest seq is 150 writes 150, while 100
                // leaves it unchanged.
                if (maxSyncSeq > 0 && maxSyncSeq > SeqInfoDao.forSubBiz(packet.getSubBiz()).getLatestSeq(target, targetType)) {
                    // The stored seq info is taken through Optional, with a new MsgSeqInfo for
                    // this target as the alternative, and is then written back with the new max.
                    MsgSeqInfo seqInfo = Optional.of(SeqInfoDao.forSubBiz(packet.getSubBiz()).getSeqInfo(target, targetType)).or(new MsgSeqInfo(target, targetType));
                    seqInfo.setMaxSeq(maxSyncSeq);
                    SeqInfoDao.forSubBiz(packet.getSubBiz()).updateSeqInfo(seqInfo);
                }
                // When messages were kept, finished depends only on whether a placeholder with min
                // 0 was seen.
                finished = complete;

            } else {
                // 拉更多是因为没有了，所以完成flag
                list = null;
            }

        } catch (InvalidProtocolBufferNanoException e) {
            MyLog.e(e);
            finished = complete;
            list = null;
        } catch (Exception e) {
            MyLog.e(e);
            finished = complete;
            list = null;
        }

        return new ConversationPage(finished ? 1 : 0, list);
    }

    /**
     * readStatus becomes 0 when the message sender equals the current user id, or when the seq
     * is at most mSelfLastSeqInfo. Otherwise it becomes 1. With a limit of 100, seq 100
     * gives 0 and seq 101 gives 1.
     */
    public static void updateSelfFlag(long mSelfLastSeqInfo, Message2 message) {
        if (message == null)
            return;

        if (KwaiSignalManager.getInstance().getClientUserInfo() != null
                && KwaiSignalManager.getInstance().getClientUserInfo().getUserId() != null
                && KwaiSignalManager.getInstance().getClientUserInfo().getUserId().equals(message.getSender())) {
            message.setReadStatus(0);
        } else {
            if (message.getSeq() <= mSelfLastSeqInfo) {
                message.setReadStatus(0);
            } else {
                message.setReadStatus(1);
            }
        }
    }
}
