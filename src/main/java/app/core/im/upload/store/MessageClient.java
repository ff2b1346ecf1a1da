/*
 * Gives one sub-biz, identified by tag, its message operations: local queries through MessageBiz,
 * paging around a base seq that mixes stored rows with server pulls (PullOld, PullNew,
 * PullAround), sending with seq-info upkeep, deletes, receipt counts and conversation creation.
 * Paging methods return a ConversationPage whose total is a status code: 1 when the range end was
 * reached, 0 when more may exist, and -1 on a missing response, seq info or network. Sending runs
 * sendMessage, then sendMessageWithObserver, then sendImMessageSync, then sendMessageRequest.
 * MessageAckTracker records the client seq before the work starts and removes it on each failure
 * path. Conversation creation either goes through a server session (createConversation) or is
 * built from local messages (getOrCreateConversation), and the first falls back to the second on
 * any error.
 */
package app.core.im.upload.store;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.kwai.chat.components.clogic.data.GlobalData;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.components.utils.NetworkUtils;
import com.kwai.chat.kwailink.client.LinkClientUtils;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.chat.sdk.client.MessageException;
import com.kwai.chat.sdk.client.MessageSDKException;
import com.kwai.chat.sdk.signal.BizDispatcher;
import com.kwai.chat.sdk.signal.KwaiSignalManager;
import com.kwai.imsdk.internal.client.MessageSDKErrorCode;
import com.kwai.imsdk.internal.data.FailureException;
import com.kwai.imsdk.internal.data.MsgSeqInfo;
import com.kwai.imsdk.internal.db.KwaiMsgDao;

import app.proto.message.nano.DeleteRequest;
import app.proto.message.nano.ForwardItem;
import app.proto.message.nano.ForwardResponse;
import app.proto.message.nano.PullAroundRequest;
import app.proto.message.nano.ReceiptItem;
import app.proto.message.nano.ReceiptPayload;
import app.proto.message.nano.ReceiptRequest;
import app.proto.message.nano.ReceiptResponse;
import app.proto.message.nano.SendResponse;
import app.proto.message.nano.SessionPayload;
import app.proto.message.nano.SessionRequest;
import app.proto.message.nano.SessionResponse;

import com.kwai.chat.components.utils.StringUtils;
import app.core.common.base.thread.ThreadHelper;
import app.core.im.Conversation;
import app.core.im.ConversationInfo;
import app.core.im.GroupClient;
import g.o.h.signal.ResponseMapper;
import app.core.im.task.Message2;
import app.core.im.upload.ImSubBizManager;
import app.core.im.upload.ProgressEvent;
import app.core.im.upload.UploadTask;
import app.im.biz.KwaiConversationBiz;
import app.im.biz.MessageBiz;
import app.core.im.upload.event.ClearUnreadCountEvent;
import conversation.model.ConversationPage;
import conversation.model.ErrorResult;
import conversation.model.Result2;
import conversation.codes.ResultCodes;
import app.core.im.upload.sync.ConversationManager;
import app.im.message.sync.MessageAckTracker;
import app.im.message.sync.MessageManager;
import app.im.message.sync.SeqInfoDao;
import app.im.message.sync.MessageFactory;
import app.chat.util.CollectionUtils;
import app.chat.util.MessageUtils;
import app.core.im.upload.util.ResultUtils;

import io.reactivex.ObservableEmitter;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import org.greenrobot.greendao.Property;

import org.greenrobot.eventbus.EventBus;

/**
 * Message access for one sub-biz, identified by tag: local queries, server pulls, sends, deletes
 * and receipts. Throughout this class, getSeq() is used as the message seq for ordering,
 * continuity and range checks.
 */
public class MessageClient extends GroupClient {
    /**
     * Dispatcher behind of(): create() builds a client for a sub-biz tag, and the methods below
     * call of(tag) to reach the instance for their own tag.
     */
    public static final BizDispatcher<MessageClient> FACTORY = new BizDispatcher<MessageClient>() {
        @Override
        public MessageClient create(String tag) {
            return new MessageClient(tag);
        }
    };

    public static MessageClient of(String subBiz) {
        return FACTORY.get(subBiz);
    }

    /**
     * The tag passed to GroupClient is the field every MessageBiz, SeqInfoDao, MessageManager and
     * KwaiSignalManager lookup in this class is keyed by.
     */
    public MessageClient(String tag) {
        super(tag);
        new ConcurrentHashMap<>();
    }

    /**
     * A type list holding -1 turns off type filtering in queryLocalMessages, so this reads every
     * message type from baseSeq in forward order, sorted by the seq/id properties.
     */
    public final List<Message2> queryMessagesBySeq(String target, int targetType, long baseSeq, int count) {
        return queryLocalMessages(target, targetType, Collections.singletonList(-1), baseSeq, count, MessageBiz.seqIdProps, false);
    }

    /**
     * Same unfiltered query as queryMessagesBySeq, with the reverse flag set so the read runs the
     * other way from baseSeq.
     */
    public final List<Message2> queryMessagesBySeqReverse(String target, int targetType, long baseSeq, int count) {
        return queryLocalMessages(target, targetType, Collections.singletonList(-1), baseSeq, count, MessageBiz.seqIdProps, true);
    }

    /**
     * Filters by the given message types and sorts by the client-side properties. An empty list,
     * or one that contains -1, falls back to the unfiltered query.
     */
    public final List<Message2> queryMessagesByTypes(String target, int targetType, List<Integer> types, long baseSeq, int count) {
        return queryLocalMessages(target, targetType, types, baseSeq, count, MessageBiz.sortByClientProps, false);
    }

    public final List<Message2> queryMessagesByTypesReverse(String target, int targetType, List<Integer> types, long baseSeq, int count) {
        return queryLocalMessages(target, targetType, types, baseSeq, count, MessageBiz.sortByClientProps, true);
    }

    /**
     * Returns the stored read seq, not the max seq, and returns 0 when the conversation has no seq
     * info yet.
     */
    public final long getLastSeq(String target, int targetType) {
        MsgSeqInfo seqInfo = SeqInfoDao.forSubBiz(tag).getSeqInfo(target, targetType);
        if (seqInfo == null) {
            return 0;
        }
        return seqInfo.getReadSeq();
    }

    /**
     * An empty or null list counts as continuous only when zero messages were asked for. Otherwise
     * any non-null message whose effective seq is 0 or -1 breaks it, and null entries are skipped.
     * For example, seq 5 followed by a type-100 placeholder whose min is 0 gives false.
     */
    public final boolean isContinuous(@NonNull List<Message2> continuous, int count) {
        if (CollectionUtils.isEmptyCollection(continuous)) {
            return count == 0;
        }
        for (Message2 message : continuous) {
            if (message != null && (getEffectiveSeq(message) == 0
                    || getEffectiveSeq(message) == -1)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Result codes: -1 when either argument is null or no seq info is stored, 1 when the list is
     * empty or its highest seq reaches the stored max seq, and 0 otherwise. For example, a max seq
     * of 120 and list seqs 100..110 give 0.
     */
    public final int checkSeqRange(List<Message2> continuous, ConversationInfo conversation) {
        if (continuous == null || conversation == null) {
            return -1;
        }
        if (continuous.size() == 0) {
            return 1;
        }
        // Sorts the caller's list in place, ascending by seq, so the last element carries the
        // highest seq. Callers see their list reordered.
        Collections.sort(continuous, (o1, o2) -> compareBySeq(o1, o2));
        MsgSeqInfo currentSeq = SeqInfoDao.forSubBiz(tag)
                .getSeqInfo(conversation.getTarget(), conversation.getTargetType());
        if (currentSeq == null) {
            return -1;
        }

        // Compares the raw seq, not the placeholder-aware effective seq.
        long maxContinuousSeq = continuous.get(continuous.size() - 1).getSeq();
        if (maxContinuousSeq >= currentSeq.getMaxSeq()) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Stamps a new local id, the current user as sender, read status 0, outbound status 2 and
     * impact-unread 0 before the insert. Returns the same message on success and null when the
     * insert reports no rows.
     */
    public final Message2 insertMessage(Message2 message, boolean importLimit) {
        message.setId(MessageBiz.getInstance(tag).nextId());
        message.setSender(KwaiSignalManager.getInstance().getClientUserInfo().getUserId());
        message.setReadStatus(0);
        message.setOutboundStatus(2);
        message.setImpactUnread(0);
        // The client seq is replaced by the new local id only when it holds this exact constant.
        // Any other value is kept as given.
        if (message.getClientSeq() == -2147389650L) {
            message.setClientSeq(message.getId());
        }

        // Both times are stamped only when the sent time is not positive. The two separate clock
        // reads can differ by a millisecond.
        if(message.getSentTime() <= 0) {
            message.setSentTime(System.currentTimeMillis());
            message.setCreateTime(System.currentTimeMillis());
        }

        message.setPriority(-1);
        // The cache is keyed here by target id and msg type.
        long latestSeq = SeqInfoDao.forSubBiz(tag).getLatestSeq(message.getTargetId(), message.getTargetType());
        // With the same constant as seq, the message takes the next seq after the stored latest
        // one. For example, a latest seq of 42 gives seq 43 and local sort seq 43. A latest seq of
        // 0 gives seq 1 and leaves the local sort seq untouched.
        if (message.getSeq() == -2147389650L) {
            message.setSeq(latestSeq + 1);
        }

        // The ack timestamp is recorded before the insert. The failure branch below removes it, so
        // a failed insert leaves no tracker entry behind.
        MessageAckTracker.getInstance().recordNow(message.getClientSeq());

        if (latestSeq > 0) {
            message.setLocalSortSeq(latestSeq + 1);
        }

        if (MessageBiz.getInstance(tag).insertMessageAndNotify(message, importLimit) > 0) {
            return message;
        } else {
            MessageAckTracker.getInstance().removeTimestamp(message.getClientSeq());
            return null;
        }
    }

    /**
     * Treats a message as local-only when its send status is 2 or 0, or when its message type
     * passes ResultCodes.isStatus101. deleteMessageInternal uses this to skip the server delete.
     */
    public final boolean isLocalOnlyMessage(Message2 preCommand) {
        boolean isLocalMessage = preCommand.getSendStatus() == 2
                || preCommand.getSendStatus() == 0;
        boolean isLocalFlag = ResultCodes.isStatus101(preCommand.getMsgType());
        return isLocalMessage || isLocalFlag;
    }


    /**
     * Reads count messages in each direction from baseSeq. A side counts only when it returns a
     * full page (size >= count) that also passes checkContinuity. A short page counts as no data
     * on that side. Returns null when neither side qualifies, or when the only qualifying side is
     * the reverse read and the server pull of newer messages comes back empty.
     */
    public final ConversationPage loadNearbyMessages(ConversationInfo target, long baseSeq, int count) {
        List<Message2> end = of(tag).queryMessagesBySeqReverse(target.getTarget(), target.getTargetType(),
                baseSeq, count);
        boolean hasPrevious = (CollectionUtils.sizeOf(end) < count ? false : checkContinuity(end, baseSeq, false));
        List<Message2> next = of(tag).queryMessagesBySeq(target.getTarget(), target.getTargetType(),
                baseSeq, count);
        // The forward result is reversed before it is joined with the reverse-read list, so the
        // two lists run the same way.
        Collections.reverse(next);
        boolean hasNext = (CollectionUtils.sizeOf(next) < count ? false : checkContinuity(next, baseSeq, true));
        if (hasPrevious && hasNext) {
            // Total is 0 when the reverse side has no 0 or -1 effective seqs, and 1 otherwise. The
            // first element of the reverse list is dropped before the join so the two lists do not
            // both carry it.
            boolean hasMore = isContinuous(end, count);
            end.remove(0);
            next.addAll(end);
            return new ConversationPage(hasMore ? 0 : 1, next);
        } else if (hasPrevious) {
            // Only the older side is complete locally, so newer messages come from a server
            // PullNew from baseSeq. Each pulled message is put at index 0, which places the pulled
            // batch at the front in reversed order.
            List<Message2> remoteLatest = of(tag).pullNewMessages(target.getTarget()
                    , target.getTargetType(), baseSeq, count);
            if (!CollectionUtils.isEmptyCollection(remoteLatest)) {
                for (Message2 message : remoteLatest) {
                    end.add(0, message);
                }
                // checkSeqRange sorts remoteLatest itself. That runs after the messages were
                // copied into end, so end's order is not affected.
                int hasMore = checkSeqRange(remoteLatest, target);
                return new ConversationPage(hasMore, end);
            }
            return null;
        } else if (hasNext) {
            // Only the newer side is complete locally, so older messages come from the server and
            // are appended, and the server page's total is kept.
            ConversationPage page = of(tag).loadOlderMessages(target, baseSeq, count);
            List<Message2> items = page.getItems();
            if (!CollectionUtils.isEmptyCollection(items)) {
                next.addAll(items);
            }
            return new ConversationPage(page.getTotal(), next);
        }

        return null;
    }

    @NonNull
    public final ConversationPage loadAroundMessages(ConversationInfo conversation, long seqNo, int count) {
        // Asks for count + 1 locally but count from the server.
        final int baseIndex = count;
        ConversationPage page = loadNearbyMessages(conversation, seqNo, count + 1);
        if (page != null) {
            return page;
        }
        final List<Message2> messages = pullAroundMessages(conversation.getTarget(),
                conversation.getTargetType(), seqNo, count);
        // A null PullAround result (no response) becomes total -1 with an empty list.
        if (messages == null) {
            return new ConversationPage(-1, Collections.emptyList());
        }
        // Total is 1 only when the server returned a size other than count and the list is not
        // continuous. For example, with count 20, a full 20 always gives 0, while 15 with one zero
        // effective seq gives 1.
        if (messages.size() != baseIndex && !isContinuous(messages, count)) {
            return new ConversationPage(1, messages);
        } else {
            return new ConversationPage(0, messages);
        }
    }

    /**
     * whence picks the direction: 0 loads older with retries, 1 loads newer, and 2 loads around
     * the base. Any other value throws IllegalArgumentException. The result is passed through
     * MessageUtils.prepareMessages and the valid-message filter, and the total is kept.
     */
    public ConversationPage loadMessagesByDirection(ConversationInfo info, long baseSeq,
                                                    boolean excludeBase, int count, int whence) throws MessageException {

        if (excludeBase) {
            if (whence == 0) {
                // excludeBase moves the base one step away from itself, for example 50 becomes 49
                // when loading older. The min and max guard the wrap at the long limits: at
                // Long.MIN_VALUE, base - 1 wraps to Long.MAX_VALUE, so min keeps the original.
                baseSeq = Math.min(baseSeq - 1, baseSeq);
            } else if (1 == whence) {
                baseSeq = Math.max(baseSeq + 1, baseSeq);
            }
        }

        ConversationPage result;
        if (whence == 0) {
            // A negative base means start from the newest message, expressed as Long.MAX_VALUE for
            // the older-direction load and as 0 for the newer-direction load.
            result = loadMessagesWithRetry(info, baseSeq < 0 ? Long.MAX_VALUE : baseSeq, count);
        } else if (1 == whence) {
            result = loadNewerMessages(info, baseSeq < 0 ? 0 : baseSeq, count);
        } else if (2 == whence) {
            if (baseSeq < 0) {
                // Loading around needs a real anchor, so a negative seq is rejected with error
                // code -116.
                throw new MessageException(-116, "loadAround时seq不能小于0");
            }
            result = loadAroundMessages(info, baseSeq, count);
        } else {
            throw new IllegalArgumentException("un-expected @KwaiIMConstants.Direction !!!");
        }
        List<Message2> messages = MessageUtils.prepareMessages(tag, result.getItems());

        if (!CollectionUtils.isEmptyCollection(messages)) {
            // The filter runs on the list returned by prepareMessages, in place, and only when
            // that list is non-empty.
            CollectionUtils.filterInPlace(messages, MessageUtils.sValidMessageFilter);
        }

        return new ConversationPage(result.getTotal(), messages);
    }

    /**
     * Returns the forward local page only when it is full (size >= count) and continuous with its
     * lowest seq at or below baseSeq. Otherwise it returns an empty list, so a partial local page
     * is discarded rather than returned.
     */
    public final List<Message2> getContinuousLocalMessages(ConversationInfo target, long baseSeq, int count) {
        List<Message2> items = of(tag).queryMessagesBySeq(target.getTarget(), target.getTargetType(), baseSeq, count);
        if ((items.size() < count ? false : checkContinuity(items, baseSeq, true))) {
            return items;
        }
        return Collections.emptyList();
    }

    @NonNull
    public final ConversationPage loadNewerMessages(ConversationInfo conversation, long baseSeq, int count) {
        List<Message2> localItems = getContinuousLocalMessages(conversation, baseSeq, count);
        if (CollectionUtils.isEmptyCollection(localItems)) {
            // An incomplete local page is replaced by a server PullNew. If that pull yields null,
            // checkSeqRange returns -1 and the page carries a null list.
            localItems = pullNewMessages(conversation.getTarget(), conversation.getTargetType(), baseSeq, count);
        }

        int continuous = checkSeqRange(localItems, conversation);
        return new ConversationPage(continuous, localItems);
    }

    /**
     * Tries to fill a page of older messages ending at maxSeq from local rows, asking the server
     * only for the shortfall. Returns null when local rows are empty or not continuous down from
     * maxSeq, which makes loadAroundPreferLocal fall back to a full server pull.
     */
    public final ConversationPage fillMissingMessages(ConversationInfo target, long maxSeq, int expectSize) {
        if (expectSize < 10) {
            // Pages smaller than 10 are raised to 10, so both the local read and the shortfall use
            // at least 10.
            expectSize = 10;
        }

        final List<Message2> localItems = of(tag).queryMessagesBySeqReverse(target.getTarget(), target.getTargetType(), maxSeq, expectSize);

        if (CollectionUtils.isEmptyCollection(localItems) || !checkContinuity(localItems, maxSeq, false)) {
            return null;
        }

        // Messages whose type lies in ResultCodes' retry range do not count toward the page. For
        // example, with expectSize 10 and 10 local rows of which 2 are in that range, 8 count and
        // missCount becomes 2.
        int localMessageCount = countNonLocalMessages(localItems);

        int missCount = expectSize - localMessageCount;
        boolean hasMore = isContinuous(localItems, expectSize);

        if (hasMore && missCount > 0) {
            long minSeq;
            // The server pull ends at the effective seq of the last local item, so a placeholder's
            // min seq is used when that item is a type-100 placeholder.
            minSeq = getEffectiveSeq(localItems.get(localItems.size() - 1));
            final long minSeqOnServer = minSeq;

            final ConversationPage page = of(tag)
                    .pullOldMessagesFromServer(-1, minSeqOnServer, missCount, target.getTarget(), target.getTargetType());
            // A negative server total, such as no network, keeps the local rows and passes the
            // error code up.
            if (page.getTotal() < 0) {
                return new ConversationPage(page.getTotal(), localItems);
            }
            List<Message2> items = page.getItems();

            if (!CollectionUtils.isEmptyCollection(items)) {
                // Server items go in front before a stable descending sort. Among equal seqs the
                // server copy stays first, so the dedupe below keeps the server version.
                localItems.addAll(0, items);
                Collections.sort(localItems, (o1, o2) -> Long.compare(o2.getSeq(), o1.getSeq()));

                // drop duplicate seqs, keeping the first occurrence
                Map<Long, Message2> messageMap = new LinkedHashMap<>();
                for (int i = 0; i < localItems.size(); i++) {
                    if (!messageMap.containsKey(localItems.get(i).getSeq())) {
                        messageMap.put(localItems.get(i).getSeq(), localItems.get(i));
                    }
                }

                // The merged, deduplicated list replaces the items of the server page in place, so
                // the returned page keeps the server's total.
                page.getItems().clear();
                page.getItems().addAll(messageMap.values());
            }
            return page;
        } else {
            // Nothing needs pulling: total is 0 when no local item has a 0 or -1 effective seq,
            // and 1 otherwise.
            return new ConversationPage((hasMore ? 0 : 1),
                    localItems);
        }
    }

    @NonNull
    public final ConversationPage loadAroundPreferLocal(ConversationInfo conversation, long seqNo, int count) {
        // Local-first load at or below seqNo. When fillMissingMessages returns null, the whole
        // page comes from the server.
        ConversationPage page = fillMissingMessages(conversation, seqNo, count);
        if (page == null) {
            page = loadOlderMessages(conversation, seqNo, count);
        }
        return page;
    }

    public final ConversationPage loadOlderMessages(ConversationInfo target, long baseSeqNo, int count) {
        // Passes -1 as the begin seq. Through pullOldMessagesFromServer, a base of 0 or less
        // returns total 1 with no request, and no network returns -1.
        return of(tag).pullOldMessagesFromServer(-1, baseSeqNo, count,
                target.getTarget(), target.getTargetType());
    }

    public final Result2<ForwardResponse> forwardMessages(int targetType, ForwardItem[] messages) {
        // A null or empty array is rejected locally with code 1004 and never reaches the server.
        if (messages != null && messages.length != 0) {
            return GroupClient.parseResponse(MessageManager.getInstance(tag).forwardMessages(targetType, messages), ForwardResponse.class);
        }
        Result2<ForwardResponse> result = new Result2<>(1004);
        result.withMessage("message list is empty");
        return result;
    }

    public final void clearUnreadCount(String target, int targetType, boolean needSync) {
        // The event is posted before the read ack is sent, so local listeners are notified even if
        // the ack does not go through.
        EventBus.getDefault().post(new ClearUnreadCountEvent(target, targetType));
        MessageManager.getInstance(tag).sendReadAck(target, targetType, needSync);
    }

    /**
     * Repeats loadAroundPreferLocal up to 5 times, moving the base down each round, until at least
     * count messages are collected or the base reaches 0. The returned total is the one from the
     * last non-null page, or 1 if no round produced a page.
     */
    public final ConversationPage loadMessagesWithRetry(ConversationInfo target, long baseSeqNo, final int count) {
        int resultCode = 1;

        List<Message2> messages = new ArrayList<>();

        for (int retry = 0; retry < 5; retry++) {
            ConversationPage page = loadAroundPreferLocal(target, baseSeqNo, count);

            if (page != null) {
                resultCode = page.getTotal();

                List<Message2> items = page.getItems();
                if (!CollectionUtils.isEmptyCollection(items)) {
                    for (Message2 message : items) {
                        if (message == null) {
                            continue;
                        }
                        // A valid placeholder seq takes precedence over the message seq when
                        // lowering the base.
                        if (message.getPlaceHolder() != null && message.getPlaceHolder().isValid()) {
                            // Lowering the base to the smallest seq seen makes the next round
                            // continue below this batch. For example, a round returning seqs
                            // 89..100 starts the next round at 89.
                            baseSeqNo = Math.min(baseSeqNo, message.getPlaceHolder().getMin());
                        } else {
                            baseSeqNo = Math.min(baseSeqNo, message.getSeq());
                        }
                    }
                    messages.addAll(MessageUtils.prepareMessages(tag, items));
                }
            }

            // && binds tighter than ||, so the loop stops when the list is non-empty and holds at
            // least count messages, or whenever the base is 0.
            if (!CollectionUtils.isEmptyCollection(messages) && messages.size() >= count || baseSeqNo == 0) {
                break;
            }
        }
        return new ConversationPage(resultCode, messages);
    }

    /**
     * Clamps the long difference into int range so the comparator keeps the right sign. For
     * example, seqs 5000000000 and 1 differ by 4999999999, which is returned as Integer.MAX_VALUE.
     */
    public final int compareBySeq(Message2 o1, Message2 o2) {
        long r = o1.getSeq() - o2.getSeq();
        if (r > Integer.MAX_VALUE) {
            return Integer.MAX_VALUE;
        }
        if (r < Integer.MIN_VALUE) {
            return Integer.MIN_VALUE;
        }
        return (int) r;
    }

    public final List<Message2> pullAroundMessages(String target, int targetType, long anchor, int count) {
        // A count of 0 or less is replaced by 10. A null response gives null, which
        // loadAroundMessages turns into total -1.
        PacketData response = sendPullAround(anchor, count > 0 ? count : 10, target, targetType);
        if (response != null) {
            return MessageFactory.processPullAroundResponse(response, target, targetType, true);
        }
        return null;
    }

    /**
     * Expects a non-empty list, because the first and last elements are read before the loop.
     * Neighbours may repeat a seq, but any step larger than 1 fails. For example, 12, 11, 9 fails
     * on the step from 11 to 9.
     */
    public final boolean checkContinuity(List<Message2> items, long baseSeq, boolean ascending) {
        boolean descending = !ascending;
        long min = items.get(0).getSeq();
        long max = items.get(items.size() - 1).getSeq();

        long last = -1;
        for (Message2 item : items) {
            min = Math.min(min, item.getSeq());
            max = Math.max(max, item.getSeq());
            // last starts at -1 as a marker for no previous item, so the comparison after an item
            // whose seq is -1 is skipped as well.
            if (last != -1 && Math.abs(item.getSeq() - last) > 1) {
                return false;
            }
            last = item.getSeq();
        }

        // Ascending lists must reach down to baseSeq: 10, 11, 12 passes for base 10 and fails for
        // base 9. Descending lists must reach up to baseSeq, unless baseSeq is Long.MAX_VALUE,
        // which means start from the newest.
        return (ascending && min <= baseSeq)
                || (descending && (max >= baseSeq || baseSeq == Long.MAX_VALUE));
    }

    public final List<Message2> pullNewMessages(String target, int targetType,
                                                   long anchor, int count) {
        // A count of 0 or less is replaced by 10. The response is parsed by MessageFactory, and
        // null is returned when there is no response.
        PacketData response = sendPullNew(anchor, count > 0 ? count : 10, target, targetType, 5000);
        if (response != null) {
            return MessageFactory.processPullNewResponse(response, target, targetType, true);
        }
        return null;
    }

    /**
     * Counts messages whose type is outside ResultCodes' retry range, run synchronously with
     * blockingGet.
     */
    public final int countNonLocalMessages(List<Message2> messages) {
        if (CollectionUtils.isEmptyCollection(messages)) {
            return 0;
        }
        try {
            return Observable.fromIterable(messages)
                    .filter(message -> !ResultCodes.inRetryRange(message.getMsgType()))
                    .count()
                    .blockingGet()
                    .intValue();
        } catch (Exception e) {
            MyLog.e("MessageClient", e.getMessage());
            // On failure every message is counted, which makes fillMissingMessages ask the server
            // for fewer messages, not more.
            return messages.size();
        }
    }

    public ConversationPage pullOldMessagesFromServer(long beginSeq, long endSeq, int count, @NonNull String target,
                                                      int targetType) {
        // An end seq of 0 or less means there is nothing older to fetch, so total 1 is returned
        // without a request.
        if (endSeq <= 0) {
            return new ConversationPage(1, Collections.emptyList());
        }

        if (!NetworkUtils.hasNetwork(KwaiSignalManager.getInstance().getApplication())) {
            return new ConversationPage(-1, Collections.emptyList());
        }

        final PacketData response =
                sendPullOld(beginSeq, endSeq, count > 0 ? count : 10, target, targetType, 5000);

        // An error packet from sendPullOld (empty target or a max seq of 0 or less) has no data,
        // so it ends in total -1 here.
        if (response != null && response.getData() != null) {
            return MessageFactory.processPullOldResponse(response, target, targetType, false);
        }
        return new ConversationPage(-1, Collections.emptyList());
    }

    @NonNull
    public Conversation getOrCreateConversation(Conversation conversationInfo, boolean batchMode) throws MessageException {
        // An existing stored conversation is returned unchanged. Only a missing one is built and
        // inserted.
        final Conversation target = KwaiConversationBiz.getInstance(tag).findByTarget(conversationInfo.getTarget(), conversationInfo.getTargetType());

        if (target != null) {
            return target;
        }

        // Loads up to 3 of the newest messages in the older direction, which may reach the server,
        // and takes the first one for the last content and, when positive, the account type.
        final List<Message2> messageList = loadMessagesByDirection(conversationInfo, Long.MAX_VALUE, true, 3, 0).getItems();

        if (!CollectionUtils.isEmptyCollection(messageList)) {
            conversationInfo.setLastContent(ConversationManager.toMsgContent(messageList.get(0)));
            if (messageList.get(0).getAccountType() > 0) {
                conversationInfo.setAccountType(messageList.get(0).getAccountType());
            }
        }
        conversationInfo.setUpdatedTime(System.currentTimeMillis());
        if (!KwaiConversationBiz.getInstance(tag).bulkInsert(Collections.singletonList(conversationInfo), !batchMode)) {
            // A failed insert throws MessageException with code -119 instead of returning a
            // conversation that was not stored.
            throw new MessageException(-119, "创建会话入库失败.");
        }
        return conversationInfo;
    }

    public final ObservableSource<SessionPayload> createSession(String target, int targetType) {
        // createSessionSync runs when the stream is subscribed to, and the stream errors if no
        // result arrives within 10 seconds.
        return Observable
                .fromCallable(() -> createSessionSync(target, targetType))
                .timeout(10 * 1000, TimeUnit.MILLISECONDS)
                .flatMap(sendProtoResult -> {
                    // A result that is invalid, has no data or has no payload becomes a
                    // FailureException carrying the result's own code and message. Code 1007 is
                    // used only when the result itself is null.
                    if (!ResultUtils.isValidResult(sendProtoResult) || sendProtoResult.getData() == null
                            || sendProtoResult.getData().payload == null) {
                        if (sendProtoResult != null) {
                            return Observable.error(new FailureException(sendProtoResult.getCode(), sendProtoResult.getMessage()));
                        } else {
                            return Observable.error(new FailureException(1007, "ImSendProtoResult is valid"));
                        }
                    }
                    return Observable.just(sendProtoResult.getData().payload);
                });
    }

    public final ObservableSource<Conversation> createConversation(@NonNull final Conversation conversation, final boolean batchMode) {
        // Server-backed creation. Checks run in order: empty target gives 1004, not logged in
        // gives 1000, no network gives 1002. Then Session.Create runs, the payload is mapped into
        // the conversation, the conversation is stored and its messages are saved. The normalized
        // target emitted first is not used by the next step.
        return Observable
                .just(StringUtils.normalize(conversation.getTarget()))
                .flatMap(ignore -> {
                    if (TextUtils.isEmpty(conversation.getTarget())) {
                        return Observable.error(new FailureException(1004, "target id is empty"));
                    }
                    return Observable.just(true);
                })
                .flatMap(ignore -> {
                    if (!KwaiSignalManager.getInstance().getClientUserInfo().isLogin()) {
                        return Observable.error(new FailureException(1000, "user not login"));
                    }
                    if (!NetworkUtils.hasNetwork(GlobalData.app())) {
                        return Observable.error(new FailureException(1002, "no network"));
                    }
                    return createSession(conversation.getTarget(), conversation.getTargetType());
                })
                .flatMap(sessionPayload -> {
                    final ResultHolder result = new ResultHolder();

                    final List<Message2> messages = new ArrayList<>(
                            sessionPayload.latestMessages != null ? sessionPayload.latestMessages.length : 0);
                    ResponseMapper mapper = new ResponseMapper(tag, conversation.getTarget(),
                            conversation.getTargetType());

                    if (sessionPayload.latestMessages != null && sessionPayload.latestMessages.length > 0) {
                        for (int i = 0; i < sessionPayload.latestMessages.length; i++) {
                            try {
                                // Each server message is mapped on its own, and one that throws is
                                // logged and left out, so a single bad message does not fail the
                                // creation.
                                Message2 message = mapper.apply(sessionPayload.latestMessages[i]);
                                messages.add(message);
                            } catch (Exception e) {
                                MyLog.e(e);
                            }
                        }
                    }

                    result.messages = messages;

                    try {
                        List<Message2> localMessages = MessageBiz.getInstance(tag).queryLatest(
                                conversation.getTarget(), conversation.getTargetType(), 1);

                        Message2 latest = null;
                        if (!CollectionUtils.isEmptyCollection(messages)) {
                            // The candidate for last content starts as the last mapped server
                            // message and is replaced by a newest local message that has a higher
                            // seq.
                            latest = messages.get(messages.size() - 1);
                        }

                        if (!CollectionUtils.isEmptyCollection(localMessages)) {
                            for (Message2 message : localMessages) {
                                if (latest == null || (message != null
                                        && message.getSeq() > latest.getSeq())) {
                                    latest = message;
                                }
                            }
                        }

                        conversation.setCategoryId(sessionPayload.categoryId);
                        conversation.setAccountType(sessionPayload.accountType);
                        conversation.setMuted(sessionPayload.mute);
                        conversation.setPriority(sessionPayload.priority);
                        conversation.setUpdatedTime(sessionPayload.updatedTime);
                        if (!batchMode) {
                            // In batch mode the server unread count is not copied, so the
                            // conversation keeps its current value.
                            conversation.setUnreadCount(sessionPayload.unreadCount);
                        }
                        if (latest != null) {
                            conversation.setLastContent(ConversationManager.toMsgContent(latest));
                        }

                        result.conversation = conversation;
                    } catch (Exception e) {
                        return Observable.error(new FailureException(1005, "convert conversation error"));
                    }

                    return Observable.just(result);
                })
                .flatMap(result -> {
                    try {
                        List<Conversation> list = new ArrayList<>();
                        list.add(result.conversation);
                        // The conversation is stored first. Messages are saved on a background
                        // thread afterwards, so the conversation can be emitted before its
                        // messages are in the database.
                        KwaiConversationBiz.getInstance(tag).bulkInsert(list, !batchMode);

                        if (!CollectionUtils.isEmptyCollection(result.messages)) {
                            ThreadHelper.execute(() ->
                                            MessageBiz.getInstance(tag).saveMessages(result.messages)
                            );
                        }
                        return Observable.just(result.conversation);
                    } catch (Exception e) {
                        MyLog.e(e);
                        return Observable.error(new FailureException(1001, "database error"));
                    }
                })
                .onErrorReturn(t -> getOrCreateConversation(new Conversation(conversation.getTargetType(), conversation.getTarget()), batchMode));
    }

    public final ErrorResult sendImMessageSync(Message2 message, int targetType, int cmdType, boolean willSaveToDb,
                                               ObservableEmitter<ProgressEvent> emitter) {
        // The login check comes before the ack tracker is touched, so NOT_LOGIN leaves no tracker
        // entry.
        boolean logined = KwaiSignalManager.getInstance().getClientUserInfo().isLogin();
        if (!logined) {
            MyLog.w("MessageClient sendImMessageSync cancel id <=0");
            return new ErrorResult(MessageSDKErrorCode.ERROR.NOT_LOGIN, (byte[]) null);
        }

        MessageAckTracker.getInstance().recordNow(message.getClientSeq());
        boolean success;
        // Only when willSaveToDb is set is the message inserted first. A result of 0 or less is
        // reported as DATABASE_OPEN_FAIL after the tracker entry is removed.
        if (willSaveToDb && MessageBiz.getInstance(tag).insertMessage(message) <= 0) {
            success = false;
        } else {
            success = true;
        }

        if (!success) {
            MessageAckTracker.getInstance().removeTimestamp(message.getClientSeq());
            return new ErrorResult(MessageSDKErrorCode.ERROR.DATABASE_OPEN_FAIL, (byte[]) null);
        }

        if (message instanceof UploadTask) {
            // An upload whose file URIs all fail to resolve is stored with outbound status 2 and
            // rejected with the bytes of "file uri invalid" before any network use.
            int unresolvedFileCount = ((UploadTask) message).resolveUris().size();
            if (unresolvedFileCount == 0) {
                MessageAckTracker.getInstance().removeTimestamp(message.getClientSeq());
                message.setOutboundStatus(2);
                MessageBiz.getInstance(tag).updateMessage(message);
                return new ErrorResult(MessageSDKErrorCode.ERROR.MSG_BODY_WRONGFUL, "file uri invalid".getBytes());
            }
        }

        if (!NetworkUtils.hasNetwork(GlobalData.app())) {
            MessageAckTracker.getInstance().removeTimestamp(message.getClientSeq());
            message.setOutboundStatus(2);
            MessageBiz.getInstance(tag).updateMessage(message);
            return new ErrorResult(MessageSDKErrorCode.ERROR.NO_NETWORK, (byte[]) null);
        }

        if (emitter != null) {
            // The progress event is sent only after the local checks pass, just before the
            // blocking send.
            emitter.onNext(new ProgressEvent(1));
        }

        final PacketData response = sendMessageRequest(message, targetType, cmdType);
        success = false;
        ErrorResult.Counters counters = null;
        if (response != null && response.getData() != null && LinkClientUtils.isSuccessCode(response.getErrorCode())) {
            try {
                SendResponse sendResponse = SendResponse.parseFrom(response.getData());
                if (sendResponse != null) {
                    success = true;
                    boolean needUpdateMaxSeq = false;

                    // Seq info is looked up here by target id and targetType. Missing info starts
                    // from a new, empty entry.
                    MsgSeqInfo msgSeqInfo = SeqInfoDao.forSubBiz(tag).getSeqInfo(message.getTargetId(), targetType);
                    if (msgSeqInfo == null) {
                        msgSeqInfo = new MsgSeqInfo(message.getTargetId(), targetType);
                    }

                    if (sendResponse.seq > msgSeqInfo.getMaxSeq()) {
                        if (msgSeqInfo.getMaxSeq() > 0) {
                            // Pulls the messages between the stored max seq and the new one. For
                            // example, a stored max of 40 and a server seq of 45 leave 4 missing,
                            // so a pull runs for 40..44, capped at 20, and this send waits on it.
                            // A stored max of 0 skips the pull and only records the new max.
                            long missingSeqCount = sendResponse.seq - msgSeqInfo.getMaxSeq() - 1;
                            if (missingSeqCount > 0) {
                                // pull the messages between the known max seq and the new one
                                PacketData pullResponse = sendPullOld(msgSeqInfo.getMaxSeq(),
                                        sendResponse.seq - 1, 20, message.getTargetId(), targetType, 5000);
                                if (pullResponse != null && pullResponse.getData() != null) {
                                    MessageFactory.processPullOldResponse(pullResponse, message.getTargetId(), targetType, true);
                                }
                            }
                        }
                        msgSeqInfo.setMaxSeq(sendResponse.seq);
                        needUpdateMaxSeq = true;
                    }

                    if (needUpdateMaxSeq) {
                        SeqInfoDao.forSubBiz(tag).updateSeqInfo(msgSeqInfo);
                    }
                    // The sent row is updated by the server-echoed localId with the server seq,
                    // time and statuses. The counters below repeat the same values for the caller.
                    MessageBiz.getInstance(tag).updateSentMessage(message.getTargetId(), targetType, sendResponse.localId,
                            sendResponse.seq, sendResponse.sentTime, sendResponse.sendStatus, sendResponse.readStatus,
                            sendResponse.receiptStatus, sendResponse.extra);

                    counters = new ErrorResult.Counters(sendResponse.localId,
                            sendResponse.seq, sendResponse.sentTime, sendResponse.sendStatus,
                            sendResponse.readStatus, sendResponse.receiptStatus);
                }
            } catch (InvalidProtocolBufferNanoException e) {
                MyLog.e(e);
            }
        }

        // Every failure after the request (no response, error code, parse failure or null parse)
        // clears the tracker entry and stores outbound status 2. Success moves the client seq into
        // the tracker's recent set.
        if (!success) {
            MessageAckTracker.getInstance().removeTimestamp(message.getClientSeq());
            message.setOutboundStatus(2);
            MessageBiz.getInstance(tag).updateMessage(message);
        } else {
            MessageAckTracker.getInstance().addRecent(message.getClientSeq());
        }

        if (response != null) {
            // Any response, even a failed one, is returned with its own code, message and data.
            // The counters stay null unless the send succeeded.
            return new ErrorResult(response.getErrorCode(), response.getErrorMsg(),
                    response.getErrorData(), counters);
        }

        // A null response comes from sendMessageRequest's guard or from sendSync. With a target
        // and a client seq of 0 or more it is reported as a timeout, so a client seq of 0 reports
        // SEND_MSG_TIMEOUT while a negative one reports MSG_BODY_WRONGFUL.
        if (message != null && !TextUtils.isEmpty(message.getTargetId()) && message.getClientSeq() >= 0) {
            return new ErrorResult(MessageSDKErrorCode.ERROR.SEND_MSG_TIMEOUT, (byte[]) null);
        }

        return new ErrorResult(MessageSDKErrorCode.ERROR.MSG_BODY_WRONGFUL, (byte[]) null);
    }

    @SuppressLint("CheckResult")
    public Observable<Conversation> getOrCreateConversationAsync(@NonNull Conversation conversationInfo, boolean batchMode) {
        return Observable
                .fromCallable(() -> KwaiConversationBiz.getInstance(tag).findByTarget(
                        conversationInfo.getTarget(), conversationInfo.getTargetType()) == null)
                .flatMap(needCreate -> {
                    // Server creation is used only when no stored conversation exists and the call
                    // is not batch mode, or the sub-biz config is absent or enabled. Otherwise
                    // getOrCreateConversation runs synchronously, returning the stored
                    // conversation or building one locally.
                    if (needCreate &&
                            (!batchMode || ImSubBizManager.getDefault().requireConfig() == null || ImSubBizManager.getDefault().requireConfig().enabled)) {
                        return createConversation(conversationInfo, batchMode);
                    } else {
                        final Conversation target = getOrCreateConversation(conversationInfo, batchMode);
                        return Observable.just(target);
                    }
                });
    }

    /**
     * Returns null without sending when the message is null, has no target id, or has a seq number
     * of 0 or less.
     */
    public final PacketData sendMessageRequest(Message2 message, int targetType, int cmdType) {
        // The guard tests the client seq, not the seq, and a null result here becomes
        // SEND_MSG_TIMEOUT or MSG_BODY_WRONGFUL in sendImMessageSync.
        if (message == null || TextUtils.isEmpty(message.getTargetId()) || message.getClientSeq() <= 0) {
            return null;
        }

        // This PacketData only carries the command and body into sendSync. The value returned is
        // the separate response from sendSync.
        PacketData response = new PacketData();

        ForwardItem requestBody = MessageUtils.toMessageBody(message, targetType);
        // Target types 0, 4 and 5 map to the direct, group and channel send commands.
        switch (targetType) {
            case 0:
                response.setCommand("Message.Send");
                break;
            case 4:
                response.setCommand("Message.Group.Send");
                break;
            case 5:
                response.setCommand("Message.Channel.Send");
                break;
            default:
        }
        response.setData(MessageNano.toByteArray(requestBody));

        MyLog.v("sendKwaiMessageWithResponse clientSeq=" + message.getClientSeq() + ", target=" +
                message.getTargetId() + ", targetType=" + targetType);
        return KwaiSignalManager.getInstance(tag).sendSync(response.getCommand(), response.getData());
    }

    public final Result2<SessionResponse> createSessionSync(@NonNull String target, int targetType) {
        SessionRequest request = new SessionRequest();

        // The session request carries its target in a ReceiptPayload object.
        ReceiptPayload payload = new ReceiptPayload();
        payload.target = target;
        payload.targetType = targetType;
        request.payload = payload;

        PacketData response = KwaiSignalManager.getInstance(tag)
                .sendSync("Session.Create", MessageNano.toByteArray(request));
        return GroupClient.parseResponse(response, SessionResponse.class);
    }

    public final ErrorResult sendMessage(Message2 message, ObservableEmitter<ProgressEvent> emitter) {
        // willSaveToDb is false here, so no insert happens. The later status updates and
        // updateSentMessage act on whatever row is already stored.
        return sendMessageWithObserver(message, false, emitter);
    }

    /**
     * Builds a local error response with no command and no data, so callers handle it like a
     * failed server reply.
     */
    public final PacketData createErrorPacket(int errorCode, String errorMsg) {
        PacketData packetData = new PacketData();
        packetData.setErrorCode(errorCode);
        packetData.setErrorMsg(errorMsg);
        return packetData;
    }

    public ErrorResult sendMessageWithObserver(Message2 message, boolean willSaveToDb,
                                               ObservableEmitter<ProgressEvent> emitter) {
        // The target type comes from the message itself, and the command type is passed as 0.
        return sendImMessageSync(message, message.getTargetType(), 0
                , willSaveToDb, emitter);
    }

    public final boolean deleteMessagesByTarget(String target, int targetType, boolean isOwner) throws Exception {
        return MessageBiz.getInstance(tag).deleteMessages(target, targetType, true, isOwner);
    }

    public final PacketData sendPullAround(long anchorToNewest, int count, String target, int targetType) {
        PacketData packetData = new PacketData();
        String command = null;
        switch (targetType) {
            case 0:
                command = "Message.PullAround";
                break;
            case 4:
                command = "Message.Group.PullAround";
                break;
            case 5:
                command = "Message.Channel.PullAround";
                break;
            default:
        }
        PullAroundRequest request = new PullAroundRequest();
        request.seq = anchorToNewest;
        request.count = count;
        request.target = target;
        byte[] bodyData = MessageNano.toByteArray(request);
        return KwaiSignalManager.getInstance(tag).sendSync(command, bodyData);
    }

    public boolean deleteMessage(String target, int targetType, long clientSeq) throws MessageSDKException {
        // Deletes with notification turned on.
        return deleteMessageInternal(target, targetType, clientSeq, true);
    }

    public final PacketData sendPullNew(long minSeq, int count, String target, int targetType, int timeoutMs) {
        PacketData packetData = new PacketData();
        switch (targetType) {
            case 0:
                packetData.setCommand("Message.PullNew");
                break;
            case 4:
                packetData.setCommand("Message.Group.PullNew");
                break;
            case 5:
                packetData.setCommand("Message.Channel.PullNew");
                break;
            default:
        }
        // MessageFactory builds the body from minSeq, count, target and type. The command is
        // chosen by target type as in the other send helpers.
        packetData.setData(MessageNano.toByteArray(MessageFactory.buildPullRequest(minSeq, count, target, targetType)));

        MyLog.v("sendPullNewWithResponse minSeq=" + minSeq + ", target=" + target +
                ", targetType=" + targetType + ", count=" + count);

        return KwaiSignalManager.getInstance(tag).sendSync(packetData.getCommand(), packetData.getData());
    }

    /**
     * Returns false when no stored message has this client seq. A local-only message is only
     * marked locally and never sent to the server. For any other message, the server delete by its
     * server seq must succeed before the local mark.
     */
    public final boolean deleteMessageInternal(String target, int targetType, long clientSeq, boolean willNotify) throws MessageSDKException {
        Message2 message = MessageBiz.getInstance(tag).findByClientSeq(target, targetType, clientSeq);
        if (message == null) {
            return false;
        }

        if (isLocalOnlyMessage(message)) {
            String msg = "local delete: clientSeq=" + message.getClientSeq() + " seq=" + message.getSeq();
            return MessageBiz.getInstance(tag).markSendFailed(target, message.getTargetType(), clientSeq,
                    message.getSeq(), willNotify);
        }

        String msg = "real delete: clientSeq=" + message.getClientSeq() + " seq=" + message.getSeq();

        final PacketData response = sendDeleteRequest(target, targetType,
                Collections.singletonList(message.getSeq()));

        // A non-zero server code is thrown with the server's message, and a null response is
        // thrown as NO_NETWORK. In both cases the local row is left as it was.
        if (response == null || response.getErrorCode() != 0) {
            if (response != null) {
                throw new MessageSDKException(response.getErrorCode(), response.getErrorMsg());
            } else {
                MessageSDKErrorCode.ERROR error = MessageSDKErrorCode.ERROR.NO_NETWORK;
                throw new MessageSDKException(error.code, error.msg);
            }
        }

        return MessageBiz.getInstance(tag).markSendFailed(target, message.getTargetType(), clientSeq,
                message.getSeq(), willNotify);
    }

    public PacketData sendPullOld(long minSeq, long maxSeq, int count, @NonNull String target,
                                  int targetType, int timeoutMs) {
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
            default:
        }


        // An empty target returns a local 1004 error packet without sending.
        // pullOldMessagesFromServer then treats that packet as total -1, since it has no data.
        if (TextUtils.isEmpty(target)) {
            PacketData response = new PacketData();
            response.setErrorCode(1004);
            response.setErrorMsg("target is empty");
            return response;
        }

        // The body comes from MessageFactory.buildPullNewRequest with both range ends, even on
        // this PullOld path.
        packetData.setData(MessageNano.toByteArray(MessageFactory.buildPullNewRequest(minSeq, maxSeq, count, target, targetType)));

        MyLog.v("sendPullOldWithResponse maxSeq=" + maxSeq + ", minSeq=" + minSeq + ", target=" + target +
                ", targetType=" + targetType + ", count=" + count);

        // A max seq of 0 or less returns a local 1004 error packet after logging, so no request is
        // sent for an empty range.
        if (maxSeq > 0) {
            return KwaiSignalManager.getInstance(tag).sendSync(packetData.getCommand(), packetData.getData());
        } else {
            PacketData response = new PacketData();
            response.setErrorCode(1004);
            response.setErrorMsg("command is " + packetData.getCommand() + "param maxSeq must >0");
            return response;
        }
    }

    /**
     * Target types other than 0, 4 and 5 get a local 1004 error packet without sending. Each list
     * value is copied into request.seqs, and deleteMessageInternal passes the message's server
     * seq.
     */
    public final PacketData sendDeleteRequest(String target, int targetType, List<Long> clientSeqs) {
        String command = null;
        DeleteRequest request = new DeleteRequest();
        switch (targetType) {
            case 0:
                request.targetType = 0;
                command = "Message.Delete";
                break;
            case 4:
                request.targetType = 4;
                command = "Message.Group.Delete";
                break;
            case 5:
                request.targetType = 5;
                command = "Message.Channel.Delete";
                break;
            default:
                return createErrorPacket(1004, "targetType not support");
        }
        long[] seqs = new long[clientSeqs.size()];
        for (int i = 0; i < seqs.length; i++) {
            seqs[i] = clientSeqs.get(i);
        }
        request.target = target;
        request.seqs = seqs;
        byte[] body = MessageNano.toByteArray(request);
        return KwaiSignalManager.getInstance(tag).sendSync(command, body);
    }

    /**
     * Asks MessageManager to pull old messages for any hole in the newest local batch. A batch
     * size of 0 or less becomes 20. The batch is read in reverse from Long.MAX_VALUE, ordered by
     * Seq and then ClientSeq.
     */
    public final void fillMessageGaps(String target, int targetType, int batchSize) {
        if (batchSize <= 0) {
            batchSize = 20;
        }

        Conversation conversation = KwaiConversationBiz.getInstance(tag)
                .findByTarget(target, targetType);
        List<Message2> list = MessageBiz.getInstance(tag).queryMessages(target,
                targetType, Long.MAX_VALUE, batchSize, true, KwaiMsgDao.Properties.Seq,
                KwaiMsgDao.Properties.ClientSeq);
        // Read or not (the chat page marks it read as it opens, and the user's own messages sent
        // elsewhere are never unread), a conversation's holes are filled.
        if (conversation != null) {
            if (list == null || list.size() <= 1) {
                // At most one message stored: pull the whole range, from 0 up to Long.MAX_VALUE.
                MessageManager.getInstance(tag).sendPullOld(0, Long.MAX_VALUE, batchSize, target, targetType);
            } else {
                if (!MessageBiz.getInstance(tag).isContinuous(list)) {
                    // A gap inside the batch: pull between the last element's seq and the first's.
                    // For example, seqs 50, 49, 47 ask for the range 47 to 50.
                    MessageManager.getInstance(tag).sendPullOld(list.get(list.size() - 1).getSeq(),
                            list.get(0).getSeq(), batchSize, target, targetType);
                } else {
                    MsgSeqInfo seqInfo = SeqInfoDao.forSubBiz(tag).getSeqInfo(target, targetType);
                    // The batch is continuous, but the server's max seq is ahead of the first
                    // element, so pull from there up to the max seq.
                    if (seqInfo != null && seqInfo.getMaxSeq() > list.get(0).getSeq()) {
                        MessageManager.getInstance(tag).sendPullOld(list.get(0).getSeq(),
                                SeqInfoDao.forSubBiz(tag).getSeqInfo(target, targetType).getMaxSeq(), batchSize, target, targetType);
                    }
                }
            }
        } else {
            // Without a stored conversation, a pull happens only when almost nothing is stored locally.
            if (list == null || list.size() <= 1) {
                MessageManager.getInstance(tag).sendPullOld(0, Long.MAX_VALUE, batchSize, target, targetType);
            }
        }
    }


    public final PacketData sendReceiptRequest(@NonNull ReceiptPayload payload, @NonNull List<Long> serverSeqs) {
        // A null list returns null before anything is built.
        if (serverSeqs == null) {
            return null;
        }

        ReceiptRequest request = new ReceiptRequest();
        request.payload = payload;
        long[] seqs = new long[serverSeqs.size()];
        for (int i = 0; i < seqs.length; i++) {
            seqs[i] = serverSeqs.get(i);
        }
        request.seqs = seqs;

        String command = null;
        switch (payload.targetType) {
            case 0:
                command = "Message.ReceiptCount";
                break;
            case 4:
                command = "Message.Group.ReceiptCount";
                break;
            case 5:
                command = "Message.Channel.ReceiptCount";
                break;
            // An unsupported target type returns null without sending, even though the request was
            // already built.
            default:
                return null;
        }

        return KwaiSignalManager.getInstance(tag).sendSync(command, MessageNano.toByteArray(request));
    }


    public final boolean updateMessage(Message2 message) {
        return MessageBiz.getInstance(tag).updateMessage(message);
    }

    @NonNull
    public List<ReceiptItem> getReceiptCounts(@NonNull String target,
                                              int targetType,
                                              @NonNull List<Long> serverSeqList) {
        // The receipt query is keyed by target and type through the payload, with the server seqs
        // as the list to count.
        final ReceiptPayload payload = new ReceiptPayload();
        payload.target = target;
        payload.targetType = targetType;

        final PacketData response = sendReceiptRequest(payload, serverSeqList);
        if (response != null) {
            try {
                final ReceiptResponse receiptResponse = ReceiptResponse.parseFrom(response.getData());
                // A response without data raises NullPointerException in parseFrom, and that
                // exception is caught next to the parse error, so both give an empty list.
                for (ReceiptItem item : receiptResponse.items) {
                    MyLog.d("MessageSDKClient" + item.toString());
                }
                // Arrays.asList returns a fixed-size view over the parsed array, so callers cannot
                // add or remove items.
                return Arrays.asList(receiptResponse.items);
            } catch (NullPointerException| InvalidProtocolBufferNanoException e) {
                MyLog.e(e);
            }
        }
        return Collections.emptyList();
    }

    /**
     * Matches a stored row on seq, client seq, target, type and sender. The first match's id and
     * local sort seq are copied so the update writes over that row. Returns false when nothing
     * matches.
     */
    public final boolean syncMessageIdentity(Message2 message) {
        List<Message2> list = MessageBiz.getInstance(tag).findMessage(
                message.getSeq(), message.getClientSeq(),
                message.getTargetId(), message.getTargetType(),
                message.getSender()
        );

        if (!CollectionUtils.isEmptyCollection(list)) {
            message.setId(list.get(0).getId());
            message.setLocalSortSeq(list.get(0).getLocalSortSeq());
            // impact-unread is forced to 0 unless the stored row has 1, in which case the incoming
            // message's value is kept.
            if (list.get(0).getImpactUnread() != 1) {
                message.setImpactUnread(0);
            }
            return MessageBiz.getInstance(tag).updateMessage(message);
        }

        return false;
    }

    public final int getUnreadCount(int category) {
        // Not logged in gives 0 without querying.
        if (!KwaiSignalManager.getInstance().getClientUserInfo().isLogin()) {
            MyLog.w("MessageClient getAllKwaiConversationUnreadCount cancel id <=0");
            return 0;
        }
        int totalUnreadCount = 0;
        // Any Exception or Error from the count query is swallowed, so a failed read also returns
        // 0.
        try {
            totalUnreadCount = KwaiConversationBiz.getInstance(tag).getTotalUnreadCount(category);
        } catch (Exception e) {
        } catch (Error e) {
        }
        return totalUnreadCount;
    }

    public Conversation getConversation(String target, int targetType) throws Exception {
        return KwaiConversationBiz.getInstance(tag)
                .findByTarget(target, targetType);
    }

    public final Map<Pair<String, Integer>, Conversation> getConversations(Set<String> targets, int targetType) throws Exception {
        // The set is copied into a list for the lookup. The result maps each (target, type) pair
        // to its stored conversation.
        ArrayList<String> targetList = new ArrayList<>(targets);
        return KwaiConversationBiz.getInstance(tag)
                .getMapByTargetsAndType(targetList, targetType);
    }

    public final List<Conversation> getEqualPriorityConversations(int priority, int priorityLevel, int count) {
        // Not logged in gives a new, empty, mutable list instead of querying.
        if (!KwaiSignalManager.getInstance().getClientUserInfo().isLogin()) {
            MyLog.w("MessageClient getEqualPriorityConversations cancel id <=0");
            return new ArrayList<>();
        }
        return KwaiConversationBiz.getInstance(tag).queryByCategoryAndPriority(priority, priorityLevel, count);
    }

    public final List<Conversation> getGePriorityConversations(int priority, int category, int limit) {
        // Same login guard as above, then conversations at or above the given priority in the
        // category, up to limit.
        if (!KwaiSignalManager.getInstance().getClientUserInfo().isLogin()) {
            MyLog.w("MessageClient getGePriorityConversations cancel id <=0");
            return new ArrayList<>();
        }
        return KwaiConversationBiz.getInstance(tag).queryByPriorityAtLeast(priority, category, limit);
    }

    /**
     * A message with read status 100 and a placeholder uses the placeholder seq. All other messages
     * use their own seq.
     */
    public final long getEffectiveSeq(Message2 message) {
        // The test is on the message type being 100, not on a read status. isContinuous and
        // fillMissingMessages rely on it, so a placeholder with min 0 counts as a break.
        if (message.getMsgType() == 100
                && message.getPlaceHolder() != null) {
            return message.getPlaceHolder().getMin();
        } else {
            return message.getSeq();
        }
    }

    public final List<Message2> queryLocalMessages(String target, int targetType, List<Integer> type,
                                                      long baseSeq, int count, Property[] order, boolean reverse) {
        // Not logged in returns a new empty list and logs an IllegalStateException for the stack
        // trace.
        if (!KwaiSignalManager.getInstance().getClientUserInfo().isLogin()) {
            MyLog.e("MessageClient", " getLocalKwaiMsgOrderBySeq cancel uid <=0", new IllegalStateException());
            return new ArrayList<>();
        }

        // A base of 0 or less reads from the start. The type-filtered branch then calls
        // queryByTypesAll, which takes no base at all.
        if (baseSeq <= 0) {
            if (CollectionUtils.isEmptyCollection(type) || type.contains(-1)) {
                return MessageBiz.getInstance(tag).queryMessages(target, targetType, 0, count, reverse,
                        order);
            } else {
                return MessageBiz.getInstance(tag).queryByTypesAll(target, targetType, type, count,
                        order, reverse);
            }

        } else {
            // Any -1 in the list disables filtering even alongside other types. For example, [1,
            // -1] reads every type from baseSeq.
            if (!CollectionUtils.isEmptyCollection(type) && !type.contains(-1)) {
                return MessageBiz.getInstance(tag).queryByTypes(target, targetType, baseSeq, type, count,
                        order, reverse);
            } else {
                return MessageBiz.getInstance(tag).queryMessages(target, targetType, baseSeq, count, reverse,
                        order);
            }
        }
    }

    /**
     * Carries the mapped server messages and the filled-in conversation from the mapping step of
     * createConversation to its storage step.
     */
    public static class ResultHolder {
        public List<Message2> messages;
        public Conversation conversation;
    }
}
