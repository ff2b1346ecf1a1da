package app.core.im.upload.sync;

import com.kwai.chat.sdk.signal.BizDispatcher;
import com.kwai.imsdk.internal.db.MsgContent;

import app.core.im.Conversation;
import app.core.im.task.Message2;
import app.core.im.upload.ChatSyncManager;
import app.core.im.upload.event.ClearUnreadCountEvent;
import app.core.im.upload.event.ConversationsChangedEvent;
import app.core.im.upload.event.SessionPushTask;
import conversation.model.ConversationUpdate;
import conversation.model.IndexedConversation;
import app.im.biz.KwaiConversationBiz;

import android.util.Pair;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Keeps one sub-business's conversation lists in step with its conversation table: conversations
 * the server sent are written to the table and announced, a category whose conversations changed is
 * loaded again, a conversation read by the other side keeps how
 * far, and a cleared conversation has its unread count reset and is announced.
 */
public class ConversationManager {
    public static final BizDispatcher<ConversationManager> managers = new BizDispatcher<ConversationManager>() {
        @Override
        public ConversationManager create(String subBiz) {
            return new ConversationManager(subBiz);
        }
    };

    public final String subBiz;

    public ConversationManager(String subBiz) {
        this.subBiz = subBiz;
    }

    public static ConversationManager getManager(String subBiz) {
        return managers.get(subBiz);
    }

    /** The last message of a conversation, as the conversation row keeps it. */
    public static MsgContent toMsgContent(Message2 message) {
        if (message == null) {
            return null;
        }
        MsgContent content = new MsgContent();
        content.msgId = message.getId() == null ? 0L : message.getId();
        content.sender = message.sender == null ? "" : message.sender;
        content.seq = message.seq;
        content.clientSeq = message.clientSeq;
        content.msgType = message.msgType;
        content.readStatus = message.readStatus;
        content.outboundStatus = message.outboundStatus;
        content.text = message.text;
        content.unknownTip = message.unknownTips == null ? "" : message.unknownTips;
        content.contentBytes = message.contentBytes == null ? new byte[0] : message.contentBytes;
        content.sendTime = message.sentTime;
        content.reminder = message.reminders;
        content.createTime = message.createTime;
        content.receiptRequired = message.receiptRequired;
        content.target = message.target;
        content.targetType = message.targetType;
        content.extra = message.extra == null ? new byte[0] : message.extra;
        content.forward = message.forward;
        content.attachmentFilePath = message.attachmentFilePath;
        return content;
    }

    public void registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void unregisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /** Loads the conversation lists of these categories again (-1 or none known: all of them). */
    public void refreshConversations(Collection<Integer> categories) {
        if (categories == null) {
            return;
        }
        ChatSyncManager manager = ChatSyncManager.getInstance(subBiz);
        for (Integer category : categories) {
            if (category != null) {
                manager.onCountChanged(category);
            }
        }
    }

    /**
     * The other side read the conversation up to seq: kept on the conversation when it is further
     * than known. False when there is no such conversation or nothing changed.
     */
    public boolean updateConversationTimestamp(String target, int targetType, long seq) {
        KwaiConversationBiz biz = KwaiConversationBiz.getInstance(subBiz);
        Conversation conversation = biz.findByTarget(target, targetType);
        if (conversation == null || conversation.targetReadSeqId >= seq) {
            return false;
        }
        conversation.targetReadSeqId = seq;
        return biz.save(conversation);
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(ClearUnreadCountEvent event) {
        KwaiConversationBiz biz = KwaiConversationBiz.getInstance(subBiz);
        Conversation conversation = biz.findByTarget(event.target, event.targetType);
        if (conversation != null && conversation.unreadCount != 0) {
            conversation.unreadCount = 0;
            biz.save(conversation);
            refreshConversations(Collections.singletonList(conversation.categoryId));
            ConversationsChangedEvent changed = new ConversationsChangedEvent(
                    Collections.singletonList(new IndexedConversation(conversation.categoryId, conversation)));
            changed.setSubBiz(subBiz);
            EventBus.getDefault().post(changed);
        }
    }

    /**
     * The server sent changed conversations: each is written (created when new, with the session's
     * latest message as its last one) and announced.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(SessionPushTask task) {
        if (task.updates == null || task.updates.isEmpty() || !java.util.Objects.equals(
                com.kwai.chat.sdk.signal.BizDispatcher.getStringOrMain(task.getSubBiz()),
                com.kwai.chat.sdk.signal.BizDispatcher.getStringOrMain(subBiz))) {
            return;
        }
        KwaiConversationBiz biz = KwaiConversationBiz.getInstance(subBiz);
        List<Conversation> changed = new ArrayList<>();
        List<IndexedConversation> indexed = new ArrayList<>();
        for (Map.Entry<Pair<Integer, String>, ConversationUpdate> entry : task.updates.entrySet()) {
            int targetType = entry.getKey().first;
            String target = entry.getKey().second;
            Conversation conversation = biz.findByTarget(target, targetType);
            if (conversation == null) {
                conversation = new Conversation(target, targetType, task.categoryId);
            }
            conversation.updateFromValues(entry.getValue().toContentValues());
            // the session's latest message becomes the row's last message
            if (entry.getValue().getConversation() != null) {
                conversation.setLastContent(toMsgContent(entry.getValue().getConversation()));
            }
            changed.add(conversation);
            indexed.add(new IndexedConversation(task.categoryId, conversation));
        }
        if (biz.bulkInsert(changed, false)) {
            ConversationsChangedEvent event = new ConversationsChangedEvent(indexed);
            event.setSubBiz(subBiz);
            EventBus.getDefault().post(event);
        }
    }
}
