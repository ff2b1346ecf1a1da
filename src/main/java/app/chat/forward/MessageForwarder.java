/*
 * Forwards a list of chat messages to one target conversation on behalf of one user id, as a
 * single RxJava chain. validateMessages wraps checkForwardable, which rejects empty or oversized
 * lists, messages without a target, and some message types and send statuses. forwardMessages then
 * copies each message with new sequence ids, stores and prepares the copies, and sends them in one
 * forward request through MessageClient. It then applies the server's per-item results to the
 * local messages and the stored sequence info. BatchCallback hears onAdded, onRemoved, then
 * onUpdated or onFailed, and ForwardResult carries the server reply and the sent messages between
 * stages.
 */
package app.chat.forward;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.chat.sdk.signal.BizDispatcher;
import com.kwai.imsdk.internal.KwaiChatManager;
import com.kwai.imsdk.internal.data.FailureException;
import com.kwai.imsdk.internal.data.MsgSeqInfo;

import app.core.im.BatchCallback;
import app.core.im.Conversation;
import app.im.biz.MessageBiz;
import app.core.im.upload.store.MessageClient;
import conversation.model.Result2;
import app.im.message.sync.MessageAckTracker;
import app.im.message.sync.MessageFactory;
import app.im.message.sync.SeqInfoDao;
import app.chat.util.CollectionUtils;
import app.chat.util.MessageUtils;
import app.chat.util.ThreadPools;
import app.core.im.task.Message2;
import app.proto.message.nano.ForwardResultItem;
import app.proto.message.nano.ForwardResponse;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * 消息转发管理类
 */

public class MessageForwarder {
    /**
     * Builds a MessageForwarder for the user id string passed to create; getInstance obtains
     * instances through this dispatcher.
     */
    public static final BizDispatcher<MessageForwarder> dispatcher = new BizDispatcher<MessageForwarder>() {
        @Override
        public MessageForwarder create(String s) {
            return new MessageForwarder(s);
        }
    };
    /**
     * User id that scopes each per-user service called here: MessageBiz, SeqInfoDao and
     * MessageClient.
     */
    public final String userId;

    public static MessageForwarder getInstance(String userId) {
        return dispatcher.get(userId);
    }

    public MessageForwarder(String userId) {
        this.userId = userId;
    }

    /**
     * Defers checkForwardable until subscription, then emits the same list unchanged on code 0 or
     * errors with a FailureException carrying the status code and text; a null status falls back
     * to code 10031 with an empty message.
     */
    @SuppressLint("CheckResult")
    public final Observable<List<Message2>> validateMessages(final List<Message2> messages, final int forwardType) {
        return Observable.fromCallable(new Callable<List<Message2>>() {
            @Override
            public List<Message2> call() throws Exception {
                ForwardStatus result = checkForwardable(messages,forwardType);
                if (result != null &&  result.getCode() == 0) {
                    return messages;
                } else {
                    throw new FailureException(result == null ? 10031 : result.getCode(), result == null ? "" : result.getMessage());
                }
            }
        });
    }

    /**
     * 检查消息是否满足转发的条件
     */
    public final ForwardStatus checkForwardable(List<Message2> messages, int forwardType){
        // Checks run in order and the first failing one returns, so an empty or null list yields
        // -109 before the count check is reached.
        if (CollectionUtils.isEmptyCollection(messages)){
            return new ForwardStatus(-109,"message list is empty");
        }
        // The count limit applies only to forwardType 0: 51 messages give -113, while 50 go on to
        // the per-message checks.
        if (forwardType == 0 && ( messages.size()>50 || messages.size()<1 )){
            return new ForwardStatus(-113,"转发消息条数超过限制范围");
        }
        // One bad message fails the whole batch with code 10031; no partial list is returned.
        for (Message2 message:messages) {
            if (TextUtils.isEmpty(message.getTargetId())){
                return new ForwardStatus(10031,"转发消息的会话不合法");
            }
            // Types 100, 200, 11 and 10 are refused whatever the forward type.
            if (100 == message.getMsgType() || 200 == message.getMsgType() || 11 == message.getMsgType() || 10 == message.getMsgType()){
                return new ForwardStatus(10031,"转发消息中包含不合法消息类型");
            }
            // Type 3 is refused only when forwardType is 0.
            if (forwardType == 0 && 3 == message.getMsgType()){
                return new ForwardStatus(10031,"转发消息中包含语言消息类型");
            }
            // For forwardType 1, send status 2 or 0 is refused, per the returned text.
            if (forwardType == 1){
                if (message.getSendStatus() == 2 || message.getSendStatus() == 0){
                    return new ForwardStatus(10031,"转发消息中不能包含未发送成功的消息");
                }
            }
        }
        // Code 0 with a null message means the list may be forwarded; validateMessages tests only
        // the code.
        return new ForwardStatus(0,null);
    }
    /**
     *     根据clientSeq找到对应的消息
     */
    public final Message2 findMessageById(List<Message2> messages,long clientSeq){
        // A null list yields null without scanning.
        if (messages == null){
            return null;
        }
        // Linear scan returning the first non-null message whose client sequence equals clientSeq,
        // or null when none matches; forwardMessages uses it to pair server result items with sent
        // messages.
        for (Message2 message:messages) {
            if (message != null && message.getClientSeq() == clientSeq){
                return message;
            }
        }
        return null;
    }

    /**
     * Validates with forwardType 0, so the 50-message limit and the type 3 check apply. Results
     * arrive only through callback, since the subscription handle is discarded.
     */
    @SuppressLint("CheckResult")
    public void forwardMessages(final KwaiChatManager manager,
                                final Conversation target,
                                final List<Message2> messages,
                                final BatchCallback callback) {
        // Holds the copies that were inserted and prepared; the error handler reads it to reset
        // whatever was added before a failure.
        final List<Message2> masked = new ArrayList<>();
        validateMessages(messages, 0)
                .flatMap(new Function<List<Message2>, ObservableSource<List<Message2>>>() {
                    @Override
                    public ObservableSource<List<Message2>> apply(final List<Message2> messages) throws Exception {
                        if (callback != null) {
                            // onAdded receives the validated input list before any copy is made.
                            callback.onAdded(messages);
                        }
                        if (CollectionUtils.isEmptyCollection(messages)) {
                            return Observable.error(new FailureException(10031, ""));
                        }
                        List<Message2> subMessages = new ArrayList<>();
                        // Local ids start at MessageBiz's next id and advance by one per copied
                        // message: nextId 500 with three copied messages gives 500, 501 and 502.
                        long seq = MessageBiz.getInstance(userId).nextId();
                        long clientSeq;
                        MsgSeqInfo seqInfo = SeqInfoDao.forSubBiz(userId)
                                .getSeqInfo(target.getTarget(),target.getTargetType());
                        if (seqInfo == null){
                            seqInfo = new MsgSeqInfo(target.getTarget(),target.getTargetType());
                        }
                        // The client sequence for copies is based on the target conversation's
                        // stored max sequence, or that of a fresh MsgSeqInfo when none is stored;
                        // each copy receives maxSeq + 1.
                        clientSeq = seqInfo.getMaxSeq();
                        for (Message2 message : messages) {
                            // Messages with send status 2 that are forwards are passed on unchanged
                            // and do not use a sequence id.
                            if (message.getSendStatus() == 2 && message.isForward()) {
                                subMessages.add(message);
                                continue;
                            }
                            long nextSeq = seq + 1;
                            Message2 copy = MessageUtils.cloneMessage(message, seq, 1L + clientSeq);
                            // The clone passes through the message service's createTask before
                            // being pointed at the target conversation and marked as forwarded.
                            Message2 secureCopy = MessageUtils.getService().createTask(copy);
                            secureCopy.setForward(true);
                            secureCopy.setTargetType(target.getTargetType());
                            secureCopy.setTarget(target.getTarget());
                            secureCopy.setCategoryId(target.getCategoryId());

                            subMessages.add(secureCopy);
                            seq = nextSeq;
                        }
                        for (Message2 message : subMessages) {
                            // Each message is inserted, then prepared; a prepare error ends the
                            // chain at once, leaving only earlier messages in masked.
                            Message2 resultMessage = manager.insertIntoDb(message, true);
                            try {
                                manager.prepareMessage(resultMessage);
                                masked.add(resultMessage);
                            } catch (final Throwable err) {
                                return Observable.error(err);
                            }
                        }
                        return Observable.just(masked);
                    }
                })
                .flatMap(new Function<List<Message2>, ObservableSource<ForwardResult>>() {
                    @Override
                    public ObservableSource<ForwardResult> apply(List<Message2> messages) throws Exception {

                        // Sends clones rather than the stored messages: each gets the target,
                        // category, outbound status 2 and an ack timestamp keyed by its client
                        // sequence, which later stages remove.
                        List<Message2> notify = new ArrayList<>();
                        for (Message2 message : messages) {
                            Message2 copied = message.clone();
                            copied.setTarget(target.getTarget());
                            copied.setCategoryId(target.getCategoryId());
                            copied.setOutboundStatus(2);
                            MessageAckTracker.getInstance().recordNow(copied.getClientSeq());
                            notify.add(copied);

                        }
                        if (callback != null) {
                            // onRemoved receives the prepared messages before the request is made.
                            callback.onRemoved(messages);
                        }
                        // One forward request carries every message body; its Result2 and the
                        // local list travel on together in a ForwardResult.
                        Result2<ForwardResponse> responds = MessageClient.of(userId)
                                .forwardMessages(target.getTargetType(), MessageUtils.toMessageBodyArray(notify, false));
                        return Observable.just(new ForwardResult(responds, messages));
                    }
                })
                .timeout(10 * 1000, TimeUnit.MILLISECONDS)
                .doOnNext(new Consumer<ForwardResult>() {
                    // Reached only if the request result arrived within the 10-second timeout; a
                    // timeout goes to the error handler as a non-FailureException and is reported
                    // as code -1.
                    @Override
                    public void accept(ForwardResult result) throws Exception {
                        // The ForwardResult getters are crossed: getMessages returns the server
                        // Result2 and getResponse returns the local message list, so this check is
                        // on the reply.
                        if (result == null || result.getMessages() == null) {
                            throw new FailureException(1007, "proto result return null");
                        }
                        Result2<ForwardResponse> responds = result.getMessages();
                        List<Message2> messages = result.getResponse();
                        List<Message2> notifications = new ArrayList<>();
                        if (responds.getCode() == 0 && responds.getData() != null) {
                            for (ForwardResultItem item : responds.getData().items) {
                                // Null items and items with msgSeq 0 are skipped entirely,
                                // including the sequence and sent-message updates.
                                if (item == null || item.msgSeq == 0L) {
                                    continue;
                                }

                                // Sequence info is re-read for each item, so each item compares
                                // against the max stored while handling the previous one.
                                MsgSeqInfo seqInfo = SeqInfoDao.forSubBiz(userId)
                                        .getSeqInfo(target.getTarget(),target.getTargetType());
                                if (seqInfo == null) {
                                    seqInfo = new MsgSeqInfo(target.getTarget(), target.getTargetType());
                                }
                                boolean needUpdateSeqInfo = false;
                                // The server echoes the client sequence in msgSeq, which is
                                // matched against each message's getClientSeq.
                                Message2 message = findMessageById(messages, item.msgSeq);
                                // A matched message takes the server's seq, sent time, account
                                // type, priority and category, switches to outbound status 1, and
                                // a clone of it goes to notifications.
                                if (message != null) {
                                    message.setForward(true);
                                    message.setSeqLegacy(item.seq);
                                    message.setLocalSortSeq(item.seq);
                                    message.setClientSeq(item.msgSeq);
                                    message.setSentTime(item.sentTime);
                                    message.setAccountType(item.accountType);
                                    message.setPriority(item.priority);
                                    message.setCategoryId(item.categoryId);

                                    message.setOutboundStatus(1);
                                    message = message.clone();

                                    notifications.add(message);
                                }
                                // Only a sequence higher than the stored max advances it and
                                // causes the save below.
                                if (item.seq > seqInfo.getMaxSeq()) {
                                    needUpdateSeqInfo = true;
                                    // A gap pulls older messages first: stored max 100 and item
                                    // seq 105 give 105 - 100 - 1 = 4, so seqs 100 to 104 are
                                    // requested; seq 101 gives 0 and no pull, and a stored max of
                                    // 0 never pulls.
                                    if (seqInfo.getMaxSeq() > 0 && item.seq - seqInfo.getMaxSeq() - 1 > 0) {
                                        PacketData rsp = MessageClient.of(userId)
                                                .sendPullOld(seqInfo.getMaxSeq(), item.seq - 1, 20, target.getTarget(), target.getTargetType(), 5000
                                                );
                                        if (rsp != null && rsp.getData() != null) {
                                            MessageFactory.processPullOldResponse(rsp, target.getTarget(), target.getTargetType(), true);
                                        }
                                    }
                                    seqInfo.setMaxSeq(item.seq);
                                }
                                if (needUpdateSeqInfo) {
                                    SeqInfoDao.forSubBiz(userId).updateSeqInfo(seqInfo);
                                }
                                // Runs for every item that was not skipped, matched locally or
                                // not, keyed by target and msgSeq.
                                MessageBiz.getInstance(userId).updateSentMessage(target.getTarget(), target.getTargetType(), item.msgSeq,
                                        item.seq, item.sentTime, item.accountType, item.priority, item.categoryId, item.extra);
                                // Ack timestamps are cleared here only for matched messages.
                                if (message != null) {
                                    MessageAckTracker.getInstance().removeTimestamp(message.getClientSeq());
                                }
                            }


                        } else {
                            // On a non-zero code or missing data no message is updated; only the
                            // ack timestamps of all sent messages are cleared.
                            for (Message2 message : messages) {
                                if (message != null) {
                                    MessageAckTracker.getInstance().removeTimestamp(message.getClientSeq());
                                }
                            }
                        }
                    }
                })
                .subscribeOn(ThreadPools.ioScheduler)
                .observeOn(ThreadPools.defaultScheduler)
                .subscribe(new Consumer<ForwardResult>() {
                    // Delivered on ThreadPools.defaultScheduler through observeOn, while the chain
                    // is subscribed on ThreadPools.ioScheduler.
                    @Override
                    public void accept(ForwardResult result) throws Exception {
                        // The callback fires only with a non-null reply and a non-empty list: code
                        // 0 with data gives onUpdated with the messages changed in doOnNext,
                        // otherwise onFailed with the server's code and text.
                        if (callback != null && result.getMessages() != null && !CollectionUtils.isEmptyCollection(result.getResponse())) {
                            if (result.getMessages().getCode() == 0 && result.getMessages().getData() != null) {
                                callback.onUpdated(result.getResponse());
                            } else {
                                callback.onFailed(result.getResponse(), result.getMessages().getCode(), result.getMessages().getMessage());
                            }
                        }
                    }
                }, error -> {
                    // Errors from validation, preparation, the request, the timeout or doOnNext
                    // all land here; messages already in masked lose their ack timestamp and are
                    // saved with outbound status 2.
                    for (Message2 message : masked) {
                        if (message != null) {
                            MessageAckTracker.getInstance().removeTimestamp(message.getClientSeq());
                            message.setOutboundStatus(2);
                            MessageBiz.getInstance(userId).updateMessage(message);
                        }
                    }
                    // FailureException codes reach onFailed unchanged, such as -113 for 51
                    // messages; other errors become -1 with an empty message, and the list
                    // argument is null.
                    if (callback != null && error != null) {
                        if (error instanceof FailureException) {
                            FailureException e = (FailureException) error;
                            callback.onFailed(null, e.getResultCode(), e.getErrorMsg());
                        } else {
                            callback.onFailed(null, -1, "");
                        }
                    }
                });
    }

    /**
     * Pairs the server reply with the local messages that were sent, passed from the request stage
     * to doOnNext and the subscriber.
     */
    public static class ForwardResult {
        public Result2<ForwardResponse> response;
        public List<Message2> messages;

        public ForwardResult(Result2<ForwardResponse> response, List<Message2> messages) {
            this.response = response;
            this.messages = messages;
        }

        public List<Message2> getResponse() {
            return messages;
        }

        public Result2<ForwardResponse> getMessages() {
            return response;
        }
    }

    /**
     * Outcome of checkForwardable: code 0 means forwardable, and any other code names the first
     * check that failed along with its text.
     */
    public static class ForwardStatus{
        @NonNull
        public int code;
        public String message;
        public ForwardStatus(int code,String message){
            this.message = message;
            this.code =code;
        }

        public String getMessage() {
            return message;
        }

        public int getCode() {
            return code;
        }
    }
}
