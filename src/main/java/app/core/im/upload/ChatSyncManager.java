/*
 * Keeps one conversation-cache set per account key, one cache per category id, and relays changes
 * from the message SDK to registered listeners. start() builds the caches and registers this
 * object for SDK list events. stop() drops the caches and unregisters. Page and count events flow
 * through onPageLoaded and onCountChanged into the caches. Filtered changes are then posted to a
 * main-thread handler, which throttles delivery to the change listeners. The static factory and
 * known-id set are shared by every instance, so init should run before start so that those
 * categories get caches.
 */
package app.core.im.upload;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.sdk.client.MessageException;
import com.kwai.chat.sdk.signal.BizDispatcher;
import com.kwai.chat.sdk.utils.Supplier;

import app.util2.ThreadUtils;
import app.core.im.Conversation;
import app.core.im.ConversationChangeListener;
import app.core.im.ConversationQueryListener;
import app.core.im.upload.cache.ConversationCache;
import app.callback.ListCallback;
import app.core.im.upload.store.MessageClient;
import app.core.im.upload.store.MessageSDKClient;
import app.chat.util.CollectionUtils;
import app.chat.util.ThreadPools;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class ChatSyncManager implements ListCallback {
    /**
     * Creates one manager per account key on demand; getInstance goes through this dispatcher.
     */
    public static final BizDispatcher<ChatSyncManager> dispatcher = new BizDispatcher<ChatSyncManager>() {
        @Override
        public ChatSyncManager create(String accountKey) {
            return new ChatSyncManager(accountKey);
        }
    };
    public static TaskFactory factory;
    /**
     * Reads the static field at each call, so caches built before init still see a factory set
     * later.
     */
    public static Supplier<TaskFactory> factorySupplier = () -> factory;

    @Override
    public void onCountChanged(int sessionId) {
        // An id of -1 clears every cache; any other id clears only that category's cache, and an
        // unknown id is ignored.
        if (sessionId == -1) {
            for (ConversationCache value : sessions.values()) {
                value.clear();
            }
        } else {
            ConversationCache session = sessions.get(sessionId);
            if (session != null) {
                session.clear();
            }
        }
    }

    @Override
    public void onPageLoaded(int mode, int sessionId, List<Conversation> msgs) {
        if (CollectionUtils.isEmptyCollection(msgs)) {
            return;
        }
        // Any id of zero or more goes only to that category, even if it has no cache, in which
        // case notifySession does nothing.
        if (isValidId(sessionId)) {
            notifySession(sessions.get(sessionId), mode, msgs);
            return;
        }

        // For a negative id in mode 3, sessions are tried in turn until one accepts the whole
        // list.
        if (mode == 3) {
            for (ConversationCache session : sessions.values()) {
                if (notifySession(session, mode, msgs)) {
                    return;
                }
            }
        }
    }

    /**
     * Returns true only when the cache kept every conversation, for example 4 of 4 kept, but not 3
     * of 4, which tells onPageLoaded to stop searching other caches.
     */
    public final boolean notifySession(ConversationCache session, int mode, List<Conversation> msgs) {
        if (session == null) {
            return false;
        }
        List<Conversation> filtered = session.handleChange(mode, msgs);
        if (CollectionUtils.isEmptyCollection(filtered)) {
            return false;
        }
        // The cache's limit is sent in arg2, which the handler passes on as the category argument
        // of notifyListeners.
        Message msg = new Message();
        msg.what = 3;
        msg.arg1 = mode;
        msg.arg2 = session.getLimit();
        msg.obj = filtered;
        handler.sendMessage(msg);
        return CollectionUtils.sizeOf(filtered) == CollectionUtils.sizeOf(msgs);
    }


    // what 1 schedules a dispatch, what 3 dispatches changes to the listeners at most once per second
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // lastPollTime is the earliest time of the next dispatch. For example, after a
            // dispatch at 5000 ms it is 6000, so a what-1 message at 5400 delays the dispatch by
            // 600 ms, and a pending what-3 message absorbs it.
            switch (msg.what) {
                case 1:
                    if (handler.hasMessages(3)) {
                        return;
                    }
                    long now = System.currentTimeMillis();
                    long next = lastPollTime - now;
                    if (next <= 0) {
                        handler.sendEmptyMessage(3);
                    } else {
                        handler.sendEmptyMessageDelayed(3, next);
                    }
                    break;

                case 3:
                    lastPollTime = System.currentTimeMillis() + 1000L;
                    notifyListeners(msg.arg1, msg.arg2, (List<Conversation>) msg.obj);
                    break;
            }
        }
    };
    /**
     * Static and shared by every account's manager; start() creates a cache for each id in it.
     */
    public static Set<Integer> knownIds = new HashSet<>();

    /**
     * Looks the conversation up on the IO scheduler and delivers the result on the default
     * scheduler. A missing conversation fails with MessageException code 1004.
     */
    public Single<Conversation> loadMessage(final String content, final int chatType) {
        return Single.create(new SingleOnSubscribe<Conversation>() {
            @Override
            public void subscribe(SingleEmitter<Conversation> emitter) throws Exception {
                Conversation msg = MessageClient.of(accountKey).getConversation(content, chatType);
                if (msg != null) {
                    emitter.onSuccess(msg);
                    return;
                }
                emitter.onError(new MessageException(1004, "请求的会话不存在,需要先创建.:" + content + " type:" + chatType));
            }
        }).subscribeOn(ThreadPools.ioScheduler).observeOn(ThreadPools.defaultScheduler);
    }

    /**
     * Returns a copy of the cached conversations, or an empty immutable list when the category has
     * no cache.
     */
    public List<Conversation> getMessages(int categoryId) {
        if (sessions != null && sessions.get(categoryId) != null) {
            return CollectionUtils.toArrayList(sessions.get(categoryId).getConversations());
        }
        return Collections.emptyList();
    }

    /**
     * Creates a cache first when the category has none, so loadMore always has a target.
     */
    public List<Conversation> fetchMessages(int category, int limit) throws Exception {
        ConversationCache session = sessions.get(category);
        if (session == null) {
            ensureSession(category);
        }
        return sessions.get(category).loadMore(limit);
    }

    /**
     * Replaces any existing cache for the category with an empty one and records the id in the
     * shared set.
     */
    public final void ensureSession(int category) {
        addKnownId(category);
        sessions.put(category, new ConversationCache(accountKey, category, factorySupplier));
    }

    public final String accountKey;
    public final List<ConversationChangeListener> listeners = Collections.synchronizedList(new ArrayList<>());
    public final List<ConversationQueryListener> statusListeners = Collections.synchronizedList(new ArrayList<>());
    public final ConcurrentHashMap<Integer, ConversationCache> sessions = new ConcurrentHashMap<>();

    public ChatSyncManager(String accountKey) {
        this.accountKey = accountKey;
    }

    public static ChatSyncManager getInstance(String accountKey) {
        return dispatcher.get(accountKey);
    }

    /**
     * Null or empty id sets leave the known ids untouched; ids are only added, never removed.
     */
    public static void init(TaskFactory factory, Set<Integer> knownIds) {
        ChatSyncManager.factory = factory;
        if (!CollectionUtils.isEmptyCollection(knownIds)) {
            for (Integer knownId : knownIds) {
                addKnownId(knownId);
            }
        }
    }

    public static void addKnownId(Integer knownId) {
        if (ChatSyncManager.knownIds == null) {
            ChatSyncManager.knownIds = new HashSet<>();
        }
        ChatSyncManager.knownIds.add(knownId);
    }

    public final boolean isValidId(int category) {
        return category >= 0;
    }

    public void start() {
        // Category 0 always gets a cache, which onOnlineStatus also uses for id -1.
        ensureSession(0);
        if (!CollectionUtils.isEmptyCollection(knownIds)) {
            for (Integer knownId : knownIds) {
                ensureSession(knownId);
            }
        }
        MessageSDKClient.addGroupListener(accountKey, this);
    }

    public void stop() {
        sessions.clear();
        MessageSDKClient.removeGroupListener(accountKey, this);
    }

    /**
     * Mode 2 reports additions and mode 3 removals; other modes reach no listener. Each listener
     * gets its own copy of the list built by Rx toList.
     */
    public final void notifyListeners(int mode, int category, List old) {
        List<ConversationChangeListener> l = listeners;
        if (l == null) {
            return;
        }
        // Holding the list's own lock blocks add and remove while iterating; an index error is
        // logged and the next index is tried.
        synchronized (l) {
            for (int i = 0; i < listeners.size(); i++) {
                try {
                    ConversationChangeListener listener = listeners.get(i);
                    if (listener != null) {
                        if (mode == 2) {
                            List list = (List) Observable.fromIterable(old).toList().blockingGet();
                            listener.onAdd(category, list);
                        } else if (mode == 3) {
                            List list = (List) Observable.fromIterable(old).toList().blockingGet();
                            listener.onRemove(category, list);
                        }
                    }

                } catch (IndexOutOfBoundsException e) {
                    MyLog.e(e);
                }
            }
        }
    }

    public void addListener(ConversationChangeListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(ConversationChangeListener listener) {
        listeners.remove(listener);
    }

    public long lastPollTime = 0L;

    /**
     * Adds each non-empty category list to its cache, mapping id -1 to cache 0. A missing cache
     * throws there, and the error is logged, but status listeners are still told.
     */
    public void onOnlineStatus(Map<Integer, List<Conversation>> msgDeque) {
        for (Integer category : msgDeque.keySet()) {
            List<Conversation> nonNull = msgDeque.get(category);
            if (CollectionUtils.isEmptyCollection(nonNull)) {
                continue;
            }
            try {
                ConversationCache session = sessions.get(category == -1 ? 0 : category);
                session.addConversations(nonNull);
            } catch (Exception e) {
                MyLog.e(e);
            }
            synchronized (statusListeners) {
                for (int i = 0; i < statusListeners.size(); i++) {
                    try {
                        ConversationQueryListener listener = statusListeners.get(i);
                        // Each status listener is called later on the thread ThreadUtils posts to,
                        // with the same list and the tag "online_status".
                        ThreadUtils.post(()-> listener.onResult(nonNull,"online_status",category));
                    } catch (IndexOutOfBoundsException e) {
                        MyLog.e(e);
                    }
                }
            }
        }
    }
}
