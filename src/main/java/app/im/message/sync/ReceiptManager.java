/*
 * Keeps the read-receipt state of one sub-business's messages, using a 300-entry LRU cache in
 * front of the ReceiptBiz store and the server's receipt counts. attachReceipts fills messages
 * from cache and store only. fetchReceipts also asks the server for own messages whose receipts
 * are missing or stale and returns the combined list. sendReceiptsAsync asks the same question but
 * reports through a ReceiptChangeEvent. Receipts for other users' messages are never requested;
 * they get a local placeholder. Every server result passes through toReceipts, which updates both
 * store and cache.
 */
package app.im.message.sync;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.LruCache;

import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.components.utils.NetworkUtils;
import com.kwai.chat.sdk.signal.BizDispatcher;
import com.kwai.chat.sdk.signal.KwaiSignalManager;

import androidx.annotation.NonNull;

import app.chat.util.CollectionUtils;
import app.core.im.task.Message2;
import app.core.im.upload.event.BaseEvent;
import app.core.im.upload.event.ReceiptChangeEvent;
import app.core.im.upload.receipt.ReceiptEntity;
import app.core.im.upload.store.MessageClient;
import app.im.biz.ReceiptBiz;
import app.proto.message.nano.ReceiptItem;
import app.proto.message.nano.ReceiptPayload;

import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 负责收消息的回执
 */
public final class ReceiptManager {
    public static final BizDispatcher<ReceiptManager> DISPATCHER = new BizDispatcher<ReceiptManager>() {
        @Override
        public ReceiptManager create(String subBiz) {
            return new ReceiptManager(subBiz);
        }
    };

    /**
     * The default instance is the one registered under a null sub-business key.
     */
    public static ReceiptManager getDefault() {
        return getInstance(null);
    }

    public static ReceiptManager getInstance(String subBiz) {
        return DISPATCHER.get(subBiz);
    }

    /**
     * Compares the sender with the logged-in user id from the default signal manager, so messages
     * sent by the current user return false.
     */
    public static boolean isNotSelf(Message2 message) {
        return !TextUtils.equals(message.getSender(), KwaiSignalManager
                .getInstance().getClientUserInfo().getUserId());
    }

    /**
     * Keys come from buildCacheKey; once more than 300 entries are held, the least recently used
     * are evicted.
     */
    public final LruCache<String, ReceiptEntity> receiptCache = new LruCache<>(300);
    public final String subBiz;

    public ReceiptManager(String subBiz) {
        this.subBiz = subBiz;
    }

    /**
     * 给消息附上回执，缓存中没有的从数据库读取
     */
    public final void attachReceipts(final String target, final int targetType, List<Message2> messages) {
        // The filter both attaches what is known and picks seqs to load from the store. Another
        // user's message gets its cached receipt or a new placeholder and is picked only on a
        // cache miss. An own message is picked when uncached, or when its cached receipt still has
        // unread readers and is more than a second old. Otherwise the cached receipt is attached.
        List<Long> fetchList = Observable.fromIterable(messages).filter(new Predicate<Message2>() {
            @Override
            public boolean test(Message2 message) throws Exception {
                // 未命中缓存时，判定为获取
                ReceiptEntity receipt = receiptCache.get(buildCacheKey(targetType, target, message.getSeq()));
                if (isNotSelf(message)) {
                    message.setReceiptStatus(receipt != null ? receipt
                            : newReceipt(message.getSeq(), message.getTargetId(), message.getTargetType(), message.getSendStatus(), false));
                    return receipt == null;
                } else {
                    if (receipt == null ||
                            (receipt.getUnreadCount() != 0L && !isWithinWindow(receipt.getLastUpdateTime()))
                    ) {
                        return true;
                    }
                }
                message.setReceiptStatus(receipt);
                return false;
            }
        }).map(new Function<Message2, Long>() {
            @Override
            public Long apply(Message2 input) {
                return input.getSeq();
            }
        }).toList().blockingGet();

        // Store results overwrite the receipts attached above, matched by message seq; messages
        // without a stored receipt keep what the filter gave them.
        List<ReceiptEntity> storeList = ReceiptBiz.getInstance(subBiz).getReceiptStatusBySeqs(target, targetType, fetchList);
        if (CollectionUtils.isEmptyCollection(storeList)) {
            MyLog.d("KwaiMessageReceiptManager.attachReceiptFromDb return null.");
            return;
        }
        Map<Long, ReceiptEntity> receiptEntityMap = new HashMap<>();
        for (ReceiptEntity t : storeList) {
            receiptEntityMap.put(t.getMessageSeq(), t);
        }
        for (Message2 message : messages) {
            if (receiptEntityMap.containsKey(message.getSeq())) {
                message.setReceiptStatus(receiptEntityMap.get(message.getSeq()));
            }
        }
    }

    /**
     * 返回消息的回执，缓存和数据库中没有或已过期的从服务器拉取
     */
    @SuppressLint("CheckResult")
    @NonNull
    public final List<ReceiptEntity> fetchReceipts(final String target, final int targetType, List<Message2> messages) {
        // Local receipts are added in message order, then any server results are appended. If the
        // user is not logged in, an empty list is returned.
        List<ReceiptEntity> originList = new ArrayList<>();
        if (!KwaiSignalManager.getInstance().getClientUserInfo().isLogin()) {
            MyLog.e("KwaiMessageReceiptManager", "not login when fetchReceiptMessagesStatus.");
            return originList;
        }
        List<Long> fetchList = Observable.fromIterable(messages).filter(new Predicate<Message2>() {
            @Override
            public boolean test(Message2 message) throws Exception {
                // Another user's message always uses the local receipt or a placeholder. An own
                // message is fetched from the server when no receipt exists, or when readers are
                // still unread and the receipt is at least a second old.
                ReceiptEntity receipt = findReceipt(target, targetType, message.getSeq());
                if (isNotSelf(message)) {
                    if (receipt == null) {
                        receipt = newReceipt(message.getSeq(), message.getTargetId(), message.getTargetType(), message.getSendStatus(), false);
                    }
                    originList.add(receipt);
                    return false;
                } else {
                    if (receipt == null) {
                        return true;
                    }
                    if ((receipt.getUnreadCount() == 0L) ||
                            isWithinWindow(receipt.getLastUpdateTime())) {
                        originList.add(receipt);
                        return false;
                    } else {
                        return true;
                    }
                }
            }
        }).map(new Function<Message2, Long>() {
            @Override
            public Long apply(Message2 input) {
                return input.getSeq();
            }
        }).toList().blockingGet();

        final String APPEND = "fetchReceipt";
        // With nothing to fetch or no network, only the locally known receipts are returned.
        if (CollectionUtils.isEmptyCollection(fetchList) ||
                !NetworkUtils.hasNetwork(KwaiSignalManager.getInstance().getApplication())) {
            String result = APPEND + originList.toString();

            return originList;
        }

        // Blocking server call; its items are written to the store and cache by toReceipts before
        // being appended.
        List<ReceiptItem> storeList = MessageClient.of(subBiz).getReceiptCounts(target, targetType, fetchList);
        List<ReceiptEntity> receiptEntityList = toReceipts(storeList, target, targetType);

        originList.addAll(receiptEntityList);

        String result = APPEND + originList.toString();

        return originList;
    }

    /**
     * Only own messages are requested: those with no receipt, or whose receipt still has unread
     * count and was not updated within the last second. An event is posted only when the server
     * returns receipts.
     */
    public final void sendReceiptsAsync(final String target, final int targetType, List<Message2> messages) {
        // Applies the same own-message staleness rule as fetchReceipts, but skips other users'
        // messages entirely. The server request runs on the calling thread, and its results are
        // delivered only as a ReceiptChangeEvent.
        List<Long> fetchList = Observable.fromIterable(messages).filter(new Predicate<Message2>() {
            @Override
            public boolean test(Message2 message) throws Exception {
                ReceiptEntity receipt = findReceipt(target, targetType, message.getSeq());

                if (isNotSelf(message)) {
                    return false;
                } else {
                    if (receipt == null) {
                        return true;
                    }

                    if ((receipt.getUnreadCount() == 0L)
                            || isWithinWindow(receipt.getLastUpdateTime())) {
                        return false;
                    } else {
                        return true;
                    }
                }
            }
        }).map(new Function<Message2, Long>() {
            @Override
            public Long apply(Message2 input) {
                return input.getSeq();
            }
        }).toList().blockingGet();
        if (!CollectionUtils.isEmptyCollection(fetchList)) {
            List<ReceiptItem> storeList = MessageClient.of(subBiz).getReceiptCounts(target, targetType, fetchList);
            List<ReceiptEntity> receiptEntityList = toReceipts(storeList, target, targetType);
            if (!CollectionUtils.isEmptyCollection(receiptEntityList)) {
                EventBus eventBus = EventBus.getDefault();
                BaseEvent event = new ReceiptChangeEvent(receiptEntityList);
                event.setSubBiz(subBiz);
                eventBus.post(event);
            }
        }
    }

    /**
     * Checks the cache first and falls back to the store on a miss; a store hit is not put into
     * the cache here.
     */
    public final ReceiptEntity findReceipt(String target, int targetType, long messageSeq) {
        ReceiptEntity entity = receiptCache.get(buildCacheKey(targetType, target, messageSeq));
        if (entity != null) {
            return entity;
        } else {
            return ReceiptBiz.getInstance(subBiz).findReceipt(target, targetType, messageSeq);
        }
    }

    @NonNull
    public final List<ReceiptEntity> toReceipts(List<ReceiptItem> storeList, String target, int targetType) {
        List<ReceiptEntity> receipts = new ArrayList<>();
        for (ReceiptItem x : storeList) {
            ReceiptEntity entity = fromProto(x);
            entity.setTargetType(targetType);
            entity.setTarget(target);
            receipts.add(ReceiptBiz.getInstance(subBiz).updateReceipt(entity, false));
            receiptCache.put(buildCacheKey(targetType, target, x.messageSeq), entity);
        }
        return receipts;
    }

    /**
     * A one-to-one receipt gets read time Long.MIN_VALUE and unread count 1. A group receipt gets
     * read time Long.MAX_VALUE and read count 1.
     */
    public final ReceiptEntity newReceipt(long messageSeq, String receiptor, int receiptType, int status, boolean isGroup) {
        long sendCount = Long.MIN_VALUE;
        ReceiptEntity receipt = new ReceiptEntity(receiptor, receiptType, messageSeq);
        if (isGroup) {
            sendCount = Long.MAX_VALUE;
        }
        receipt.setReadTime(sendCount);
        if (isGroup) {
            receipt.setReadCount(1L);
        } else {
            receipt.setUnreadCount(1L);
        }
        return receipt;
    }

    /**
     * Example: a receipt updated 1500 ms ago is outside the one-second window, so its unread count
     * is asked for again.
     */
    public final boolean isWithinWindow(long lastUpdate) {
        return System.currentTimeMillis() - lastUpdate < 1000L;
    }

    /**
     * Concatenates the parts with no separator: type 0, target "12" and seq 3 give "0123".
     */
    public static String buildCacheKey(int targetType, String target, long messageSeq) {
        return String.valueOf(targetType) + target + String.valueOf(messageSeq);
    }

    public void clearCache() {
        if (receiptCache != null) {
            receiptCache.evictAll();
        }
    }

    /**
     * The cache is updated first in both paths. With newOrUpdate set, the store's save result is
     * returned. Otherwise true means updateReceipt returned an object other than the one passed
     * in.
     */
    public boolean saveReceipt(ReceiptEntity entity, boolean newOrUpdate) {
        receiptCache.put(buildCacheKey(entity.getTargetType(), entity.getTarget(), entity.getMessageSeq()), entity);
        if (newOrUpdate) {
            return ReceiptBiz.getInstance(subBiz).saveReceipt(entity, true);
        }
        ReceiptEntity newEntity = ReceiptBiz.getInstance(subBiz).updateReceipt(entity, true);
        return newEntity != entity;
    }

    /**
     * Takes the target and type from the payload, since ReceiptItem carries only seq, counts and
     * read time.
     */
    public static ReceiptEntity buildReceipt(ReceiptPayload payload, ReceiptItem t) {
        ReceiptEntity entity = fromProto(t);
        entity.setTarget(payload.target);
        entity.setTargetType(payload.targetType);

        return entity;
    }

    public static ReceiptEntity fromProto(ReceiptItem t) {
        ReceiptEntity entity = new ReceiptEntity();
        entity.setMessageSeq(t.messageSeq);
        entity.setReadCount(t.readCount);
        entity.setUnreadCount(t.unreadCount);
        entity.setReadTime(t.readTime);

        return entity;
    }
}
