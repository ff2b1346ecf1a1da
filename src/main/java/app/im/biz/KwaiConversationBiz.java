/*
 * Reads and writes conversation rows in one user's database through greenDAO, and after writes
 * posts EventBus events so listeners can refresh. Each instance is bound to a user id, and getDao
 * looks up that user's conversation DAO on every call. Query helpers filter on category, priority,
 * target and target type. Most reads log failures and return null, 0 or an empty result, while
 * findByTarget, getMapByTargets and getMapByTargetsAndType log and rethrow.
 */
package app.im.biz;

import android.database.Cursor;
import android.util.Pair;

import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.components.utils.StringUtils;
import com.kwai.chat.sdk.client.MessageException;
import com.kwai.chat.sdk.signal.BizDispatcher;
import com.kwai.imsdk.internal.db.KwaiConversationDao;

import androidx.annotation.NonNull;

import app.core.im.Conversation;
import app.core.im.ConversationInfo;
import app.core.im.upload.event.ConversationChangeEvent;
import app.core.im.upload.event.ConversationUnreadEvent;
import app.storage2.DatabaseManager;
import app.chat.util.CollectionUtils;
import app.chat.util.Partitions;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import org.greenrobot.eventbus.EventBus;

public class KwaiConversationBiz {

    public final String userId;
    /**
     * Factory handed to the dispatcher; it builds an instance bound to the given user id, and
     * getInstance obtains instances only through the dispatcher.
     */
    public static final BizDispatcher<KwaiConversationBiz> DISPATCHER = new BizDispatcher<KwaiConversationBiz>() {
        @Override
        public KwaiConversationBiz create(String userId) {
            return new KwaiConversationBiz(userId);
        }
    };

    public KwaiConversationBiz(String userId) {
        this.userId = userId;
    }

    public static KwaiConversationBiz getInstance(String userId) {
        return DISPATCHER.get(userId);
    }

    public boolean bulkInsert(List<Conversation> conversationList, boolean postEvent) {
        // A null or empty list is logged as a warning and reported as false, the same result a
        // failed write gives.
        if (CollectionUtils.isEmptyCollection(conversationList)) {
            MyLog.w("KwaiConversationBiz", "bulkInsertKwaiConversation with empty list");
            return false;
        }

        try {
            // The event is posted only after the transactional write returned, so listeners are
            // never told about rows that failed to store.
            getDao().insertOrReplaceInTx(conversationList);

            if (postEvent) {
                // 事件通知
                postConversationEvent(conversationList, 1);
            }

            return true;
        } catch (Exception e) {
            MyLog.e("KwaiConversationBiz", e);
            return false;
        }
    }

    /**
     * 清除会话的最新一条消息
     *
     * @param target     会话id
     * @param targetType 会话类型对应的targettype
     */
    public void cleanLastMessage(String target, int targetType) {
        try {
            // findByTarget rethrows query failures; the catch below turns them into a log entry
            // only.
            Conversation conversation = findByTarget(target, targetType);
            if (conversation != null) {
                // Only the last content is cleared; the rest of the row is kept and listeners get
                // a single-item change event with action 2.
                conversation.setLastContent(null);
                getDao().update(conversation);
                postConversationEvent(Collections.singletonList(conversation),
                        2);
            }
        } catch (Exception e) {
            MyLog.e("KwaiConversationBiz", "cleanConversationLastMsg", e);
        }
    }

    public boolean deleteAll2() {
        try {
            // After every row of this user is removed, unread listeners are notified with source
            // -1 and flag 1; any Throwable, Errors included, yields false.
            getDao().deleteAll();
            // notify
            notifyUnreadChanged(-1, 1);
        } catch (Throwable t) {
            MyLog.e("KwaiConversationBiz", t);
            return false;
        }
        return true;
    }

    public boolean bulkDelete(List<Conversation> kwaiConversations) {
        if (CollectionUtils.isEmptyCollection(kwaiConversations)) {
            return false;
        }
        final QueryBuilder<Conversation> kwaiConversationQueryBuilder = getDao()
                .queryBuilder();
        // 拼成 "(A AND B AND C) OR (D AND E AND F) OR ..."，target 中的单引号需转义
        List<String> conditions = new ArrayList<>();
        for (ConversationInfo kwaiConversation : kwaiConversations) {
            // The target is quoted with single quotes and each of its quotes is doubled, so O'Neil
            // is written as 'O''Neil'; target type and category are wrapped in double quotes, and
            // a null target becomes the text null.
            conditions.add("(" + KwaiConversationDao.Properties.Target.columnName +
                    "=" + "'" + String.valueOf(kwaiConversation.getTarget()).replace("'", "''") + "'" + " AND " +
                    KwaiConversationDao.Properties.TargetType.columnName +
                    "=" + "\"" + kwaiConversation.getTargetType() + "\"" + " AND " +
                    KwaiConversationDao.Properties.Category.columnName +
                    "=" + "\"" + kwaiConversation.getCategoryId() + "\")");
        }
        kwaiConversationQueryBuilder
                .where(new WhereCondition.StringCondition(
                        StringUtils.join(conditions.toArray(), " OR ")));
        try {
            // Deletion leaves cached Conversation objects attached; the event reads the table name
            // from the DAO and carries the requested list with action 3, even where a conversation
            // had no matching row.
            kwaiConversationQueryBuilder.buildDelete().executeDeleteWithoutDetachingEntities();
            final ConversationChangeEvent event = new ConversationChangeEvent(
                    DatabaseManager.getInstance(userId).getConversationDao().getTablename(),
                    DatabaseManager.getInstance(userId).getDatabaseName());
            event.addChange(3, kwaiConversations);
            EventBus.getDefault().post(event);
            return true;
        } catch (Exception e) {
            MyLog.e("KwaiConversationBiz", e);
        }
        return false;
    }

    public final int getTotalUnreadCount(int category) {
        // Sums unread counts over unmuted conversations of the given category whose target type is
        // 0 or 4; category is an int, so it is placed straight into the SQL.
        String sql = "SELECT SUM(" + KwaiConversationDao.Properties.UnreadCount.columnName + ")" +
                " FROM kwai_conversation WHERE " +
                KwaiConversationDao.Properties.Category.columnName + "=" + category + " AND " +
                KwaiConversationDao.Properties.Mute.columnName + "=0 AND " +
                KwaiConversationDao.Properties.TargetType.columnName + " in (0,4)";
        Cursor cursor = null;
        try {
            cursor = DatabaseManager.getInstance(userId).query(sql, new String[]{});
            // An aggregate without GROUP BY always yields one row, so the result of moveToFirst is
            // not checked; a failure returns 0, and the cursor is closed on every path.
            cursor.moveToFirst();
            return cursor.getInt(0);
        } catch (Exception e) {
            MyLog.e("KwaiConversationBiz", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return 0;
    }

    /**
     * Returns an unexecuted builder filtered by category, which the priority queries below extend;
     * it catches nothing itself.
     */
    public QueryBuilder<Conversation> queryByCategory(int category) {
        return getDao().queryBuilder()
                .where(KwaiConversationDao.Properties.Category.eq(category));
    }

    public final Conversation findByJumpCategory(int category) {
        try {
            // Only rows with target type 6 are considered; the first whose jump category matches
            // is returned, or null when none match or the query fails.
            QueryBuilder<Conversation> builder = getDao().queryBuilder()
                    .where(KwaiConversationDao.Properties.TargetType.eq(6),
                            KwaiConversationDao.Properties.JumpCategory.eq(category)).limit(1);
            List<Conversation> conversations = builder.list();
            if (!CollectionUtils.isEmptyCollection(conversations)) {
                return conversations.get(0);
            }
        } catch (Exception e) {
            MyLog.e("KwaiConversationBiz", e);
        }
        return null;
    }


    public final List<Conversation> queryByCategoryAndPriority(Integer priority, int category, int limit) {
        // A zero or negative limit falls back to 10, so limit -1 returns at most ten rows, newest
        // update first; a null priority keeps only the category filter.
        limit = limit > 0 ? limit : 10;
        List<Conversation> results = null;
        try {
            long s = System.currentTimeMillis();
            QueryBuilder<Conversation> queryBuilder = queryByCategory(category);
            if (priority != null) {
                queryBuilder = queryBuilder.where(KwaiConversationDao.Properties.Priority.eq(priority));
            }
            results = queryBuilder
                    .orderDesc(KwaiConversationDao.Properties.UpdatedTime).limit(limit).list();
        } catch (Throwable t) {
            MyLog.e(KwaiConversationBiz.class.getSimpleName() + t);
        }
        return results;
    }

    public final List<Conversation> queryByPriorityAtLeast(int priority, int category, int limit) {
        limit = limit > 0 ? limit : 10;
        List<Conversation> results = null;
        try {
            // Rows at or above the priority threshold are sorted by priority, then update time,
            // both descending, so a higher priority always outranks a more recent update.
            results = queryByCategory(category)
                    .where(KwaiConversationDao.Properties.Priority.ge(priority))
                    .orderDesc(KwaiConversationDao.Properties.Priority, KwaiConversationDao.Properties.UpdatedTime)
                    .limit(limit)
                    .list();
        } catch (Throwable t) {
            MyLog.e(KwaiConversationBiz.class.getSimpleName() + t);
        }
        return results;
    }

    public final List<Conversation> queryByPriorityUpdatedAfter(int priority, int category, long updatedTime) {
        List<Conversation> results = null;
        try {
            // No limit is applied here: every matching row newer than updatedTime is returned,
            // newest first, or null on failure.
            results = queryByCategory(category)
                    .where(KwaiConversationDao.Properties.Priority.eq(priority),
                            KwaiConversationDao.Properties.UpdatedTime.gt(updatedTime))
                    .orderDesc(KwaiConversationDao.Properties.UpdatedTime)
                    .list();
        } catch (Throwable t) {
            MyLog.e(KwaiConversationBiz.class.getSimpleName() + t);
        }
        return results;
    }

    public final List<Conversation> queryByPriorityUpdatedBefore(int priority, int category, long updatedTime, int limit) {
        limit = limit > 0 ? limit : 10;
        List<Conversation> results = null;
        try {
            // Strictly older than updatedTime, newest first and capped at limit; a row whose time
            // equals updatedTime is excluded.
            results = queryByCategory(category)
                    .where(KwaiConversationDao.Properties.Priority.eq(priority),
                            KwaiConversationDao.Properties.UpdatedTime.lt(updatedTime))
                    .orderDesc(KwaiConversationDao.Properties.UpdatedTime)
                    .limit(limit)
                    .list();
        } catch (Throwable t) {
            MyLog.e(KwaiConversationBiz.class.getSimpleName() + t);
        }
        return results;
    }

    public final KwaiConversationDao getDao() {
        return DatabaseManager.getInstance(userId).getConversationDao();
    }

    public Conversation findByTarget(String target, int targetType) {
        try {
            // If several rows share target and target type, the first row the query returns wins.
            QueryBuilder<Conversation> builder = buildTargetQuery(target, targetType);
            List<Conversation> results = builder.build().list();
            if (!CollectionUtils.isEmptyCollection(results)) {
                return results.get(0);
            }
        } catch (Exception e) {
            MyLog.e("KwaiConversationBiz", e);
            throw e;
        }
        return null;
    }

    public Map<Pair<Integer, String>, Conversation> getMapByTargets(List<String> targets) {
        if (CollectionUtils.isEmptyCollection(targets)) {
            return Collections.emptyMap();
        }
        try {
            final List<Conversation> dbResults = new ArrayList<>();
            // 分批查询，每批 100 个 target
            for (final List<Conversation> partitionedUserIds : Observable
                    .fromIterable(Partitions.partition(targets, 100))
                    .map(users -> getDao()
                            .queryBuilder()
                            .where(KwaiConversationDao.Properties.Target.in(users))
                            .list())
                    .blockingIterable()) {
                dbResults.addAll(partitionedUserIds);
            }
            if (dbResults.size() > 0) {
                Map<Pair<Integer, String>, Conversation> result = new HashMap<>();
                for (Conversation conversation : dbResults) {
                    result.put(new Pair<>(conversation.getTargetType(), conversation.getTarget()), conversation);
                }
                return result;
            }
        } catch (Exception e) {
            MyLog.e("KwaiConversationBiz", e);
            throw e;
        }
        return Collections.emptyMap();
    }

    public Map<Pair<String, Integer>, Conversation> getMapByTargetsAndType(List<String> targets, int targetType) throws Exception {
        if (CollectionUtils.isEmptyCollection(targets)) {
            // An empty or null list is an error here, thrown as MessageException(1004), whereas
            // getMapByTargets returns an empty map.
            throw new MessageException(1004);
        }
        try {
            // Targets are not batched here and are filtered by one target type; keys are (target,
            // targetType), the reverse order of getMapByTargets.
            List<Conversation> dbResults = getDao()
                    .queryBuilder()
                    .where(KwaiConversationDao.Properties.TargetType.eq(targetType),
                            KwaiConversationDao.Properties.Target.in(targets))
                    .list();
            if (dbResults != null && dbResults.size() > 0) {
                Map<Pair<String, Integer>, Conversation> result = new HashMap<>();
                for (Conversation conversation : dbResults) {
                    result.put(new Pair<>(conversation.getTarget(), conversation.getTargetType()), conversation);
                }
                return result;
            }
        } catch (Exception e) {
            MyLog.e("KwaiConversationBiz", e);
            throw e;
        }
        return Collections.emptyMap();
    }

    public final QueryBuilder<Conversation> buildTargetQuery(String target, int targetType) {
        return getDao().queryBuilder().where(KwaiConversationDao.Properties.Target.eq(target),
                KwaiConversationDao.Properties.TargetType.eq(targetType));
    }

    /**
     * The event is tagged with this user id as its sub-biz, so listeners can tell which user it
     * concerns.
     */
    public final void notifyUnreadChanged(int from, int flag) {
        ConversationUnreadEvent event = new ConversationUnreadEvent(from);
        event.setType(flag);
        event.setSubBiz(userId);
        EventBus.getDefault().post(event);
    }

    public final void postConversationEvent(List<Conversation> conversationList, int action) {
        // Uses the fixed table name kwai_conversation, whereas bulkDelete reads the name from the
        // DAO; one action code covers the whole list.
        final ConversationChangeEvent event = new ConversationChangeEvent("kwai_conversation", DatabaseManager.getInstance(userId).getDatabaseName());
        event.addChange(action, conversationList);
        EventBus.getDefault().post(event);
    }

    public boolean save(@NonNull Conversation conversation) {
        // A null is still handled and reported as false; otherwise the row is inserted or
        // replaced, and the action 2 event follows only after the write succeeded.
        if (conversation == null) {
            return false;
        }
        try {
            getDao().insertOrReplace(conversation);

            // 事件通知
            postConversationEvent(Collections.singletonList(conversation), 2);

            return true;
        } catch (Exception e) {
            MyLog.e("KwaiConversationBiz", e);
            return false;
        }
    }
}
