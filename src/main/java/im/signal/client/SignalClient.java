/*
 * Per-account bridge that subscribes to EventBus and passes database, read, send-state, group and
 * message events on to callbacks the app has set. Instances come from the static dispatcher, keyed
 * by account key. register() must be called before any handler runs. Most handlers first drop
 * events whose sub-business key does not fit this client, via matchesAccount. Conversation changes
 * are grouped, delivered to ListCallback listeners as onPageLoaded codes 2 and 3, and then handed
 * to ConversationManager to refresh. Send events schedule timeout tasks in the static pendingTasks
 * map, which all instances share.
 */
package im.signal.client;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.sdk.signal.BizDispatcher;
import com.kwai.chat.sdk.signal.KwaiSignalManager;
import com.kwai.imsdk.internal.data.MsgSeqInfo;
import com.kwai.imsdk.internal.entity.KwaiGroupInfo;
import com.kwai.imsdk.internal.entity.KwaiGroupMember;

import app.proto.message.nano.MessageRef;
import app.net.signal.proto.SignalPayload;

import app.core.im.Conversation;
import app.core.im.ConversationInfo;
import app.core.im.ConnectionListener;
import app.core.im.GroupManager;
import app.core.im.ResultCallback;
import app.core.im.upload.store.ActionCallback;
import app.core.im.upload.store.ConversationListener;
import app.core.im.upload.store.MessageListener;
import app.core.im.upload.store.TimestampCallback;
import app.core.im.upload.event.BaseEvent;
import app.core.im.upload.event.ConversationChangeEvent;
import app.core.im.upload.event.ConversationUnreadEvent;
import app.core.im.upload.event.ConversationsChangedEvent;
import app.core.im.upload.event.ExtraEvent;
import app.core.im.upload.event.GroupEvent;
import app.core.im.upload.event.MessageChangeEvent;
import app.core.im.upload.event.ReadEvent;
import app.core.im.upload.event.ReadStatusEvent;
import app.core.im.upload.event.ReceiptChangeEvent;
import app.core.im.upload.event.SendEvent;
import app.core.im.upload.event.StateEvent;
import app.callback.GroupCallback;
import app.callback.ListCallback;
import app.callback.MessageCallback;
import app.callback.ProgressListener;
import app.chat.util.CollectionUtils;
import app.im.biz.MessageBiz;
import app.core.im.upload.sync.ConversationManager;
import app.im.message.sync.SeqInfoDao;
import app.link.listener.SendStateListener;
import app.storage2.DatabaseManager;
import conversation.model.IndexedConversation;

import g.o.h.group.GroupRepository;
import im.userstatus.UserStatusCache;

import app.util2.ThreadUtils;

import io.reactivex.functions.Predicate;

import io.reactivex.Observable;

import io.reactivex.internal.functions.Functions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SignalClient {
    public final String accountKey;
    /**
     * Created lazily by addListener and null until the first add, which is why every handler that
     * walks it checks for null first.
     */
    public List<ListCallback> listeners;
    /**
     * Has no setter; it is assigned directly, and its onDone is called only at the end of a fully
     * handled ConversationsChangedEvent.
     */
    public ActionCallback changeCallback;
    public ProgressListener remindSender;
    public ConnectionListener messageHandler;
    public MessageCallback channelListener;
    /**
     * Receives StateEvent timestamps on an EventBus background thread, with no account filtering.
     */
    public TimestampCallback stateListener;
    public MessageListener conversationListener;

    /**
     * Walked by both group-info and member callbacks at the time each result arrives, so listeners
     * added in the meantime are also served.
     */
    public List<GroupCallback> groupListeners = new ArrayList<>(2);

    // Pending send-state timeout tasks, keyed by buildKey(...)
    public static Map<String, Runnable> pendingTasks = new ConcurrentHashMap<String, Runnable>();

    /**
     * Looks up the instance through the dispatcher with a null key; getInstanceForKey passes the
     * given account key instead.
     */
    public static SignalClient getInstance() {
        return dispatcher.get(null);
    }

    public static SignalClient getInstanceForKey(String accountKey) {
        return dispatcher.get(accountKey);
    }

    public void setRemindSender(ProgressListener remindSender) {
        this.remindSender = remindSender;
    }

    public void setMessageHandler(ConnectionListener messageHandler) {
        this.messageHandler = messageHandler;
    }

    public ConnectionListener getMessageHandler() {
        return messageHandler;
    }

    /**
     * Duplicates are detected with contains, so a callback equal to one already present is not
     * added twice.
     */
    public void addListener(ListCallback callback) {
        if (this.listeners == null) {
            this.listeners = new ArrayList<>(2);
        }
        if (!this.listeners.contains(callback)) {
            this.listeners.add(callback);
        }
    }

    public void setChannelListener(MessageCallback callback) {
        this.channelListener = callback;
    }

    public void setConversationListener(MessageListener callback) {
        this.conversationListener = callback;
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(ConversationChangeEvent<Conversation> event) {
        // Skips changes from any database or table other than this account's conversation table,
        // so one instance ignores rows written for another account.
        if (!event.getDatabaseName().equals(DatabaseManager.getInstance(accountKey).getDatabaseName()) ||
                !event.getTableName().equals(DatabaseManager.getInstance(accountKey).getConversationDao().getTablename())) {
            return;
        }
        // candidates collects deleted rows by category, and candidates1 collects inserted and
        // updated rows by category.
        Map<Integer, List<Conversation>> candidates = new HashMap<>();
        Map<Integer, List<Conversation>> candidates1 = new HashMap<>();
        List<Conversation> refreshes = null;
        if (event.getInserted() != null) {
            // For example, an insert in category 0 and an update in category 5 leave candidates1
            // holding {0:[a], 5:[b]}.
            for (Conversation conversation : event.getInserted()) {
                int parentTypeId = conversation.getCategoryId();
                List<Conversation> conversations1 = candidates1.get(parentTypeId);
                if (conversations1 == null) {
                    conversations1 = new ArrayList<>();
                }
                conversations1.add(conversation);
                candidates1.put(parentTypeId, conversations1);

            }
        }
        if (event.getUpdated() != null) {
            for (Conversation conversation : event.getUpdated()) {
                int parentTypeId = conversation.getCategoryId();
                List<Conversation> conversations1 = candidates1.get(parentTypeId);
                if (conversations1 == null) {
                    conversations1 = new ArrayList<>();
                }
                conversations1.add(conversation);
                candidates1.put(parentTypeId, conversations1);

            }
        }
        if (event.getDeleted() != null) {
            for (Conversation conversation : event.getDeleted()) {
                int parentTypeId = conversation.getCategoryId();
                List<Conversation> conversations1 = candidates.get(parentTypeId);
                if (conversations1 == null) {
                    conversations1 = new ArrayList<>();
                }
                conversations1.add(conversation);
                candidates.put(parentTypeId, conversations1);

            }
        }
        // Deleted keys carry only target, target type and category, so bare Conversation objects
        // are built from those three fields.
        if (event.getDeletedKeys() != null) {
            refreshes = new ArrayList<>();
            for (ConversationInfo conversationChange : event.getDeletedKeys()) {
                Conversation daoConversation = new Conversation(conversationChange.getTarget(), conversationChange.getTargetType(), conversationChange.getCategoryId());
                refreshes.add(daoConversation);
            }
        }

        // Each listener receives code 3 per deleted category, then one code-3 call for all deleted
        // keys, then code 2 per inserted or updated category.
        if (listeners != null) {
            for (ListCallback callback : listeners) {
                for (int parenttype : candidates.keySet()) {
                    List<Conversation> cons = candidates.get(parenttype);
                    callback.onPageLoaded(3, parenttype, cons);
                }
                if (refreshes != null) {
                    // The deleted-key list may mix categories, but it is reported under the
                    // category of its first entry, or -1 when the list is empty.
                    callback.onPageLoaded(3, refreshes.size() > 0 ? refreshes.get(0).getCategoryId() : -1, refreshes);
                }
                for (int parenttype : candidates1.keySet()) {
                    List<Conversation> cons = candidates1.get(parenttype);
                    callback.onPageLoaded(2, parenttype, cons);
                }
            }
        }


        Set<Integer> cids = new HashSet<>(candidates.keySet());
        for (int parentTypeId : candidates1.keySet()) {
            // The any check runs over an in-memory list, so blockingGet returns at once on the
            // posting thread.
            boolean effect = (Boolean) Observable.fromIterable(candidates1.get(parentTypeId))
                    .any(typeFilter)
                    .blockingGet();

            if (effect) {
                cids.add(parentTypeId);
            }
        }
        cids.addAll(candidates1.keySet());
        if (!CollectionUtils.isEmptyCollection(refreshes)) {
            for (Conversation conversation : refreshes) {
                // Null entries and category 0 from deleted keys are left out of the refresh set.
                if (conversation != null && conversation.getCategoryId() != 0) {
                    cids.add(conversation.getCategoryId());
                }
            }
        }

        // For example, deletes in category 4, inserts in 0 and 5, and deleted keys in 7 give the
        // refresh set {0, 4, 5, 7}.
        cids.addAll(candidates1.keySet());
        ConversationManager.getManager(accountKey).refreshConversations(cids);
    }


    /**
     * True for any conversation whose category is not 0.
     */
    public static final Predicate<Conversation> typeFilter = new Predicate<Conversation>() {
        @Override
        public boolean test(Conversation conversation) {
            return conversation.getCategoryId() != 0;
        }
    };

    public void clearListeners() {
        if (listeners != null) {
            listeners.clear();
        }
    }

    public void removeListener(ListCallback callback) {
        if (listeners != null) {
            listeners.remove(callback);
        }
    }

    /**
     * Groups the changed conversations twice: by their index, for code 3, and by their category,
     * for code 2.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(ConversationsChangedEvent event) {
        if (!matchesAccount(event)) {
            return;
        }
        // Returning here with no listeners also skips the refresh and changeCallback.
        if (listeners == null || listeners.size() <= 0) {
            return;
        }
        if (event.conversations == null || event.conversations.size() <= 0) {
            return;
        }
        Map<Integer, List<Conversation>> candidates = new HashMap<>();
        Map<Integer, List<Conversation>> candidates1 = new HashMap<>();
        for (IndexedConversation jsonConversation : event.conversations) {
            List<Conversation> conversations = candidates.get(jsonConversation.index);
            if (conversations == null) {
                conversations = new ArrayList<>();
            }
            conversations.add(jsonConversation.conversation);
            candidates.put(jsonConversation.index, conversations);

            List<Conversation> conversations1 = candidates1.get(jsonConversation.conversation.getCategoryId());
            if (conversations1 == null) {
                conversations1 = new ArrayList<>();
            }
            conversations1.add(jsonConversation.conversation);
            candidates1.put(jsonConversation.conversation.getCategoryId(), conversations1);
        }
        for (ListCallback callback : listeners) {
            for (int parenttype : candidates.keySet()) {
                List<Conversation> cons = candidates.get(parenttype);
                callback.onPageLoaded(3, parenttype, cons);
            }
            for (int parenttype : candidates1.keySet()) {
                List<Conversation> cons = candidates1.get(parenttype);
                callback.onPageLoaded(2, parenttype, cons);
            }
        }
        // Refreshes by the index keys, not by the category keys.
        ConversationManager.getManager(accountKey).refreshConversations(candidates.keySet());
        if (changeCallback != null) {
            changeCallback.onDone();
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(ConversationUnreadEvent event) {
        if (!matchesAccount(event)) {
            return;
        }

        // Takes a local copy of the reference so the null check and the loop see the same list.
        List<ListCallback> callbacks = listeners;
        if (callbacks != null) {
            for (ListCallback callback : callbacks) {
                // Only type 1 events forward their count; other types reach no callback.
                if (event.getType() == 1) {
                    callback.onCountChanged(event.getCount());
                }
            }
        }
    }

    /**
     * For each conversation, raises the stored read sequence to the max sequence, saves it, and
     * clears unread messages up to that point. For example, read 10 and max 15 become read 15, and
     * messages up to 15 are cleared.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(ReadStatusEvent event) {
        if (!matchesAccount(event)) {
            return;
        }
        List<Conversation> list = event.getConversations();
        for (Conversation c : list) {
            MsgSeqInfo msgSeqInfo = SeqInfoDao.forSubBiz(accountKey).getSeqInfo(c.getTarget(), c.getTargetType());
            // With no sequence info, the conversation is only logged and then skipped by the next
            // check.
            if (msgSeqInfo == null) {
                MyLog.w("KwaiSignalClient", "OnConversationReadEvent msgSeqInfo==NULL: " + c.getTarget()+" " + c.getTargetType());
            }
            // Conversations already read up to their max sequence are left untouched.
            if (msgSeqInfo != null && msgSeqInfo.getReadSeq() < msgSeqInfo.getMaxSeq()) {
                msgSeqInfo.setReadSeq(msgSeqInfo.getMaxSeq());
                SeqInfoDao.forSubBiz(accountKey).updateSeqInfo(msgSeqInfo);
                MessageBiz.getInstance(accountKey).clearUnreadMessages(c.getTarget(), c.getTargetType(), msgSeqInfo.getReadSeq(), false);
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(ReadEvent event) {
        if (!matchesAccount(event)) {
            return;
        }
        // Passes the event's source and data through unchanged to the channel listener.
        if (channelListener != null && event != null) {
            channelListener.onDataReceived(event.source, event.data);
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(SendEvent event) {
        if (!matchesAccount(event)) {
            return;
        }
        SignalPayload signal = event.payload;
        if (signal == null) {
            return;
        }
        MessageRef peer = event.peer;
        if (peer != null) {
            // Any send event with a peer marks that peer's uid online with the payload status,
            // whether or not remindSender is set.
            UserStatusCache.forTarget(accountKey).markOnline(String.valueOf(peer.uid), signal.status);
        }

        if (remindSender != null && peer != null) {
            int timeoutInSeconds = event.config.timeoutSeconds;
            // The key ties a pending timeout to signal name, status, app id, peer uid and type.
            final String key = buildKey(signal, peer, event.config.type);

            // Progress 1 is reported only for state 1 when no task is pending under the same key,
            // so a repeated state 1 for a running timeout is not announced again.
            if ((CollectionUtils.isEmptyMap(pendingTasks) || !pendingTasks.containsKey(key))
                    && event.state == 1) {
                remindSender.onProgress(String.valueOf(peer.uid), event.config.type, 1);
            }
            // Every pending timeout, for every key and every instance, is cancelled and the map
            // emptied, so at most one timeout is pending afterwards. The values are copied first
            // so the loop does not walk the live map.
            List<Runnable> runnables = new ArrayList<>(pendingTasks.values());
            for (Runnable runnable : runnables) {
                if (runnable != null) {
                    ThreadUtils.removeCallbacks(runnable);
                }
            }
            pendingTasks.clear();

            // State 1 starts a fresh timeout that reports progress 2 when it fires; for example,
            // timeoutSeconds 5 posts it 5000 ms later.
            if (event.state == 1) {
                final String finalKey = key;
                Runnable task = new Runnable() {
                    @Override
                    public void run() {
                        remindSender.onProgress(String.valueOf(peer.uid), event.config.type, 2);
                        // The task removes its own key once it has run, so the next state 1 for
                        // that key is announced again.
                        pendingTasks.remove(finalKey);
                    }
                };
                pendingTasks.put(key, task);
                ThreadUtils.postDelayed(task, timeoutInSeconds * 1000L);
            } else if (event.state == 2) {
                remindSender.onProgress(String.valueOf(peer.uid), event.config.type, 2);
            }
        }

    }

    @SuppressLint("CheckResult")
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(GroupEvent event) {
        if (!matchesAccount(event)) {
            return;
        }

        if(groupListeners == null || CollectionUtils.isEmptyCollection(event.getGroupIds())) {
            return;
        }

        // Types 1, 3 and 4 reload group info for all given ids; type 2 reloads the member list of
        // one group; other types do nothing.
        if (event.getType() == 1 || event.getType() == 3 || event.getType() == 4) {
            // Fetch errors go to an empty consumer and are dropped. The notify loop runs inside
            // the listener loop, so with two listeners each group is notified twice.
            GroupRepository.get(accountKey).fetchGroupInfos(event.getGroupIds()).subscribe(groups -> {
                for (GroupCallback groupCallback : groupListeners) {
                    if (groups != null && groups.size() > 0 && groupCallback != null) {
                        for (KwaiGroupInfo group : groups) {
                            if (group != null) {
                                GroupRepository.get(accountKey).notifyGroupInfo(group);
                            }
                        }
                        groupCallback.onGroupsLoaded(groups);
                    }
                }
            }, Functions.emptyConsumer());
        } else if (event.getType() == 2) {
            // Only the first group id is used
            final String groupId = event.getGroupIds().get(0);
            GroupManager.getInstance(accountKey).fetchMembers(groupId, new ResultCallback<List<KwaiGroupMember>>() {
                @Override
                public void onSuccess(List<KwaiGroupMember> members) {
                    // Members are delivered only when the result is non-null, and only to non-null
                    // listeners.
                    for (GroupCallback groupCallback : SignalClient.this.groupListeners) {
                        if (members != null && groupCallback != null) {
                            groupCallback.onMembersLoaded(groupId, members);
                        }
                    }
                }

                @Override
                public void onError(int code, String reason) {
                    // Errors are only logged; listeners hear nothing.
                    MyLog.d("KwaiSignalClient", code + "," + reason);
                }
            });
        }
    }

    /**
     * For example, signal name "typing", status 1, app id 3, uid 42 and type 2 give
     * "typing_1_3_42_2". Locale.US keeps the digits ASCII.
     */
    public final String buildKey(SignalPayload signal, MessageRef peer, int type) {
        return String.format(Locale.US, "%s_%d_%d_%d_%d", signal.name, signal.status, peer.appId, peer.uid, type);
    }

    /**
     * Sets foreground state on the KwaiSignalManager singleton, which this method reaches through
     * getInstance with no account key.
     */
    public void setAppForeground(boolean isAppForeground) {
        KwaiSignalManager.getInstance().setAppForegroundStatus(isAppForeground);
    }

    public boolean isAppForeground() {
        return KwaiSignalManager.getInstance().mAppForegroundStatus;
    }

    /**
     * Resets the link held by the KwaiSignalManager singleton, which is reached with no account
     * key.
     */
    public void resetLink() {
        KwaiSignalManager.getInstance().getKwaiLinkClient().resetKwaiLink();
    }

    // 添加状态监听器
    public void addSendListener(@androidx.annotation.NonNull SendStateListener listener) {
        if (listener != null) {
            // The set is static, so a listener added through any instance hears updates meant for
            // all instances.
            synchronized (SendStateRegistry.listeners) {
                SendStateRegistry.listeners.add(listener);
            }
        }
    }

    // 移除状态监听器
    public void removeSendListener(SendStateListener listener) {
        // Passing null clears every registered send-state listener.
        synchronized (SendStateRegistry.listeners) {
            if (listener != null) {
                SendStateRegistry.listeners.remove(listener);
            } else {
                SendStateRegistry.listeners.clear();
            }
        }
    }

    /**
     * Holds the send-state listeners in one static set. broadcaster forwards each call to every
     * listener while holding the set's lock, so adds and removes from other threads wait until
     * delivery ends.
     */
    public static final class SendStateRegistry {
        public static final Set<SendStateListener> listeners = new HashSet<>(4);
        public static final SendStateListener broadcaster = new SendStateListener() {
            @Override
            public void onSendAvailableStateUpdated(boolean isAvailable) {
                synchronized (listeners) {
                    for (SendStateListener l : listeners) {
                        l.onSendAvailableStateUpdated(isAvailable);
                    }
                }
            }

            @Override
            public void onSendAvailableStateChanged(boolean isAvailable) {
                synchronized (listeners) {
                    for (SendStateListener l : listeners) {
                        l.onSendAvailableStateChanged(isAvailable);
                    }
                }
            }
        };
    }

    /**
     * The same broadcaster object is returned from every instance.
     */
    public SendStateListener getSendStateListener() {
        return SendStateRegistry.broadcaster;
    }


    /**
     * Builds a new SignalClient for an account key when the dispatcher asks for one.
     */
    public static BizDispatcher<SignalClient> dispatcher = new BizDispatcher<SignalClient>() {
        @Override
        public SignalClient create(String accountKey) {
            return new SignalClient(accountKey);
        }
    };

    public SignalClient(String accountKey) {
        this.accountKey = accountKey;
        // A concurrent set lets the background handlers walk messageListeners while other threads
        // add to it.
        messageListeners = Collections.newSetFromMap(new ConcurrentHashMap<ConversationListener, Boolean>());
    }

    /**
     * Checks isRegistered first, so repeated calls neither register twice nor throw.
     */
    public void register() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void unregister() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    // An empty or "0" account key on both sides counts as a match
    public final boolean matchesAccount(BaseEvent event) {
        // An event key that is neither "0" nor empty must equal the client key exactly; a null
        // event key reaches this branch and matches only a null client key.
        if (!("0".equals(event.getSubBiz())) && !"".equals(event.getSubBiz())) {
            return TextUtils.equals(event.getSubBiz(), accountKey);
        }
        // A "0" or empty event key matches only a client whose key is "0", empty or null; for
        // example, event "0" with client "" matches, but event "" with client "abc" does not.
        if ("0".equals(accountKey) || TextUtils.isEmpty(accountKey)) {
            return true;
        }
        return false;
    }

    public Set<ConversationListener> messageListeners;

    /**
     * Null listeners are ignored.
     */
    public void addMessageListener(ConversationListener listener) {
        if (listener != null) {
            messageListeners.add(listener);
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(StateEvent event) {
        // Has no account check, so every registered instance forwards each timestamp.
        if (stateListener != null) {
            stateListener.onTimeUpdated(event.timestamp);
        }
    }


    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(MessageChangeEvent event) {
        if (!matchesAccount(event)) {
            return;
        }

        MessageListener listener = conversationListener;
        if (listener != null) {
            // Passes the event's type and messages on without change.
            listener.onMessagesReceived(event.getType(), event.getMessages());
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(ExtraEvent event) {
        if (!matchesAccount(event)) {
            return;
        }

        // Every message listener receives the target, target type and extra data.
        for (ConversationListener listener : messageListeners) {
            listener.onConversationEvent(event.target, event.targetType, event.extra);
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(final ReceiptChangeEvent event) {
        if (!matchesAccount(event)) {
            return;
        }
        // Receipt events without receipts are ignored; otherwise each listener gets the whole
        // receipt collection on a background thread.
        if (event.receipts != null) {
            for (ConversationListener listener : messageListeners) {
                listener.onConversations(event.receipts);
            }
        }
    }

}
