/*
 * Keeps an in-memory, sorted view of one user's conversations, filled from local queries and from
 * change events. Every load path (loadMore, loadInitial, fetchPage, fetchEqualPriority) and
 * handleChange feeds results through cacheConversations, which filters entries and stores them in
 * conversationMap under a target-and-type key. sortCache then rebuilds sortedList from the map.
 * The map, the sorted list, the time window and the initialized flag are shared state, guarded by
 * this object's monitor in the synchronized methods. The query methods are not synchronized, so
 * their reads run outside the lock.
 */
package app.core.im.upload.cache;

import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.sdk.signal.KwaiSignalManager;
import com.kwai.chat.sdk.utils.Supplier;

import app.chat.util.CollectionUtils;
import app.chat.util.Optional;
import app.core.im.Conversation;
import app.core.im.upload.TaskFactory;
import g.o.h.q0.group.ConversationPrinter;
import app.core.im.upload.store.MessageClient;
import app.im.biz.KwaiConversationBiz;
import conversation.codes.ResultCodes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class ConversationCache {
    /**
     * Selects the per-user query objects from KwaiConversationBiz.getInstance and
     * MessageClient.of, and is passed to the printer.
     */
    public final String userId;
    /**
     * Passed as the second argument of every query; getConversations prints only when it is
     * positive.
     */
    public final int limit;
    /**
     * Keys come from ResultCodes.buildKey, e.g. target "u7" with type 4 gives "u7_4", so there is
     * one entry per target and type and a later entry with the same key replaces the earlier one.
     */
    public final ConcurrentHashMap<String, Conversation> conversationMap = new ConcurrentHashMap<>();
    /**
     * Changed only by sortCache and clear, so it lags the map after cacheConversations,
     * addConversations or removeConversations until sortCache runs.
     */
    public final List<Conversation> sortedList = new ArrayList<>();
    /**
     * Asked once per incoming conversation; a null factory lets every non-null conversation
     * through.
     */
    public Supplier<TaskFactory> filterSupplier;
    // 时间统计辅助
    public long minTime = Long.MAX_VALUE;
    public long maxTime = 0;
    
    /**
     * Set by loadInitial only when its query returns a list and reset by clear; loadMore runs
     * loadInitial again while it is false.
     */
    public boolean initialized = false;
    
    public ConversationCache(String userId,
            int limit,
            Supplier<TaskFactory> filter) {
        this.userId = userId;
        this.limit = limit;
        this.filterSupplier = filter;
    }
    
    public final void checkBatch(List<Conversation> results, int expectedInAll) {
        CollectionUtils.sizeOf(results);
    }
    
    /** Emptied, the cache holds no window of times any more: the next load reads it anew. */
    public synchronized void clear() {
        conversationMap.clear();
        sortedList.clear();
        minTime = Long.MAX_VALUE;
        maxTime = 0;
        initialized = false;
    }
    
    public final synchronized void cacheConversations(List<Conversation> conversations) {
        // The list itself must be non-null. Entries are only stored here, so callers run sortCache
        // afterwards for sortedList to include them.
        for (Conversation conversation : conversations) {
            TaskFactory factory = filterSupplier.get();
            // Null entries and entries the current factory rejects are logged and skipped, so one
            // bad entry does not stop the batch.
            if (null == conversation || (null != factory && !factory.accepts(conversation))) {
                MyLog.w(
                        "ConversationResoureManager",
                        "add conversation:" + conversation + "is not supported by:" + factory);
                continue;
            }
            final String key = ResultCodes.buildKey(conversation.getTarget(), conversation.getTargetType());
            conversationMap.put(key, conversation);
        }
    }
    
    public int getLimit() {
        return limit;
    }
    
    /**
     * Reads two batches around the window: entries updated before minTime, bounded by toExclude,
     * and entries updated after maxTime. Both batches go into the cache, but only the before-batch
     * is returned. The minTime and maxTime parameters shadow the fields of the same name, and only
     * the parameters are read here.
     */
    public final List<Conversation> fetchEqualPriority(int fromInclude, final int toExclude, long minTime, long maxTime) {
        List<Conversation> results;
        // With no logged-in user this returns an empty list without querying or touching the
        // cache.
        if (!KwaiSignalManager.getInstance().getClientUserInfo().isLogin()) {
            MyLog.w("ConversationResoureManager getEqualPriorityConversations cancel id <=0");
            return Collections.emptyList();
        }
        results =
                KwaiConversationBiz.getInstance(userId)
                        .queryByPriorityUpdatedBefore(
                                fromInclude,
                                limit,
                                minTime,
                                toExclude);
        List<Conversation> futures =
                KwaiConversationBiz.getInstance(userId)
                        .queryByPriorityUpdatedAfter(
                                fromInclude,
                                limit,
                                maxTime);
        
        checkBatch(results, toExclude);
        final int capacity = CollectionUtils.sizeOf(results) + CollectionUtils.sizeOf(futures);
        List<Conversation> all = new ArrayList<>(capacity);
        // The after-batch goes in first, so if a key appears in both batches the entry from the
        // before-batch is stored last and wins.
        if (!CollectionUtils.isEmptyCollection(futures)) {
            all.addAll(futures);
        }
        
        if (!CollectionUtils.isEmptyCollection(results)) {
            all.addAll(results);
        }
        
        if (!CollectionUtils.isEmptyCollection(all)) {
            cacheConversations(all);
            sortCache();
        }
        // A null query result becomes an empty list, so callers never receive null.
        return null == results ? Collections.emptyList() : results;
    }
    
    /**
     * Null entries are logged and skipped; every other entry is removed from the map by its key
     * and adds one entry to the returned list. sortedList is not rebuilt here.
     */
    public final synchronized List<Conversation> removeConversations(List<Conversation> conversations) {
        final List<Conversation> removed = new ArrayList<>();
        for (Conversation conversation : conversations) {
            if (null == conversation) {
                MyLog.w("ConversationResoureManager",
                        "onKwaiConversationChanged CHANGE_TYPE_DELETE a NULL conversation.");
                continue;
            }
            
            final String key = ResultCodes.buildKey(conversation.getTarget(), conversation.getTargetType());
            final Conversation cached = conversationMap.remove(key);
            
            removed.add(Optional.of(cached).or(conversation));
        }
        return removed;
    }
    
    /**
     * Fetches one equal-priority page from MessageClient; a null reply leaves the cache unchanged.
     */
    public final void fetchPage(int fromInclude, int toExclude) {
        List<Conversation> conversations =
                MessageClient.of(userId).getEqualPriorityConversations(fromInclude, limit, toExclude);
        checkBatch(conversations, toExclude);
        if (null != conversations) {
            cacheConversations(conversations);
            sortCache();
        }
    }
    
    /**
     * Marks the cache initialized only on a non-null reply, so a first load whose query returned
     * null is retried by loadMore.
     */
    public final void loadInitial() {
        List<Conversation> conversations =
                MessageClient.of(userId).getGePriorityConversations(1, limit,
                        Integer.MAX_VALUE);
        if (null != conversations) {
            initialized = true;
            cacheConversations(conversations);
            sortCache();
        }
    }
    
    /**
     * Returns the live sortedList itself, not a copy, so later sortCache calls change what the
     * caller holds. A failure while printing is logged and ignored, so the list is still returned.
     */
    public synchronized List<Conversation> getConversations() {
        try {
            if (limit > 0) {
                ConversationPrinter.printConversations(userId, sortedList, 20);
            }
        } catch (Exception e) {
            MyLog.e(e);
        }
        return sortedList;
    }
    
    public void addConversations(List<Conversation> conversations) {
        cacheConversations(conversations);
    }
    
    /**
     * Orders higher priority first, then the newer updatedTime first. E.g. priorities 2 and 1 give
     * 1 - 2 = -1, so the priority-2 entry sorts first.
     */
    public final int compareConversations(Conversation ellipsis, Conversation other) {
        if (ellipsis.getPriority() != other.getPriority()) {
            return other.getPriority() - ellipsis.getPriority();
        } else {
            if (other.getUpdatedTime() != ellipsis.getUpdatedTime()) {
                // Only the sign of the time difference is returned, so the long difference is
                // never narrowed to an int.
                return other.getUpdatedTime() - ellipsis.getUpdatedTime() > 0 ? 1 : -1;
            } else {
                return 0;
            }
        }
    }
    
    /**
     * Fills an empty cache with a first load, or else widens the time window from the cached
     * entries and fetches around it.
     */
    public List<Conversation> loadMore(int count) {
        // A count of zero or less means no bound: Integer.MAX_VALUE.
        if (count <= 0) {
            count = Integer.MAX_VALUE;
        }
        
        final boolean empty;
        synchronized (this) {
            empty = sortedList.size() == 0;
        }
        // An empty cache gets the first load plus one page from 0, then a copy of the sorted list
        // taken under the lock.
        if (empty) {
            loadInitial();
            fetchPage(0, count);
            synchronized (this) {
                return CollectionUtils.toArrayList(sortedList);
            }
        }
        
        if (!initialized) {
            loadInitial();
        }
        final long lower;
        final long upper;
        synchronized (this) {
            // The list is copied under the lock so the scan works on a stable list while other
            // threads resort.
            final int capacity = CollectionUtils.sizeOf(sortedList);
            List<Conversation> snapshot = new ArrayList<>(capacity);
            if (!CollectionUtils.isEmptyCollection(sortedList)) {
                snapshot.addAll(sortedList);
            }
            
            if (!CollectionUtils.isEmptyCollection(snapshot)) {
                for (int i = 0; i < snapshot.size(); ++i) {
                    try {
                        Conversation conversation = snapshot.get(i);
                        // Only priority-0 entries with a nonzero time shape the window; e.g. times
                        // 500 and 800 give minTime 500 and maxTime 800, and the next fetch asks
                        // for entries before 500 and after 800.
                        if (null != conversation && conversation.getUpdatedTime() != 0
                                && conversation.getPriority() == 0) {
                            // The bounds only widen across calls, until the cache is cleared.
                            maxTime = Math.max(maxTime, conversation.getUpdatedTime());
                            minTime = Math.min(minTime, conversation.getUpdatedTime());
                        }
                    } catch (IndexOutOfBoundsException indexOut) {
                        MyLog.e(indexOut);
                    }
                }
            }
            // The bounds are read while still locked; with no qualifying entry they stay
            // Long.MAX_VALUE and 0.
            lower = minTime;
            upper = maxTime;
        }
        return fetchEqualPriority(0, count, lower, upper);
    }
    
    // type 2 adds the conversations to the cache, type 3 removes them
    public List<Conversation> handleChange(
            int type,
            List<Conversation> conversations) {
        // Any other type only resorts and returns the input unchanged; for type 3 the caller gets
        // the list built by removeConversations instead.
        if (type == 2) {
            cacheConversations(conversations);
        } else if (type == 3) {
            conversations = removeConversations(conversations);
        }
        sortCache();
        return conversations;
    }
    
    /**
     * Sorts a copy of the map's values, then clears and refills sortedList, all under the monitor.
     */
    public final synchronized void sortCache() {
        final List<Conversation> cache = new ArrayList<>(conversationMap.values());
        Collections.sort(cache, ConversationCache.this::compareConversations);
        sortedList.clear();
        sortedList.addAll(cache);
    }
}
