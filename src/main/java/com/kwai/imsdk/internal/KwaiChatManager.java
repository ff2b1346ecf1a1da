/*
 * Manages one conversation's message list and its outgoing-message pipeline for a given user,
 * target and chat type. Loading mixes local database queries through MessageClient with server
 * pulls. Older pages go through fetchOlder, fetchNext, then fetchPending, fetchNewer or
 * fetchFromServer; newer pages go through queryWithFallback, queryContinuous and queryHistory.
 * Every batch they return is also stored in messageCache. The flags remoteEnd, noMoreData and
 * firstLoad, plus startSeq and latestSeq, carry paging state from one call to the next. Sending is
 * an RxJava chain of four stages (insert, preprocess, upload, send), each emitting
 * MessageWithState values whose handler reports to a ConversationCallback and to the static
 * eventSubject, with messageStates and cancelledKeys keyed by clientSeq.
 */
package com.kwai.imsdk.internal;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.sdk.client.MessageSDKException;
import com.kwai.chat.sdk.signal.KwaiSignalManager;
import com.kwai.imsdk.internal.data.FailureException;
import com.kwai.imsdk.internal.dataobj.KwaiRemindBody;
import com.kwai.imsdk.internal.dataobj.KwaiReminder;
import com.kwai.imsdk.internal.db.KwaiGroupInfoDao;
import com.kwai.imsdk.internal.entity.KwaiGroupInfo;

import app.util2.ThreadUtils;
import app.core.im.Conversation;
import app.core.im.ConversationCallback;
import app.core.im.ConversationLoader;
import g.o.h.signal.MessageSession;
import app.core.im.task.Message2;
import app.core.im.upload.MediaMessageBase;
import app.core.im.upload.MessageCache;
import app.core.im.upload.ProgressUploadListener;
import app.core.im.upload.ResourceUtils;
import app.core.im.upload.UploadTask;
import app.im.biz.MessageBiz;
import conversation.model.ConversationPage;
import conversation.model.ErrorResult;
import conversation.model.SeqRange;
import app.core.im.upload.source.KsUri;
import app.storage2.DatabaseManager;
import app.core.im.upload.store.MessageClient;
import app.core.im.upload.store.MessageSDKClient;
import app.chat.util.CallbackObserver;
import app.chat.util.CollectionUtils;
import app.chat.util.MessageUtils;
import app.chat.util.ThreadPools;
import app.chat.util.UriCache;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.Functions;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Also receives change notifications through onLoaded and folds them into messageCache when the
 * cached window is at the newest messages.
 */
public class KwaiChatManager extends ConversationLoader {

    /**
     * No-op callback put in place of a null caller callback, so every pipeline stage can call it
     * without null checks.
     */
    public static final ConversationCallback EMPTY_CALLBACK = new ConversationCallback() {
        @Override
        public void onFailure(Message2 message, int errorCode, String errorMessage) {
        }

        @Override
        public void onSuccess(Message2 message) {
        }
    };

    /**
     * Shared pairs whose lists are immutable and empty; the loaders only filter a list in place
     * after checking it is non-empty, so these instances are never modified.
     */
    public static final Pair<Boolean, List<Message2>> EMPTY_FALSE_RESULT = new Pair<>(false, Collections.<Message2>emptyList());
    public static final Pair<Boolean, List<Message2>> EMPTY_TRUE_RESULT = new Pair<>(true, Collections.<Message2>emptyList());

    /**
     * Static, so shared by every manager: clientSeq maps to 1 while preprocessing, 2 while
     * uploading and 3 while sending; SentState and FailedState remove the entry.
     */
    public static final Map<Long, Integer> messageStates = new ConcurrentHashMap<>();

    /**
     * A PublishSubject, so a subscriber sees only events posted after it subscribes.
     */
    public static final Subject<MessageChangeEvent> eventSubject = PublishSubject.<MessageChangeEvent>create();

    public final String userId;
    public final String targetId;
    public final int chatType;

    /**
     * Set from a server page whose total is 1, and mirrored into messageCache by setLoadFlag.
     */
    public volatile boolean remoteEnd = false;
    /**
     * True once a local query comes back empty or a server top-up fails; fetchNext then skips the
     * local query.
     */
    public volatile boolean noMoreData = false;
    /**
     * While true, fetchNewer skips the server top-up; cleared after the first non-empty local
     * batch and set again only by resetFlags.
     */
    public volatile boolean firstLoad = true;

    /**
     * -1 until initLastSeq computes it; forward loads with a negative key start here.
     */
    public long startSeq = -1;
    /**
     * Highest seq seen by onLoaded while the cache is not at the newest messages; a value of 0 or
     * below means unknown.
     */
    public long latestSeq = -1;

    @Deprecated
    public ConversationLoader nextListener;

    /**
     * saveLock serialises insertIntoDb; sendLock lets only one MessageClient.sendMessage call from
     * this manager run at a time.
     */
    public final Object saveLock = new Object();
    public final Object sendLock = new Object();

    public final MessageCache messageCache = new MessageCache();
    /**
     * clientSeqs whose pipeline should stop at its next check; isCancelled consumes an entry, and
     * sendMessage and resendMessage drop any stale entry before starting.
     */
    public final Set<Long> cancelledKeys = Collections.newSetFromMap(new ConcurrentHashMap<Long, Boolean>());

    public static void logMessage(Message2 message, String where) {
        String logString = "[" + message.getClientSeq() + ", " + where + "]" + ", " + Thread.currentThread().getName();
    }

    /**
     * Emits through ThreadUtils.post rather than on the pipeline thread that calls it.
     */
    public static void postEvent(@NonNull MessageChangeEvent event) {
        ThreadUtils.post(() -> eventSubject.onNext(event));
    }

    public static void logMessageState(Message2 message, String state) {
        logMessage(message, state);
    }

    public static void dispatchEvent(MessageChangeEvent event) {
        postEvent(event);
    }

    public static Map getMessageStates() {
        return messageStates;
    }

    /**
     * Static accessors used by the inner handler classes.
     */
    public static Set getCancelledKeys(KwaiChatManager manager) {
        return manager.cancelledKeys;
    }

    public static String getUserId(KwaiChatManager manager) {
        return manager.userId;
    }

    /**
     * Binds the manager to one user and one conversation; userId, targetId and chatType scope
     * every MessageClient query below.
     */
    public KwaiChatManager(String ServiceToken, String userId, int chatType, String targetId) {
        super();
        this.userId = userId;
        this.targetId = targetId;
        this.chatType = chatType;
    }

    /**
     * 加载消息
     *
     * @param key   起始消息 seq，小于 0 时从默认位置开始
     * @param count 需要加载的数量
     * @param pr    true 加载更早的消息，false 加载更新的消息
     */
    public Pair<Boolean, List<Message2>> loadMessages(long key, int count, boolean pr) {
        // Older loads exclude the anchor: key 50 asks from 49 down, and a negative key starts from
        // Long.MAX_VALUE, the newest end. Newer loads start at key + 1, or at startSeq when key is
        // negative.
        Pair<Boolean, List<Message2>> pair;
        if (pr) {
            pair = fetchOlder(key >= 0 ? key - 1L : Long.MAX_VALUE, count);
        } else {
            // On the first call startSeq is still -1. queryContinuous then returns nothing (a
            // non-empty batch has a lowest seq above -1), and queryHistory clamps the key to 1.
            pair = queryWithFallback(key >= 0 ? key + 1L : startSeq, count);
        }
        // Runs after the query, and only computes once, because it returns early whenever startSeq
        // is already set.
        initLastSeq();
        // Skipped for empty lists because those may be the shared immutable result pairs.
        if (!CollectionUtils.isEmptyCollection(pair.second)) {
            CollectionUtils.filterInPlace(pair.second, MessageUtils.sValidMessageFilter);
        }
        return pair;
    }

    /**
     * Accepts a local batch only when its seqs have no gaps and its lowest seq is at or below key.
     * Example with key 10: seqs 10, 11, 13 fail at 13 (a jump of 2 from 11), and seqs 12, 13 fail
     * because 12 > 10. Either case returns EMPTY_FALSE_RESULT so the caller falls back.
     */
    public final Pair<Boolean, List<Message2>> queryContinuous(long key, int count) {
        List<Message2> chatMessages = MessageClient.of(this.userId).queryMessagesBySeq(targetId, this.chatType, key, count);
        if (CollectionUtils.isEmptyCollection(chatMessages)) {
            return EMPTY_FALSE_RESULT;
        }
        boolean onlyLocal = false;
        long lastTime = -1;
        long tmpTime = chatMessages.get(0).getSeq();
        // tmpTime ends as the smallest seq in the batch, and each seq is compared with the one
        // before it in list order.
        for (Message2 m : chatMessages) {
            tmpTime = Math.min(tmpTime, m.getSeq());
            //保证连续
            if (lastTime != -1 && m.getSeq() - lastTime > 1) {
                onlyLocal = true;
                break;
            }
            lastTime = m.getSeq();
        }

        if (tmpTime > key) {
            onlyLocal = true;
        }
        if (onlyLocal) {
            return EMPTY_FALSE_RESULT;
        }
        // Accepted messages go through the MessageUtils send and sync helpers and into the cache
        // before being returned with first = true.
        List<Message2> realMessage = MessageUtils.replaceMessages(userId, chatMessages);
        MessageUtils.sendMessages(realMessage);
        MessageUtils.asyncSyncMessages(realMessage);
        messageCache.addMessages(realMessage);
        return new Pair<>(true, realMessage);
    }

    public final Pair<Boolean, List<Message2>> queryLocalMessages(long key, Integer count) {
        // A null count falls back to 10.
        List<Message2> chatMessages = MessageClient.of(this.userId).pullNewMessages(targetId, this.chatType, key, count == null ? 10 : count);
        return new Pair<>(true, filterMessages(chatMessages));
    }

    /**
     * Falls back to queryHistory when the gap-free query returns false or an empty list.
     */
    public final Pair<Boolean, List<Message2>> queryWithFallback(long key, int count) {
        Pair<Boolean, List<Message2>> result = queryContinuous(key, count);
        if (!result.first || CollectionUtils.isEmptyCollection(result.second)) {
            result = queryHistory(key, count);
        }
        return result;
    }

    /**
     * Collects up to requestedCount valid messages in up to five local pulls. first is true if any
     * round returned items, since queryLocalMessages always returns true, and false otherwise.
     */
    public final Pair<Boolean, List<Message2>> queryHistory(long earliestTime, int requestedCount) {
        // A negative start is clamped to seq 1.
        if (earliestTime < 0) {
            earliestTime = 1;
        }

        final List<Message2> result = new ArrayList<>();
        boolean stop = false;

        // At most 5 rounds. Each round resumes after the newest value seen, using a valid placeholder's
        // max instead of the message's own seq. The +1 is also applied after an empty
        // round.
        for (int i = 0; i < 5; i++) {
            Pair<Boolean, List<Message2>> pair = queryLocalMessages(earliestTime, requestedCount);
            if (pair != null && !CollectionUtils.isEmptyCollection(pair.second)) {
                for (Message2 item : pair.second) {
                    if (item == null) {
                        continue;
                    }
                    if (null == item.getPlaceHolder() || !item.getPlaceHolder().isValid()) {
                        // Example: round one returns seqs 1 to 8, so earliestTime becomes 8 and
                        // then 9 after the +1. If a later round holds a valid placeholder with max
                        // 30, the next round starts at 31.
                        earliestTime = Math.max(earliestTime, item.getSeq());
                    } else {
                        earliestTime = Math.max(earliestTime, item.getPlaceHolder().getMax());
                    }
                }
                CollectionUtils.filterInPlace(pair.second, MessageUtils.sValidMessageFilter);
                stop = pair.first;
                result.addAll(pair.second);
            }

            //if message not enough, continue query more message.
            if (result.size() >= requestedCount) {
                break;
            }
            earliestTime += 1;
        }
        // Trims to requestedCount by returning a subList view of result.
        if (result.size() > requestedCount) {
            return Pair.create(stop, result.subList(0, requestedCount));
        }
        return Pair.create(stop, result);
    }


    /**
     * 本地倒序查询消息，数量不足时从服务器补齐
     */
    public final Pair<Boolean, List<Message2>> fetchNewer(long key, int count) {
        // Reads up to count messages locally in reverse seq order starting at key. It tops up from
        // the server only after the first load, and caches and returns the merged list.
        List<Message2> moreResult = null;

        // Requests below 10 are raised to 10, so a request for 3 still reads up to 10 rows.
        if (count < 10)
            count = 10;

        moreResult = MessageClient.of(userId).queryMessagesBySeqReverse(targetId, this.chatType, key, count);
        // first stays true unless a server top-up reports total 1; then remoteEnd is set and first
        // becomes false.
        boolean onlyLocal = true;
        if (moreResult != null && !moreResult.isEmpty()) {
            // first page: remember the first message
            if (key < 0) {
                Message2 message2 = moreResult.get(0);
                messageCache.setFirstMessageId(message2.getId());
            }

            //If the number is insufficient, get it from the server
            if (!firstLoad && moreResult.size() < count) {
                long newKey = key;
                // If the request starts exactly at the first local message, the server pull starts
                // from a later key. The walk stops at the first null message or the first message
                // with a valid placeholder, so newKey ends as the seq of the last plain
                // message before it.
                if (newKey == moreResult.get(0).getSeq()) {
                    for (Message2 message : moreResult) {
                        if (message == null || null != message.getPlaceHolder() && message.getPlaceHolder().isValid()) {
                            break;
                        }
                        newKey = message.getSeq();
                    }
                }
                ConversationPage page = MessageClient.of(userId).pullOldMessagesFromServer(-1, newKey, count - moreResult.size(), targetId, this.chatType);
                // A total of 0 or more means the pull succeeded, and exactly 1 marks the remote
                // end; a negative total sets noMoreData and keeps the local rows only.
                if (page.getTotal() >= 0) {
                    moreResult.addAll(page.getItems());
                    remoteEnd = page.getTotal() == 1;
                    onlyLocal = !remoteEnd;
                    noMoreData = moreResult.isEmpty();
                } else {
                    noMoreData = true;
                }
            }
            firstLoad = false;

            List<Message2> realMessage = MessageUtils.replaceMessages(userId, moreResult);
            MessageUtils.sendMessages(realMessage);
            MessageUtils.asyncSyncMessages(realMessage);
            messageCache.addMessages(realMessage);
            return new Pair<>(onlyLocal, realMessage);
        } else {
            // An empty local read sets noMoreData, so the next fetchNext goes straight to the
            // server.
            noMoreData = true;
        }
        return EMPTY_TRUE_RESULT;
    }

    /**
     * Server-only page of at least 10 messages; first is false only when total is 1, and
     * filterMessages caches the items.
     */
    public final Pair<Boolean, List<Message2>> fetchFromServer(long key, int count) {

        if (count < 10)
            count = 10;

        ConversationPage page = MessageClient.of(userId).pullOldMessagesFromServer(-1, key, count, targetId, this.chatType);
        return new Pair<>(!(page.getTotal() == 1), filterMessages(page.getItems()));
    }

    @NonNull
    public final Pair<Boolean, List<Message2>> fetchNext(long key, int count) {
        // A pending seq range in the cache is served first and returned as is. After that the
        // order is: stop when both end flags are set, read locally unless noMoreData, and pull
        // from the server when the local read was skipped or empty.
        Pair<Boolean, List<Message2>> pair = fetchPending();
        if (pair.first) {
            return pair;
        }

        if (noMoreData && remoteEnd) {
            return EMPTY_FALSE_RESULT;
        }

        pair = null;
        if (!noMoreData) {
            pair = fetchNewer(key, count);
        }

        if (null == pair || (null != pair.second && pair.second.size() == 0)) {
            pair = fetchFromServer(key, count);
            // first is true when more remains, so remoteEnd is stored as its negation.
            setLoadFlag(!pair.first);
        }
        return pair;
    }

    public final Pair<Boolean, List<Message2>> fetchOlder(long key, int count) {
        // stop ends as the first value of the last round that returned items, and stays false if
        // none did.
        final List<Message2> result = new ArrayList<>();
        boolean stop = false;

        // At most 5 rounds. key moves down to one below the oldest seq seen, or below a
        // valid placeholder's min: a round gets key itself too, so the next asks below what it has, as
        // loadMessages asks below its anchor. The loop ends early once enough messages are
        // collected or key reaches 0, below seq 1.
        for (int i = 0; i < 5; i++) {
            Pair<Boolean, List<Message2>> pair = fetchNext(key, count);
            if (pair != null && !CollectionUtils.isEmptyCollection(pair.second)) {
                for (Message2 item : pair.second) {
                    if (item == null) {
                        continue;
                    }
                    if (null == item.getPlaceHolder() || !item.getPlaceHolder().isValid()) {
                        // Example: key 49, count 20, and a round returns seqs 40 to 49, so key
                        // becomes 39; with 10 messages collected, the next round calls
                        // fetchNext(39).
                        key = Math.min(key, item.getSeq() - 1);
                    } else {
                        key = Math.min(key, item.getPlaceHolder().getMin() - 1);
                    }
                }
                CollectionUtils.filterInPlace(pair.second, MessageUtils.sValidMessageFilter);
                stop = pair.first;
                result.addAll(pair.second);
            }

            // stop once enough messages are loaded or the beginning is reached
            if (!CollectionUtils.isEmptyCollection(result) && result.size() >= count || key <= 0L) {
                break;
            }
        }
        return Pair.create(stop, result);
    }

    /**
     * True when nothing is cached, when either seq is unknown, or when the cache has reached
     * latestSeq. Example: cached last seq 100 with latestSeq 120 returns false.
     */
    public boolean isAtLatest() {
        if (getCachedMessages().isEmpty()) {
            return true;
        }
        if (getLastSeq() < 0 || latestSeq <= 0 || getLastSeq() >= latestSeq) {
            return true;
        }
        return false;
    }

    @Override
    public void onLoaded(int type, List<Message2> messages) {
        if (messages == null || messages.isEmpty()) {
            return;
        }
        List<Message2> toRemoveChatMessages = new ArrayList<>();
        long largestMessageId = -1L;
        for (Message2 message : messages) {
            if (chatType == message.getTargetType() && targetId.equals(message.getTargetId())) {
                toRemoveChatMessages.add(message);
                largestMessageId = Math.max(largestMessageId, message.getSeq());
            }
        }
        for (Message2 message : toRemoveChatMessages) {
            MyLog.e("messagelist : onKwaiMessageChanged " + type + " : " + message.getSeq());
        }
        // At the newest messages latestSeq is cleared and the change is applied. Otherwise
        // latestSeq grows, and a message beyond the cached last seq is not appended. Example:
        // cache last 100 and a new seq 111 sets latestSeq to 111 and returns.
        if (isAtLatest()) {
            latestSeq = -1;
        } else {
            latestSeq = Math.max(latestSeq, largestMessageId);
            if (largestMessageId > getLastSeq()) {
                // not latest
                return;
            }
        }

        switch (type) {
            case 1:
                messageCache.addMessages(toRemoveChatMessages);
                break;
            case 2:
                messageCache.updateMessages(toRemoveChatMessages);
                break;
            case 3:
                messageCache.removeMessages(toRemoveChatMessages);
                break;
            default:
                return;
        }
        //Transfer listening events
        if (nextListener != null) {
            nextListener.onLoaded(type, toRemoveChatMessages);
        }
    }

    public long getLastSeq() {
        return messageCache.getLastSeq();
    }

    public long getFirstSeq() {
        return messageCache.getFirstSeq();
    }

    /**
     * Computes startSeq once. With no unread messages, or when the conversation lookup fails and
     * counts as 0 unread, it uses the cache's last seq; otherwise it asks MessageClient for the
     * conversation's last seq. The result is copied into messageCache. A negative result leaves
     * startSeq below 0, so the next call computes it again.
     */
    public final void initLastSeq() {
        if (startSeq < 0) {
            Conversation conversation = null;
            try {
                conversation = MessageClient.of(userId).getConversation(targetId, this.chatType);
            } catch (Exception ex) {
                MyLog.e("getKwaiConversation", ex.getMessage());
            }
            long startSeq;
            if (0 >= (null == conversation ? 0 : conversation.getUnreadCount())) {
                startSeq = getLastSeq();
            } else {
                startSeq = MessageClient.of(userId).getLastSeq(targetId, this.chatType);
            }
            this.startSeq = startSeq;
            messageCache.startSeq = this.startSeq;
        }
    }


    /**
     * Pairs a message with the handler of the stage it has reached; the pipeline matches stages by
     * the handler's class and dispatch runs the handler with the caller's callback.
     */
    public static final class MessageWithState {
        @NonNull
        public final Message2 message;
        @NonNull
        public final MessageStateHandler state;

        public MessageWithState(@NonNull Message2 message, @NonNull MessageStateHandler state) {
            this.message = message;
            this.state = state;
        }

        public void dispatch(@NonNull ConversationCallback callback) {
            state.handle(this.message, callback);
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }

            // Handlers other than UploadProgressState compare by identity, and each stage creates
            // new instances. So under distinctUntilChanged only repeated progress values on equal
            // messages are dropped.
            if (o.getClass() != MessageWithState.class) {
                return false;
            }

            MessageWithState other = ((MessageWithState) o);

            return other.message.equals(message) && other.state.equals(state);
        }
    }

    /**
     * Carries the message whose state changed to eventSubject subscribers.
     */
    public static final class MessageChangeEvent {
        public final Message2 message;

        public MessageChangeEvent(Message2 message, MessageStateHandler messageStateHandler) {

            this.message = message;
        }
    }

    /**
     * One implementation per pipeline stage; each records state, posts an event and may call the
     * callback.
     */
    public interface MessageStateHandler {
        void handle(@NonNull Message2 kwaiMsg, @NonNull ConversationCallback callback);
    }

    public static final class PreprocessState implements MessageStateHandler {
        @Override
        public void handle(@NonNull Message2 message, @NonNull ConversationCallback callback) {
            logMessageState(message, "Preprocess");
            // State 1 marks the message as preprocessing.
            getMessageStates().put(message.getClientSeq(), 1);
            dispatchEvent(new MessageChangeEvent(message, this));
        }
    }

    public static final class PreprocessedState implements MessageStateHandler {
        @Override
        public void handle(@NonNull Message2 message, @NonNull ConversationCallback callback) {
            logMessageState(message, "Preprocessed");
            dispatchEvent(new MessageChangeEvent(message, this));
        }
    }

    public static final class UploadStartState implements MessageStateHandler {
        @Override
        public void handle(@NonNull Message2 message, @NonNull ConversationCallback callback) {
            logMessageState(message, "UploadStart");
            // State 2 marks the message as uploading.
            getMessageStates().put(message.getClientSeq(), 2);
            dispatchEvent(new MessageChangeEvent(message, this));
        }
    }

    public static final class UploadProgressState implements MessageStateHandler {
        public final int progress;

        public UploadProgressState(int progress) {
            this.progress = progress;
        }

        @Override
        public void handle(@NonNull Message2 message, @NonNull ConversationCallback callback) {

            logMessageState(message, "Upload: " + progress);

            // Records progress in UploadManager, then posts onProgress. Both upload flows build
            // this state only for an UploadTask or a MediaMessageBase, and the latter is passed as
            // an UploadTask to uploadSingleFile, so the cast holds.
            UploadManager.getInstance().putProgress(message, progress);

            ThreadUtils.post(() -> callback.onProgress((UploadTask) message, progress));

        }

        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }

            if (o.getClass() != UploadProgressState.class) {
                return false;
            }

            // Equality by progress alone lets distinctUntilChanged drop repeated percentages.
            return ((UploadProgressState) o).progress == progress;
        }
    }

    public static final class UploadedState implements MessageStateHandler {
        @Override
        public void handle(@NonNull Message2 message, @NonNull ConversationCallback callback) {
            logMessageState(message, "Uploaded");

            // The upload has finished, so its task entry in UploadManager is removed before the
            // send stage starts.
            UploadManager.removeMessageTask(message);
            dispatchEvent(new MessageChangeEvent(message, this));
        }
    }

    public static final class SendState implements MessageStateHandler {
        @Override
        public void handle(@NonNull Message2 message, @NonNull ConversationCallback callback) {
            logMessageState(message, "Send");
            // State 3 marks the message as sending; onEvent is posted after the event is
            // dispatched.
            getMessageStates().put(message.getClientSeq(), 3);
            dispatchEvent(new MessageChangeEvent(message, this));
            ThreadUtils.post(() -> callback.onEvent(message));
        }
    }

    public static final class SendingState implements MessageStateHandler {
        @Override
        public void handle(@NonNull Message2 message, @NonNull ConversationCallback callback) {
            logMessageState(message, "Sending");
            ThreadUtils.post(() -> callback.onUpdate(message));
            dispatchEvent(new MessageChangeEvent(message, this));
        }
    }

    /**
     * Not static because it clears this manager's cancelledKeys along with the shared state entry
     * before reporting success.
     */
    public final class SentState implements MessageStateHandler {
        @Override
        public void handle(@NonNull Message2 message, @NonNull ConversationCallback callback) {
            logMessageState(message, "Sent");
            getMessageStates().remove(message.getClientSeq());
            getCancelledKeys(KwaiChatManager.this).remove(message.getClientSeq());
            ThreadUtils.post(() -> callback.onSuccess(message));
            dispatchEvent(new MessageChangeEvent(message, this));
        }
    }

    /**
     * Reached from any stage error through mapStage. It clears tracking, removes the upload task,
     * stores outbound status 2 and persists the message before reporting.
     */
    public final class FailedState implements MessageStateHandler {
        public final Throwable error;

        public FailedState(Throwable error) {
            this.error = error;
        }

        @Override
        public void handle(@NonNull Message2 message, @NonNull ConversationCallback callback) {
            logMessageState(message, "Failed");
            getMessageStates().remove(message.getClientSeq());
            getCancelledKeys(KwaiChatManager.this).remove(message.getClientSeq());
            UploadManager.removeMessageTask(message);
            MessageSDKClient.setSyncTime(message.getClientSeq());
            message.setOutboundStatus(2);
            MessageClient.of(getUserId(KwaiChatManager.this)).updateMessage(message);
            // Walks the cause chain for the first SendMsgThrowable or FailureException and reports
            // its code and text. Example: a RuntimeException wrapping SendMsgThrowable(-120)
            // reports -120. With neither present, it reports -1 and an empty message.
            ThreadUtils.post(() -> {
                Throwable error = this.error;
                while (error != null) {
                    if (error instanceof KwaiChatManager.SendMsgThrowable) {
                        KwaiChatManager.SendMsgThrowable throwable = (KwaiChatManager.SendMsgThrowable) error;
                        callback.onFailure(message, throwable.mErrorCode, throwable.mErrorMessage);
                        break;
                    } else if (error instanceof FailureException) {
                        FailureException exception = (FailureException) error;
                        callback.onFailure(message, exception.getResultCode(), exception.getErrorMsg());
                        break;
                    }
                    error = error.getCause();
                }
                if (error == null) {
                    callback.onFailure(message, -1, "");
                }
            });
        }
    }

    public static final class InsertState implements MessageStateHandler {
        @Override
        public void handle(@NonNull Message2 message, @NonNull ConversationCallback callback) {
            logMessageState(message, "Insert");
            dispatchEvent(new MessageChangeEvent(message, this));
        }
    }

    public static final class InsertedState implements MessageStateHandler {
        @Override
        public void handle(@NonNull Message2 message, @NonNull ConversationCallback callback) {
            logMessageState(message, "Inserted");
            dispatchEvent(new MessageChangeEvent(message, this));
        }
    }

    public static final class CreatedState implements MessageStateHandler {
        @Override
        public void handle(@NonNull Message2 message, @NonNull ConversationCallback callback) {
            logMessageState(message, "Created");
            dispatchEvent(new MessageChangeEvent(message, this));
        }
    }

    /**
     * Unlike sendMessage, the message is put into messageCache when the pipeline is subscribed,
     * and the rest follows the same stages.
     */
    @SuppressLint("CheckResult")
    public void resendMessage(Message2 message, ConversationCallback callback) {
        callback = (callback != null ? callback : EMPTY_CALLBACK);

        // A null message fails at once with -116 and a null message argument.
        if (message == null) {
            callback.onFailure(null, -116, "");
            return;
        }

        cancelledKeys.remove(message.getClientSeq());

        runSendPipeline(Observable.fromCallable(() -> {
            cacheMessage(message);
            return message;
        }), callback);
    }

    /**
     * A null list gives an immutable empty list. Otherwise messages are replaced through
     * MessageUtils, given reply info and cached, and the replaced list is returned.
     */
    public final List<Message2> filterMessages(List<Message2> messages) {
        if (messages == null) {
            return Collections.emptyList();
        }
        List<Message2> result = MessageUtils.replaceMessages(userId, messages);
        MessageUtils.attachReplyInfo(result);
        messageCache.addMessages(result);
        return result;
    }

    /**
     * Never returns null, so callers such as isAtLatest can call isEmpty directly.
     */
    public List<Message2> getCachedMessages() {
        if (null == messageCache) {
            return Collections.emptyList();
        }
        List<Message2> messages = messageCache.getMessages();
        if (null == messages) {
            return Collections.emptyList();
        }
        return messages;
    }

    /**
     * Checks cancellation, emits SendState, then sends under sendLock. MessageClient's observer
     * emits a SendingState each time it fires. Code 0 copies the server stats into the message and
     * ends with SentState. For code 24100 a non-empty payload becomes the error text. A null
     * result fails with -111.
     */
    public final Observable<MessageWithState> sendToServer(@NonNull final Message2 message) {
        return Observable.create(emitter -> {
            if (isCancelled(message, emitter)) {
                return;
            }

            emitter.onNext(new MessageWithState(message, new SendState()));

            ErrorResult result;
            synchronized (sendLock) {
                result = MessageClient.of(userId).sendMessage(message, new CallbackObserver<>(msg ->
                        emitter.onNext(new MessageWithState(message, new SendingState()))));
            }

            if (result == null) {
                emitter.onError(new SendMsgThrowable(-111, ""));
            } else {
                if (result.getCode() == 0) {
                    updateFromServer(message, result.getStats());
                    emitter.onNext(new MessageWithState(message, new SentState()));
                    emitter.onComplete();
                } else if (result.getCode() == 24100) {
                    emitter.onError(new SendMsgThrowable(result.getCode(), CollectionUtils.isEmptyBytes(result.getPayload()) ? result.getMessage() : new String(result.getPayload())));
                } else {
                    emitter.onError(new SendMsgThrowable(result.getCode(), result.getMessage()));
                }
            }
        });
    }

    /**
     * url stays empty while a file is uploading; a non-empty url marks that file as finished.
     */
    public static class UploadResult {
        @NonNull
        public final String key;
        public final long uploadedBytes;
        @NonNull
        public final String url;

        public UploadResult(@NonNull String key, long uploadedBytes) {
            this(key, uploadedBytes, "");
        }

        public boolean hasUrl() {
            return !TextUtils.isEmpty(url);
        }

        public UploadResult(@NonNull String key, long uploadedBytes, @NonNull String url) {
            this.key = key;
            this.uploadedBytes = uploadedBytes;
            this.url = url;
        }
    }

    /**
     * Error code and text read by FailedState when it reports failure to the callback.
     */
    public static class SendMsgThrowable extends Throwable {
        public Message2 mKwaiMsg;

        public final int mErrorCode;
        public final String mErrorMessage;

        public SendMsgThrowable(int errorCode, String errorMessage) {
            this.mErrorCode = errorCode;
            this.mErrorMessage = errorMessage;
        }
    }

    /**
     * Removing the key consumes the cancel mark, so it stops exactly one check. tryOnError does
     * not throw if the emitter is already disposed.
     */
    public final boolean isCancelled(@NonNull Message2 message, @NonNull ObservableEmitter<?> emitter) {
        if (cancelledKeys.remove(message.getClientSeq())) {
            emitter.tryOnError(new SendMsgThrowable(-120, ""));
            return true;
        }

        return false;
    }

    /**
     * A null callback becomes EMPTY_CALLBACK and a null message fails with -116. Any earlier
     * cancel mark for this clientSeq is dropped first.
     */
    public void sendMessage(Message2 message, ConversationCallback callback) {

        callback = (callback == null) ? EMPTY_CALLBACK : callback;

        if (message == null) {
            callback.onFailure(null, -116, "");
            return;
        }

        cancelledKeys.remove(message.getClientSeq());

        runSendPipeline(Observable.just(message), callback);
    }

    /**
     * Read as (UploadTask whose uri is not a KsUri) or (MediaMessageBase whose files fail
     * areFilesValid), because && binds tighter than ||.
     */
    public boolean needsUpload(Message2 message) {
        return (message instanceof UploadTask) && !KsUri.isKsUri(((UploadTask) message).getUri())
                || (message instanceof MediaMessageBase) && !areFilesValid((MediaMessageBase) message);
    }

    @SuppressLint("CheckResult")
    public final void runSendPipeline(@NonNull Observable<Message2> messageFlow,
                                      @NonNull ConversationCallback callback) {

        // Every state flows through all four flatMaps. A stage starts only when its mapStage sees
        // the state that ends the previous stage: CreatedState starts the insert, InsertedState
        // the preprocess, PreprocessedState the upload and UploadedState the send. A FailedState
        // matches none, so it passes through and no further stage runs.
        messageFlow.map(message -> new MessageWithState(message, new CreatedState()))
                // 1. 数据库
                .flatMap((MessageWithState state) -> mapStage(state, CreatedState.class, this::insertMessage))
                // 2. 预处理
                .flatMap((MessageWithState state) -> mapStage(state, InsertedState.class, this::preprocessMessage))
                // 3. 上传文件
                .flatMap((MessageWithState state) -> mapStage(state, PreprocessedState.class, this::createStateFlow))
                // 4. 发送
                .flatMap((MessageWithState state) -> mapStage(state, UploadedState.class, this::sendToServer))
                .subscribe(result -> result.dispatch(callback),
                        error -> ThreadUtils.post(() -> callback.onFailure(null, -1, "")));
    }

    /**
     * Always re-emits value first. Only when its handler is an instance of prevState does it
     * append the next stage, run on the IO scheduler. Any stage error is turned into a FailedState
     * value, so the chain keeps going instead of erroring.
     */
    public final Observable<MessageWithState> mapStage(@NonNull MessageWithState value,
                                                       @NonNull Class<? extends MessageStateHandler> prevState,
                                                       @NonNull Function<Message2, Observable<MessageWithState>> then)
            throws Exception {

        Observable<MessageWithState> result = Observable.just(value);

        if (!prevState.isInstance(value.state)) {
            return result;
        }
        return result.concatWith(then.apply(value.message)
                .subscribeOn(ThreadPools.ioScheduler))
                .onErrorReturn(error -> new MessageWithState(value.message, new FailedState(error)));
    }

    /**
     * Messages that need an upload go through insertWithFiles; the cast holds because needsUpload
     * is true only for an UploadTask or a MediaMessageBase. A null insert result fails with -110.
     */
    public final Observable<MessageWithState> insertMessage(@NonNull Message2 message) {
        return Observable.<MessageWithState>create(subscriber -> {
            try {
                subscriber.onNext(new MessageWithState(message, new InsertState()));
                final Message2 insertMessage;
                if ((needsUpload(message))) {
                    insertMessage = insertWithFiles((UploadTask) message, true);
                } else {
                    insertMessage = insertIntoDb(message, true);
                }

                if (insertMessage != null) {
                    subscriber.onNext(new MessageWithState(insertMessage, new InsertedState()));
                    subscriber.onComplete();
                } else {
                    subscriber.tryOnError(new SendMsgThrowable(-110, ""));
                }
            } catch (Throwable e) {
                subscriber.tryOnError(e);
            }
        });
    }

    /**
     * Checks cancellation before preprocessing; a throw from prepareMessage becomes an error,
     * which mapStage turns into FailedState.
     */
    public final Observable<MessageWithState> preprocessMessage(@NonNull Message2 message) {
        return Observable.<MessageWithState>create(subscriber -> {
            if (isCancelled(message, subscriber)) {
                return;
            }
            try {
                subscriber.onNext(new MessageWithState(message, new PreprocessState()));
                prepareMessage(message);
                subscriber.onNext(new MessageWithState(message, new PreprocessedState()));
                subscriber.onComplete();
            } catch (Throwable e) {
                subscriber.tryOnError(e);
            }
        });
    }

    /**
     * A MediaMessageBase is checked first, so one with an empty file map skips the upload even if
     * it is also an UploadTask. When no upload applies, UploadedState is emitted at once, and
     * UploadStartState always comes first.
     */
    public final Observable<MessageWithState> createStateFlow(@NonNull Message2 message) {
        Observable<MessageWithState> stateFlow = null;
        if ((message instanceof MediaMessageBase)) {
            MediaMessageBase mm = (MediaMessageBase) message;
            if (!CollectionUtils.isEmptyMap(mm.getFileMap())) {
                //多文件
                stateFlow = uploadMultipleFiles(mm).distinctUntilChanged();
            }

        } else if (message instanceof UploadTask) {
            //单文件
            UploadTask kwaiFileData = (UploadTask) message;
            if (ResourceUtils.isUploadable(kwaiFileData.getUri())) {
                stateFlow = uploadFileMessage(kwaiFileData).distinctUntilChanged();
            }
        }
        if (stateFlow == null) {
            stateFlow = Observable.just(new MessageWithState(message, new UploadedState()));
        }
        stateFlow = Observable.just(new MessageWithState(message, new UploadStartState()))
                .concatWith(stateFlow);
        return stateFlow;
    }

    public final Observable<MessageWithState> uploadMultipleFiles(@NonNull MediaMessageBase mm) {
        // Takes a snapshot of the file map and totals its byte sizes; concatMap then uploads one
        // file at a time in the snapshot's iteration order.
        Map<String, File> files = Collections.unmodifiableMap(new HashMap<>(mm.getFileMap()));
        long totalsBytes = 0;
        for (Map.Entry<String, File> f : files.entrySet()) {
            totalsBytes += f.getValue().length();
        }
        final long totalBytes = totalsBytes;
        Map<String, Long> statuses = new ConcurrentHashMap<>();
        Set<String> completedFiles = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());

        return Observable.fromIterable(files.entrySet())
                .concatMap(next -> uploadSingleFile(mm, next.getKey(), next.getValue()))
                .doOnNext(result -> {
                    // statuses keeps the latest byte count per key, and a result with a url marks
                    // its key as done and passes the url to the message.
                    statuses.put(result.key, result.uploadedBytes);
                    if (result.hasUrl()) {
                        mm.onProgress(result.key, result.url, result.uploadedBytes);
                        completedFiles.add(result.key);
                    }
                })
                .map(result -> {
                    boolean allFilesAreUploaded = true;
                    for (Map.Entry<String, File> sf : files.entrySet()) {
                        if (!completedFiles.contains(sf.getKey())) {
                            allFilesAreUploaded = false;
                            break;
                        }
                    }
                    if (allFilesAreUploaded) {
                        return new MessageWithState(mm, new UploadedState());
                    }

                    // Progress is the bytes summed over all keys against the total. Example: files
                    // of 300 and 700 bytes, the first done and the second at 350, give 650 of
                    // 1000, which is 65.
                    long uploadedBytes = 0L;
                    for (Map.Entry<String, Long> status : statuses.entrySet()) {
                        uploadedBytes += status.getValue();
                    }
                    UploadProgressState state = new UploadProgressState((int) ((uploadedBytes * 100.0) / totalBytes));
                    return new MessageWithState(mm, state);
                });
    }

    public final Observable<MessageWithState> uploadFileMessage(@NonNull UploadTask kwaiFileData) {
        Uri uri = Uri.parse(kwaiFileData.getUri());
        // Only a uri with no scheme or a scheme containing "file" is uploaded; any other scheme,
        // or an empty path, fails with -100.
        if (uri.getScheme() == null || uri.getScheme().contains("file")) {

            if (TextUtils.isEmpty(uri.getPath())) {
                return Observable.error(new SendMsgThrowable(-100, ""));
            }

            long length = new File(uri.getPath()).length();
            return uploadSingleFile(kwaiFileData, "", new File(uri.getPath()))
                    .doOnNext(result -> {
                        if (result.hasUrl()) {
                            kwaiFileData.onProgress(result.url, result.uploadedBytes);
                        }
                    })
                    .map(result -> {
                        if (result.hasUrl()) {
                            return new MessageWithState(kwaiFileData, new UploadedState());
                        } else {
                            // Percent of the file's length, for example 512 of 2048 bytes gives
                            // 25; a result with a url becomes UploadedState instead.
                            UploadProgressState state = new UploadProgressState((int) ((result.uploadedBytes * 100.0) / length));
                            return new MessageWithState(kwaiFileData, state);
                        }
                    });
        } else {
            return Observable.error(new SendMsgThrowable(-100, ""));
        }
    }

    public final Observable<UploadResult> uploadSingleFile(@NonNull UploadTask kwaiMsg,
                                                           @NonNull String key, @NonNull File file) {

        // The dissolved-group lookup and the uri cache entry run when this method is called, not
        // when the Observable is subscribed.
        boolean isGroupDissolved = isGroupDissolved(kwaiMsg.getTargetId(), kwaiMsg.getTargetType());
        final long fileSize = file.length();

        UriCache.getInstance().putUriWithSuffix(kwaiMsg, key, Uri.fromFile(file));

        return Observable.<UploadResult>create(emitter -> {
            if (isCancelled(kwaiMsg, emitter)) {
                return;
            }

            // Emits 0 bytes first; ProgressUploadListener, given the emitter, reports further
            // progress and completion.
            emitter.onNext(new UploadResult(key, 0));
            ProgressUploadListener listener = new ProgressUploadListener(this, emitter, key, fileSize);

            UploadManager.startUpload(userId, kwaiMsg.getTargetId(), kwaiMsg.getTargetType(),
                    kwaiMsg.getClientSeq(), isGroupDissolved, file.getAbsolutePath(), listener);
        });
    }

    /**
     * Deletes by clientSeq within this manager's target, using the message's own target type.
     */
    public boolean removeMessage(Message2 message) throws MessageSDKException {
        if (message == null) {
            return false;
        }
        return MessageClient.of(userId).deleteMessage(targetId, message.getTargetType(), message.getClientSeq());
    }

    public final void setLoadFlag(boolean remoteEnd) {
        this.remoteEnd = remoteEnd;
        this.messageCache.remoteEnd = this.remoteEnd;
    }

    /**
     * When sending, the cache's last seq is saved into latestSeq before the cache is cleared.
     * firstLoad is left as it is, unlike resetFlags.
     */
    public void reset(boolean isSendMessage) {
        if (isSendMessage) {
            latestSeq = getLastSeq();
        }
        remoteEnd = false;
        noMoreData = false;
        messageCache.clear();
    }

    /**
     * Returns at once when the message already has a uri and the update succeeds. Otherwise it
     * resolves the path, throws when there is none, checks every file size plus the main path,
     * then persists and notifies.
     */
    public final Message2 uploadFile(@NonNull UploadTask message, boolean updateUI) {
        if (!TextUtils.isEmpty(message.getUri())
                && MessageBiz.getInstance(userId).updateMessageAndNotify(message, updateUI)) {
            return message;
        }

        message.validatePath();
        if (message.getPath() == null) {
            throw new IllegalArgumentException("file not exist");
        }

        if (message instanceof MediaMessageBase) {
            Map<String, File> fileList = ((MediaMessageBase) message).getFileMap();
            for (File file : fileList.values()) {
                UploadManager.checkFileSize(file);
            }
        }
        File messageFile = new File(Uri.parse(message.getPath()).getPath());
        UploadManager.checkFileSize(messageFile);

        MessageBiz.getInstance(userId).updateMessageAndNotify(message, updateUI);
        return message;
    }

    public final Message2 insertWithFiles(@NonNull UploadTask message, boolean insertToMemCache) {
        // File checks run only while the message has no uri yet; the insert happens either way.
        if (TextUtils.isEmpty(message.getUri())) {
            message.validatePath();
            if (message instanceof MediaMessageBase) {
                Map<String, File> fileList = ((MediaMessageBase) message).getFileMap();
                for (File file : fileList.values()) {
                    UploadManager.checkFileSize(file);
                }
            }
        }
        return insertIntoDb(message, insertToMemCache);
    }

    public Message2 insertIntoDb(@NonNull Message2 message, boolean insertToMemCache) {

        // Runs before the lock; the reminder change, seq assignment and insert below all happen
        // under saveLock.
        message.resolveReference(userId);

        synchronized (saveLock) {
            // A message that requires a receipt gets a remind body of type 4, and a reminder
            // object is created first when missing.
            if (message.isReceiptRequired()) {
                if (message.getReminderInfo() == null) {
                    message.setReminders(new KwaiReminder());
                }
                KwaiRemindBody remindBody = new KwaiRemindBody();
                remindBody.type = 4;
                message.getReminderInfo().remindBodies.add(remindBody);
            }
            // Messages already in outbound status 2 get this fixed seq before insert.
            if (2 == message.getOutboundStatus()) {
                message.setSeq(-2147389650L);
            }
            Message2 insertMessage = MessageClient.of(userId).insertMessage(message, insertToMemCache);
            MyLog.d("KwaiChatManager", "after insert:" + message.getText());
            if (insertMessage != null && insertToMemCache) {
                messageCache.addMessage(insertMessage);
            }
            return insertMessage;
        }
    }

    public void cacheMessage(Message2 message) throws MessageSDKException {
        messageCache.putMessage(message);
    }



    public int getChatType() {
        return this.chatType;
    }

    public String getTargetId() {
        return this.targetId;
    }


    /**
     * Only chat type 4 is checked. The group is looked up by id and the client app id, and the
     * result is true when the first row found has group type 4.
     */
    public final boolean isGroupDissolved(String targetId, int chatType) {
        if (chatType != 4) {
            return false;
        }

        List<KwaiGroupInfo> groupInfoList = DatabaseManager.getInstance(userId).getGroupInfoDao().queryBuilder().where(
                KwaiGroupInfoDao.Properties.GroupId.eq(targetId),
                KwaiGroupInfoDao.Properties.AppId.eq(KwaiSignalManager.getInstance().getClientAppInfo().getAppId())).list();

        return groupInfoList != null && groupInfoList.size() > 0 &&
                groupInfoList.get(0).getGroupType() == 4;
    }

    /**
     * Unlike reset, this also restores firstLoad and leaves the cache untouched.
     */
    public void resetFlags() {
        remoteEnd = false;
        noMoreData = false;
        firstLoad = true;
    }

    /**
     * When the cache holds a pending seq range, that range is pulled from the server. The range is
     * cleared on success, and total 1 marks the remote end. first is true even when the pull
     * fails, so fetchNext returns this page instead of falling through.
     */
    public final Pair<Boolean, List<Message2>> fetchPending() {
        if (messageCache.hasPendingRange()) {
            SeqRange pending = messageCache.getPendingRange();
            ConversationPage page = MessageClient.of(userId).pullOldMessagesFromServer(pending.getMin(), pending.getMax(), 0, targetId, this.chatType);
            if (page.getTotal() >= 0) {
                messageCache.clearPendingRange();
                if (1 == page.getTotal()) {
                    setLoadFlag(true);
                }
            }
            return new Pair<>(true, filterMessages(page.getItems()));
        }
        return EMPTY_FALSE_RESULT;
    }


    /**
     * True only when at least one file is non-null and every non-null file's path is a KsUri; a
     * null message or an empty map gives false.
     */
    public boolean areFilesValid(MediaMessageBase kwaiMediaMessage) {
        boolean isValid = false;
        if (kwaiMediaMessage != null) {
            for (File file : kwaiMediaMessage.getFileMap().values()) {
                if (file != null) {
                    isValid = KsUri.isKsUri(file.getAbsolutePath());
                    if (!isValid) {
                        break;
                    }
                }
            }
        }
        return isValid;
    }

    /**
     * Does nothing unless MessageSession accepts the message. Upload tasks go through uploadFile's
     * checks, other messages are saved without notifying, and the cache copy is updated.
     */
    public void prepareMessage(Message2 message) throws Throwable {
        if (MessageSession.obtain(userId).dispatch(message)) {
            if (message instanceof UploadTask) {
                uploadFile((UploadTask) message, true);
            } else {
                MessageBiz.getInstance(userId).updateMessageAndNotify(message, false);
            }
            messageCache.updateMessage(message);
        }
    }

    public final void updateFromServer(Message2 kwaiMsg, ErrorResult.Counters stats) {
        // A null stats leaves the message unchanged; otherwise the server's values replace the
        // seq, clientSeq, sent time and related fields.
        if (stats != null) {
            kwaiMsg.setSeqLegacy(stats.updated);
            kwaiMsg.setClientSeq(stats.created);
            kwaiMsg.setSentTime(stats.expires);
            MyLog.e("updateMsgFromServer", "seqId = " + stats.updated + " , timestamp = " + stats.expires);
            kwaiMsg.setAccountType(stats.retries);
            kwaiMsg.setPriority(stats.errors);
            kwaiMsg.setCategoryId(stats.flags);
        }
    }
}
