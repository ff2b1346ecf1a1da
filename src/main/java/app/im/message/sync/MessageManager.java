/*
 * Keeps one message-sync manager per sub-business and drives session-list sync, message
 * forwarding, old-message pulls and read acknowledgements for it. Incoming packets pass through
 * dispatchPackets, which filters them by command and queues them on the inner MessageProcessor
 * handler thread as numbered messages for PacketCommandDispatcher. Session payloads become
 * ConversationUpdate entries posted in a SessionPushTask, while their read/max sequence numbers
 * are reconciled against the locally cached MsgSeqInfo records from SeqInfoDao. A failed read ack
 * is recorded through TargetBiz, which lets ackAllSessions find and resend it later.
 */
package app.im.message.sync;

import android.text.TextUtils;
import android.os.Message;
import android.util.Pair;

import com.google.protobuf.nano.MessageNano;
import com.kwai.chat.components.clogic.async.CustomHandlerThread;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.chat.sdk.signal.BizDispatcher;
import com.kwai.chat.sdk.signal.KwaiSignalManager;
import com.kwai.imsdk.internal.data.MsgSeqInfo;
import com.kwai.imsdk.internal.data.TargetInfo;
import com.kwai.imsdk.internal.dataobj.KwaiRemindBody;

import androidx.annotation.NonNull;

import app.core.common.base.thread.ThreadHelper;
import app.util.StringUtils2;
import app.chat.util.SessionHelper;
import app.chat.util.ThreadPools;
import app.core.im.Conversation;
import app.core.im.task.Message2;
import app.core.im.upload.event.BaseEvent;
import app.core.im.upload.event.SessionPushTask;
import app.core.im.upload.sync.ConversationManager;
import app.core.im.upload.store.MessageSDKClient;
import app.im.biz.KwaiConversationBiz;
import app.im.biz.MessageBiz;
import app.im.biz.TargetBiz;
import app.packet.process.PacketCommandDispatcher;
import app.proto.message.nano.ForwardItem;
import app.proto.message.nano.ForwardRequest;
import app.proto.message.nano.MessageRef;
import app.proto.message.nano.ReadAckRequest;
import app.proto.message.nano.RemindItem;
import app.proto.message.nano.SessionPayload;
import conversation.model.ConversationUpdate;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * 消息模块
 */
public class MessageManager {
    /**
     * Factory the dispatcher calls to build a manager for a given sub-business key; getInstance
     * and both static sync methods reach managers only through it.
     */
    public static final BizDispatcher<MessageManager> DISPATCHER = new BizDispatcher<MessageManager>() {
        @Override
        public MessageManager create(String subBiz) {
            return new MessageManager(subBiz);
        }
    };

    public static MessageManager getInstance(String subBiz) {
        return DISPATCHER.get(subBiz);
    }

    /**
     * 所有业务都重新同步会话列表
     */
    public static void syncSessionsForAll() {
        // Covers every manager the dispatcher currently holds, so each sub-business sends its own
        // session request.
        for (MessageManager manager : DISPATCHER.all()) {
            manager.sendSessionSync();
        }
    }

    /**
     * 指定业务重新同步会话列表
     */
    public static void syncSessions(@NonNull String subBiz) {
        for (MessageManager manager : DISPATCHER.all()) {
            // TextUtils.equals also matches two nulls, so a manager created for a null key is
            // selected by a null argument.
            if (TextUtils.equals(subBiz, manager.subBiz)) {
                manager.sendSessionSync();
            }
        }
    }

    /**
     * Created in the constructor, so it is non-null for any manager built through the constructor;
     * dispatchPackets and processSessions rely on that.
     */
    public MessageProcessor processor = null;

    public final String subBiz;

    public MessageManager(String subBiz) {
        this.subBiz = subBiz;
        processor = new MessageProcessor();
    }

    /**
     * 发送同步消息会话的packet
     */
    public final void sendSessionSync() {
        // The request is handed straight to PacketCommandDispatcher on the caller's thread rather
        // than queued on the processor; what code 8 is the same one handlePacket uses for
        // Push.SyncSession.
        Message message = new Message();
        message.what = 8;
        PacketData packetData = new PacketData();
        packetData.setCommand("Message.Session");
        packetData.setSubBiz(subBiz);
        message.obj = packetData;
        PacketCommandDispatcher.dispatch(message);
    }

    /**
     * 消息转发，目前支持单聊，群聊和聊天室
     */
    public PacketData forwardMessages(int targetType, ForwardItem[] messages) {
        // Each item's clientSeq is reset to 0 in the caller's array before sending. A null or
        // empty array, or a targetType other than 0, 4 or 5, returns null without sending.
        // Otherwise sendSync blocks and returns the server's response packet.
        ForwardRequest forwardPacket = new ForwardRequest();
        if (messages != null && messages.length > 0) {
            for (ForwardItem o : messages) {
                o.clientSeq = 0L;
            }
            forwardPacket.messages = messages;
            String command = null;
            if (targetType == 0) {
                command = "Message.Forward";
            } else if (4 == targetType) {
                command = "Message.Group.Forward";
            } else if (5 == targetType) {
                command = "Message.Channel.Forward";
            }
            if (StringUtils2.isEmpty(command)) {
                return null;
            }
            return KwaiSignalManager.getInstance(subBiz).sendSync(command, MessageNano.toByteArray(forwardPacket));
        }
        return null;
    }

    /**
     * 自动拉取历史消息，每次最多拉取20条
     */
    public void autoPullOld(long maxSeq, long minSeq, final String target, final int targetType, int count) {
        // Gap counts the sequence numbers not covered by count. Example from syncReadSeq: maxSeq
        // 50, minSeq 10, count 0 gives gap 40 and startSeq 50, so one pull of 20 messages is
        // requested with end sequence 50 and start -1.
        final long gap = maxSeq - minSeq - count;
        // 说明有消息还未拉取
        if (gap > 0) {
            final long startSeq = maxSeq - count;
            // The pull runs on a background thread; the count is capped at 20, so a gap of 40
            // still needs later pulls to fill the rest.
            ThreadHelper.runAsync(new Runnable() {
                @Override
                public void run() {
                    MyLog.v("start auto pull old intervalCount=" + gap);
                    // 最多拉取20条
                    sendPullOld(-1, startSeq, gap > 20 ? 20 : (int) gap, target, targetType);
                }
            });
        }
    }

    /**
     * Resends acks for targets whose last read ack failed, then requests a fresh session list.
     * Each syncReadState call blocks on the server, so this should not run on the main thread. The
     * return value is always null.
     */
    public PacketData ackAllSessions() {
        List<TargetInfo> targetInfoList = TargetBiz.getInstance(subBiz).loadTargets();
        List<MsgSeqInfo> seqInfoList = SeqInfoDao.forSubBiz(subBiz).getSeqInfos(targetInfoList);
        if (seqInfoList == null || seqInfoList.isEmpty()) {
            // 所有的会话设置成已读后，重新同步会话列表
            sendSessionSync();
        } else {
            for (int i = 0, length = seqInfoList.size(); i < length; i++) {
                MsgSeqInfo messageSeqInfo = seqInfoList.get(i);
                // Only targets whose previous ack did not succeed are resent; successful ones are
                // skipped.
                if (!messageSeqInfo.isSendReadAckSuccess()) {
                    syncReadState(messageSeqInfo.getTarget(), messageSeqInfo.getTargetType(), messageSeqInfo.getReadSeq());
                }
            }
            // 所有的会话设置成已读后，重新同步会话列表
            sendSessionSync();
        }
        return null;
    }

    /**
     * 处理会话消息
     */
    public void processSessions(List<SessionPayload> sessionList, boolean isFromPushService, int categoryId) {
        // Any exception from processing is logged and swallowed, so a bad payload aborts the rest
        // of that batch without reaching the caller.
        try {
            processor.processSessionMsg(sessionList, isFromPushService, categoryId);
        } catch (Exception e) {
            MyLog.e(e);
        }
    }

    /**
     * 分发推送包
     */
    public void dispatchPackets(List<PacketData> data) {
        // Null or empty input is ignored.
        if (data == null || data.isEmpty()) {
            return;
        }
        for (int i = 0; i < data.size(); i++) {
            // 一条一条处理
            if (processor.isSupportedCommand(data.get(i))) {
                processor.handlePacket(data.get(i));
            }
        }
    }

    /**
     * Handler thread that serialises packet handling: handlePacket queues each packet under a what
     * code, and processMessage later hands it to PacketCommandDispatcher on this thread.
     */
    public class MessageProcessor extends CustomHandlerThread {

        public MessageProcessor() {
            super("MessageProcessor");
        }

        /**
         * Puts the packet ahead of everything already queued, so it is processed next.
         */
        public void postAtFront(PacketData packetData, int msgWhat) {
            Message message = obtainMessage();
            message.what = msgWhat;
            message.obj = packetData;
            sendMessageAtFrontOfQueue(message);
        }

        /**
         * Appends the packet to the end of the queue, so packets queued this way keep their
         * arrival order.
         */
        public void post(PacketData packetData, int msgWhat) {
            Message message = obtainMessage();
            message.what = msgWhat;
            message.obj = packetData;
            sendMessage(message);
        }

        /**
         * Returns the groupId for type 4 and the chat uid as a string for type 0. Any other type,
         * or type 0 without a chatTarget, yields an empty string.
         */
        public final String getTargetId(SessionPayload payload) {
            if (payload.targetType == 4) {
                return payload.groupId;
            } else if (payload.targetType == 0) {
                if (payload.chatTarget != null) {
                    return String.valueOf(payload.chatTarget.uid);
                }
            }
            return "";
        }

        /**
         * 处理服务器推送的会话更新通知(会话内消息)
         */
        public void processSessionMsg(List<SessionPayload> sessionList, final boolean isFromPushService, int categoryId) throws Exception {
            // Null or empty input does nothing: no event is posted and no tables are refreshed.
            if (sessionList == null || sessionList.isEmpty()) {
                return;
            }
            // Keyed by (targetType, target), so a second payload for the same conversation in one
            // batch replaces the first.
            Map<Pair<Integer, String>, ConversationUpdate> sortUpdateList = new HashMap<>();
            final List<Message2> latestMessages = new ArrayList<>();

            // 删除本地的conversation
            List<Conversation> conversationsToDel = new ArrayList<>();
            for (int i = 0; i < sessionList.size(); i++) {
                SessionPayload payload = sessionList.get(i);
                if (payload == null) {
                    continue;
                }
                // For types other than 4 and 0, target stays empty and targetType stays -1, so no
                // update is built below.
                String target = "";
                int targetType = -1;
                if (payload.targetType == 4) {
                    target = payload.groupId;
                    targetType = 4;
                } else if (payload.targetType == 0) {
                    if (payload.chatTarget != null) {
                        target = String.valueOf(payload.chatTarget.uid);
                        targetType = 0;
                    }
                }

                // This check runs before the type check, so a payload with targetStatus 1 is
                // queued for deletion and skipped whatever its type, unless the config keeps
                // invalid sessions.
                if (1 == payload.targetStatus && !MessageSDKClient.getConfig().keepInvalidSessions) {
                    conversationsToDel.add(new Conversation(target, targetType, payload.categoryId));
                    continue;
                }

                if (targetType > -1) {
                    // 会话有更新
                    ConversationUpdate sortUpdate = new ConversationUpdate();
                    sortUpdate.setUnreadCount(payload.unreadCount);
                    sortUpdate.setDescription(payload.description);
                    sortUpdate.setUpdatedTime(payload.updatedTime);
                    sortUpdate.setPriority(payload.priority);
                    sortUpdate.setAccountType(payload.accountType);
                    sortUpdate.setSortTime(payload.sortTime);
                    sortUpdate.setMute(payload.mute);

                    // Server remind items are copied into KwaiRemindBody objects tagged with this
                    // conversation. An empty list is set instead of null when there are none.
                    RemindItem[] atReminders = payload.reminders;
                    if (atReminders != null && atReminders.length > 0) {
                        List<KwaiRemindBody> reminders = new ArrayList<>();
                        for (RemindItem remindItem : payload.reminders) {
                            KwaiRemindBody reminder = new KwaiRemindBody();
                            reminder.type = (remindItem.type);
                            reminder.msgId = (remindItem.msgId);
                            reminder.targetId = (String.valueOf(remindItem.targetId));
                            reminder.startIndex = (remindItem.startIndex);
                            reminder.length = (remindItem.length);
                            reminder.conversationId = (target);
                            reminder.conversationType = (targetType);
                            reminders.add(reminder);
                        }
                        sortUpdate.setReminders(reminders);
                    } else {
                        sortUpdate.setReminders(Collections.<KwaiRemindBody>emptyList());
                    }

                    MyLog.v("start processSessionMsg unreadCount=" + payload.unreadCount + " target:" + target);

                    // Each latest message is built and stamped with target, account type and the
                    // batch categoryId before being collected for saving.
                    ForwardItem[] forwardItems = payload.latestMessages;
                    if (forwardItems != null && forwardItems.length > 0) {
                        MyLog.v("start processSessionMsg target=" + payload.chatTarget + " latesetMessage:" + payload.latestMessages.length);
                        for (int j = 0; j < payload.latestMessages.length; j++) {
                            Message2 message = MessageFactory.buildMessage(subBiz, payload.latestMessages[j], target, targetType);
                            if (message != null) {
                                message.setTarget(target);
                                message.setAccountType(payload.accountType);
                                message.setCategoryId(categoryId);
                                MessageFactory.updateSelfFlag(payload.readSeq, message);
                                latestMessages.add(message);
                            }
                            // 会话中只要设置最新的一条消息
                            if (j == payload.latestMessages.length - 1) {
                                // Only the last element of latestMessages becomes the
                                // conversation's displayed message.
                                sortUpdate.setConversation(message);
                            }
                        }
                    }

                    Pair<Integer, String> key = Pair.create(targetType, target);
                    sortUpdateList.put(key, sortUpdate);
                }
            }

            // 同步该会话下的seq
            ThreadPools.ioScheduler.scheduleDirect(() -> syncReadSeq(sessionList));

            // 保存消息
            ThreadPools.ioScheduler.scheduleDirect(() -> MessageBiz.getInstance(subBiz).saveMessagesAndNotify(latestMessages, false));

            // 删除不存在的conversation
            ThreadPools.ioScheduler.scheduleDirect(() -> KwaiConversationBiz.getInstance(subBiz).bulkDelete(conversationsToDel));

            // 通知会话更新
            EventBus eventBus = EventBus.getDefault();
            // The three io tasks above are only scheduled, so this event can be posted before
            // messages are saved, sequence numbers synced or conversations deleted.
            BaseEvent event = new SessionPushTask(sortUpdateList, isFromPushService, categoryId);
            event.setSubBiz(subBiz);
            eventBus.post(event);

            // 刷新Conversation表
            Set<Integer> types = new HashSet<>(2);
            // Only the categoryId passed in is refreshed, not the categoryId carried by each
            // payload.
            types.add(categoryId);
            ConversationManager.getManager(subBiz).refreshConversations(types);
        }

        /**
         * 同步已读位置
         */
        public void syncReadSeq(List<SessionPayload> sessionList) {
            // First loads all local seq records for the batch in one query, then compares each
            // payload's server readSeq/maxSeq with its local record. Changed records are collected
            // and written in one cacheSeqInfos call at the end.
            List<Pair<Integer, String>> targets;
            ArrayList<MsgSeqInfo> seqInfos = new ArrayList<>(sessionList.size());
            try {
                targets = Observable.fromIterable(sessionList)
                        .map(input -> new Pair<>(input.targetType, getTargetId(input)))
                        .toList().blockingGet();
            } catch (Exception e) {
                MyLog.e("MessageProcessor", e);
                // If mapping the targets fails, null is passed on to loadSeqInfos.
                targets = null;
            }

            final Map<String, MsgSeqInfo> localSeqInfos = SeqInfoDao.forSubBiz(subBiz).loadSeqInfos(targets);
            // Caps the auto pulls started by one batch at 20 conversations; later ones still get
            // their maxSeq updated but no pull.
            int convCount = 0;
            for (int i = 0; i < sessionList.size(); i++) {
                SessionPayload payload = sessionList.get(i);
                if (payload == null) {
                    continue;
                }
                String target = getTargetId(payload);
                final int targetType = payload.targetType;

                if (targetType > -1) {
                    final long serverReadSeq = payload.readSeq;
                    final long serverMaxSeq = payload.maxSeq;
                    MyLog.v("start processSessionMsg serverReadSeq=" + serverReadSeq + ", serverMaxSeq=" + serverMaxSeq);

                    final String targetKey = SeqInfoDao.forSubBiz(subBiz).buildTargetKey(target, targetType);
                    MsgSeqInfo messageSeqInfo = localSeqInfos.get(targetKey);
                    if (messageSeqInfo == null) {
                        // A conversation with no local record starts from a fresh MsgSeqInfo, so
                        // any positive server maxSeq triggers a pull.
                        messageSeqInfo = new MsgSeqInfo(target, targetType);
                    }

                    MyLog.v("start processSessionMsg localReadSeq=" + messageSeqInfo.getReadSeq() + ", localMaxSeq=" + messageSeqInfo.getMaxSeq());

                    // Nothing is done when the local maxSeq is already at or above the server's
                    // and the read positions match.
                    if (messageSeqInfo.getMaxSeq() < serverMaxSeq ||
                            messageSeqInfo.getReadSeq() != serverReadSeq) {
                        boolean needSave = false;
                        if (messageSeqInfo.getMaxSeq() < serverMaxSeq) {
                            // 自动拉取历史消息
                            if (convCount < 20) {
                                convCount++;
                                // Passes count 0, so the gap is the whole distance between server
                                // and local maxSeq; see autoPullOld.
                                autoPullOld(serverMaxSeq, messageSeqInfo.getMaxSeq(), target, targetType, 0);
                            }
                            messageSeqInfo.setMaxSeq(serverMaxSeq);
                            needSave = true;
                        }

                        // When the local read position is ahead, the server is told the local
                        // value again on a background thread and the local readSeq is kept.
                        // Otherwise the server's readSeq is adopted.
                        if (messageSeqInfo.getReadSeq() > serverReadSeq) {
                            // 本地的readSeq大于服务器的，重新上报本地的readSeq
                            final long remoteReadSeq = messageSeqInfo.getReadSeq();
                            ThreadHelper.runAsync(() -> syncReadState(target, targetType, remoteReadSeq));
                        } else {
                            // 重新设置readSeq
                            messageSeqInfo.setReadSeq(serverReadSeq);
                            needSave = true;
                        }

                        if (needSave) {
                            seqInfos.add(messageSeqInfo);
                        }
                    }
                }
            }
            // Called even when no record changed, in which case the list is empty.
            SeqInfoDao.forSubBiz(subBiz).cacheSeqInfos(seqInfos);
        }

        /**
         * Accepts exactly the twelve commands handlePacket routes; null packets and empty commands
         * are rejected.
         */
        public final boolean isSupportedCommand(PacketData packetData) {
            if (packetData == null || StringUtils2.isEmpty(packetData.getCommand())) {
                return false;
            }
            switch (packetData.getCommand()) {
                case "Push.Message":
                case "Push.Group.Message":
                case "Push.Channel.Message":
                case "Push.Channel.BasicInfo.Changed":
                case "Message.Session":
                case "Message.Read":
                case "Message.Group.PullOld":
                case "Message.Channel.PullOld":
                case "Message.PullOld":
                case "Push.SyncSession":
                case "Push.DataUpdate":
                case "Push.Message.PassThrough":
                    return true;
                default:
                    return false;
            }
        }

        /**
         * Precondition: the command is non-null, since a switch on a null String throws;
         * dispatchPackets guarantees this through isSupportedCommand.
         */
        public final void handlePacket(PacketData packetData) {
            MyLog.v("processPacketData data.getCommand=" + packetData.getCommand());
            switch (packetData.getCommand()) {
                case "Push.Message":
                    post(packetData, 1);
                    break;
                case "Push.Group.Message":
                    post(packetData, 2);
                    break;
                case "Push.Channel.Message":
                    post(packetData, 9);
                    break;
                case "Push.Channel.BasicInfo.Changed":
                    post(packetData, 11);
                    break;
                case "Message.Session":
                    // Session responses jump the queue, so they are handled before any pushes
                    // already waiting.
                    postAtFront(packetData, 3);
                    break;
                case "Message.PullOld":
                    post(packetData, 7);
                    break;
                case "Message.Group.PullOld":
                    post(packetData, 6);
                    break;
                case "Message.Channel.PullOld":
                    post(packetData, 10);
                    break;
                case "Message.Read":
                    post(packetData, 4);
                    break;
                case "Push.SyncSession":
                    post(packetData, 8);
                    break;
                case "Push.DataUpdate":
                    post(packetData, 12);
                    break;
                case "Push.Message.PassThrough":
                    post(packetData, 13);
                    break;
            }
        }

        @Override
        public void processMessage(Message message) {
            // Runs on the handler thread; the packet travels in message.obj and the route is
            // chosen from message.what.
            PacketCommandDispatcher.dispatch(message);
        }
    }

    /**
     * Re-initialises SessionHelper.
     */
    public void reset() {
        MyLog.v("KwaiMessageManagerreset kwiMessageManager");
        SessionHelper.init();
    }

    /**
     * 发送拉取老消息的请求包
     */
    public void sendPullOld(long startSeq, long endSeq, int count, @NonNull String target, int targetType) {
        // A targetType other than 0, 4 or 5 leaves the command unset. An empty target is only
        // logged, not rejected.
        PacketData packetData = new PacketData();
        switch (targetType) {
            case 0:
                packetData.setCommand("Message.PullOld");
                break;
            case 4:
                packetData.setCommand("Message.Group.PullOld");
                break;
            case 5:
                packetData.setCommand("Message.Channel.PullOld");
                break;
        }
        if (StringUtils2.isEmpty(target)) {
            MyLog.e("target is empty");
        }
        packetData.setData(MessageNano.toByteArray(MessageFactory.buildPullNewRequest(startSeq, endSeq, count, target, targetType)));

        // 发送请求
        MyLog.v("sendPullOld maxSeq=" + endSeq + ", minSeq=" + startSeq + ", count=" + count + ", target=" + target + ", targetType=" + targetType);
        // Sending is skipped when endSeq is not positive; the request is sent asynchronously, so
        // no response is returned here.
        if (endSeq > 0) {
            KwaiSignalManager.getInstance(subBiz).sendAsync(packetData.getCommand(), packetData.getData(), true);
        } else {
            MyLog.e("maxSeq value must > 0");
        }
    }

    /**
     * 告诉服务器，这条消息已读
     */
    public void sendReadAck(String target, int targetType, boolean isAggregateSession) {
        // Does nothing when no local seq record exists. Example: maxSeq 30, readSeq 25 sets
        // readSeq to 30, stores it, sends a blocking ack for 30 and clears unread messages up to
        // 30. An aggregate session or a previously failed ack forces the same steps even when
        // nothing is unread.
        MsgSeqInfo seqInfo = SeqInfoDao.forSubBiz(subBiz).getSeqInfo(target, targetType);
        if (seqInfo != null) {
            MyLog.v("KwaiMessageManagersendReadAck target:" + target +
                    " info maxSeq:" + seqInfo.getMaxSeq() +
                    " info readSeq:" + seqInfo.getReadSeq() +
                    " isAggregateSession:" + isAggregateSession +
                    " info.isSendReadAckSuccess:" + seqInfo.isSendReadAckSuccess());
            // 说明该会话有未读消息 或者上次ack包没发送成功
            if (seqInfo.getMaxSeq() > seqInfo.getReadSeq() || isAggregateSession || !seqInfo.isSendReadAckSuccess()) {
                seqInfo.setReadSeq(seqInfo.getMaxSeq());
                SeqInfoDao.forSubBiz(subBiz).updateSeqInfo(seqInfo);
                // 发送readAck
                syncReadState(target, targetType, seqInfo.getReadSeq());
                MessageBiz.getInstance(subBiz).clearUnreadMessages(target, targetType, seqInfo.getReadSeq(), false);
            }
        }
    }

    /**
     * Sends the ack and blocks for the reply. A null response or a nonzero error code marks the
     * record as failed and saves the target in TargetBiz for ackAllSessions to retry; success
     * marks it and removes the target.
     */
    public final void syncReadState(String target, int targetType, long readSeq) {
        PacketData responsePacketData = sendReadAckPacket(target, targetType, readSeq);
        if (responsePacketData == null || responsePacketData.getErrorCode() != 0) {
            // 设置readStatus为false
            MsgSeqInfo msgSeqInfo = SeqInfoDao.forSubBiz(subBiz).getSeqInfo(target, targetType);
            msgSeqInfo.setSendReadAckSuccess(false);
            SeqInfoDao.forSubBiz(subBiz).updateSeqInfo(msgSeqInfo);
            TargetBiz.getInstance(subBiz).saveTarget(target, targetType);
        } else {
            // 设置readStatus为true
            MsgSeqInfo msgSeqInfo = SeqInfoDao.forSubBiz(subBiz).getSeqInfo(target, targetType);
            msgSeqInfo.setSendReadAckSuccess(true);
            SeqInfoDao.forSubBiz(subBiz).updateSeqInfo(msgSeqInfo);
            TargetBiz.getInstance(subBiz).removeTarget(target, targetType);
        }
    }

    /**
     * Returns null without sending when readSeq is not positive; syncReadState treats that as a
     * failure. For type 0 the target must parse as a long, and the appId comes from the default
     * signal manager instance.
     */
    public final PacketData sendReadAckPacket(String target, int targetType, long readSeq) {
        if (readSeq > 0) {
            MyLog.v("sendReadAck readSeq=" + readSeq + ", target=" + target + ", targetType=" + targetType);
            PacketData packetData = new PacketData();
            ReadAckRequest readPacket = new ReadAckRequest();
            switch (targetType) {
                case 0:
                    final MessageRef messageRef = new MessageRef();
                    messageRef.appId = KwaiSignalManager.getInstance().getClientAppInfo().getAppId();
                    messageRef.uid = Long.parseLong(target);
                    readPacket.chatTarget = messageRef;
                    break;
                case 4:
                    readPacket.targetId = target;
                    break;
                case 5:
                    readPacket.targetId = target;
                    break;
            }
            readPacket.targetType = targetType;
            packetData.setCommand("Message.Read");
            readPacket.readSeq = readSeq;
            return KwaiSignalManager.getInstance(subBiz).sendSync("Message.Read", MessageNano.toByteArray(readPacket));
        }
        return null;
    }
}
