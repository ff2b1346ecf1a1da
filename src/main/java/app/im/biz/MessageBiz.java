/*
 * Reads and writes chat message rows for one sub-business database through greenDAO, and posts a
 * MessageChangeEvent on EventBus after most writes so listeners learn which conversations changed
 * and how their unread counts moved. Almost every query starts from queryBuilderFor, which limits
 * rows to one conversation (target, targetType); callers add further conditions that greenDAO
 * joins with AND. Before writing, saves and inserts call matchStoredRow, which copies a stored
 * row's id and client seq into an incoming server message, so the write replaces that row and is
 * reported as code 2 (changed) instead of 1 (new); deletions report code 3. New ids come from
 * nextId and generateTimeId, which keep their running values in lastId and lastTimeId under the
 * instance lock.
 */
package app.im.biz;

import android.database.Cursor;
import android.util.Pair;

import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.components.utils.CloseUtils;
import com.kwai.chat.sdk.signal.BizDispatcher;
import com.kwai.imsdk.internal.db.KwaiMsgDao;

import app.core.common.base.thread.ThreadHelper;
import app.core.im.task.Message2;
import app.core.im.upload.event.BaseEvent;
import app.core.im.upload.event.FakeDeleteMessageEvent;
import app.core.im.upload.event.MessageChangeEvent;
import app.im.message.sync.MessageAckTracker;
import app.chat.util.CollectionUtils;
import app.storage2.DatabaseManager;
import conversation.codes.ResultCodes;
import conversation.model.SeqRange;

import io.reactivex.functions.Predicate;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import org.greenrobot.eventbus.EventBus;

public class MessageBiz {
  /**
   * Order by local sort seq and then client seq; taken in descending order, the first row is the
   * most recently queued local message.
   */
  public static final Property[] sortByClientProps =
      new Property[] {KwaiMsgDao.Properties.LocalSortSeq, KwaiMsgDao.Properties.ClientSeq};
  /**
   * Order by server seq, with the row id breaking ties; queryMessages uses it for its fallback
   * pages.
   */
  public static final Property[] seqIdProps =
      new Property[] {KwaiMsgDao.Properties.Seq, KwaiMsgDao.Properties.Id};
  /**
   * Key passed to DatabaseManager.getInstance on every call, so it selects the database; it is
   * also copied onto every posted event.
   */
  public final String mSubBiz;

  public static final BizDispatcher<MessageBiz> DISPATCHER =
      new BizDispatcher<MessageBiz>() {
        @Override
        public MessageBiz create(String subBiz) {
          return new MessageBiz(subBiz);
        }
      };

  public MessageBiz(String subBiz) {
    mSubBiz = subBiz;
  }

  /**
   * The default instance is the one stored under the null key.
   */
  public static MessageBiz getDefaultInstance() {
    return getInstance(null);
  }

  public static MessageBiz getInstance(String subBiz) {
    return DISPATCHER.get(subBiz);
  }

  /** 设置已经读的消息，一般只更新 readState 字段 */
  public boolean clearUnreadMessages(String target, int targetType, long seqId, boolean afterChange) {
    // With afterChange, rows with seq at most seqId and read status 1 are loaded, set to 0,
    // updated in one transaction and reported with code 2. Without it, one raw SQL UPDATE sets
    // readStatus 0 on every row in range, whatever its current status, without loading entities or
    // posting an event. Any exception gives false.
    try {
      if (afterChange) {
        List<Message2> entities =
            queryBuilderFor(target, targetType)
                .where(
                    KwaiMsgDao.Properties.Seq.le(seqId),
                    KwaiMsgDao.Properties.ReadStatus.eq(1))
                .list();
        for (Message2 item : entities) {
          item.setReadStatus(0);
        }
        DatabaseManager.getInstance(mSubBiz).getMsgDao().updateInTx(entities);
        postChangeEvent(entities, 2);
      } else {
        // Column name mapped to its new value for updateRows.
        Map<String, String> map = new HashMap<>();
        map.put("readStatus", String.valueOf(0));
        StringBuilder sb = new StringBuilder();
        sb.append("targetType")
            .append('=')
            .append("?");
        sb.append(" AND ");
        sb.append("target")
            .append('=')
            .append("?");
        sb.append(" AND ");
        sb.append("seq")
            .append("<=")
            .append("?");
        // The bind arguments must follow the placeholder order: targetType, target, then seq.
        DatabaseManager.getInstance(mSubBiz)
            .updateRows(
                "kwai_message",
                map,
                sb.toString(),
                new String[] {
                    String.valueOf(targetType), target, String.valueOf(seqId)
                });
      }
      return true;
    } catch (Exception e) {
      MyLog.e("KwaiMsgBiz", e);
      return false;
    }
  }

  public boolean updateSentMessage(String target, int targetType, long clientSeq, long seqId, long sendTime,
                                   int senderDeviceId, int priority, int category, byte[] payload) {
    // Only a row still in outbound status 2 matches; when several share the client seq, the
    // descending local sort order picks the newest.
    List<Message2> list =
        queryBuilderFor(target, targetType)
            .where(
                KwaiMsgDao.Properties.ClientSeq.eq(clientSeq),
                KwaiMsgDao.Properties.OutboundStatus.eq(2))
            .orderDesc(sortByClientProps)
            .limit(1)
            .list();
    if (list.isEmpty()) {
      return false;
    }
    Message2 entity = list.get(0);
    // Outbound status 1 and the server-given seq, time, priority and category replace the local
    // values.
    entity.setOutboundStatus(1);
    entity.setSeq(seqId);
    entity.setSentTime(sendTime);
    entity.setPriority(priority);
    entity.setCategoryId(category);
    // A null or empty payload keeps the stored extra, and a sender device id of 0 keeps the stored
    // account type.
    if (payload != null && payload.length > 0) {
      entity.setExtra(payload);
    }
    if (senderDeviceId != 0) {
      entity.setAccountType(senderDeviceId);
    }
    try {
      DatabaseManager.getInstance(mSubBiz).getMsgDao().update(entity);
      postChangeEvent(Collections.singletonList(entity), 2);
      return true;
    } catch (Exception e) {
      MyLog.e("KwaiMsgBiz", e);
    }
    return false;
  }

  /**
   * Collects each (targetType, targetId) pair the messages touch, plus a per-pair unread delta.
   * Code 1 adds one for each message whose read status passes isTypeFirst and whose impactUnread
   * passes isTypeSingle. Code 2 sums impactUnread over messages whose read status passes
   * isTypeFirst. Any other code, such as 3, gets targets but no counts. For example, with code 2,
   * two messages in one conversation that pass the check and have impactUnread 1 and 0 give a
   * count of 1. An empty list still posts an event.
   */
  public final void postChangeEvent(List<Message2> messages, int event) {
    // Initial map capacity is 1.5 times the list size, so 4 messages give 6.
    int ratio = (int) (messages.size() * 1.5);
    HashSet<Pair<Integer, String>> set = new HashSet<>();

    HashMap<Pair<Integer, String>, Integer> hashMap = new HashMap<>(ratio);
    for (Message2 message : messages) {
      Pair<Integer, String> pair = new Pair<>(message.getTargetType(), message.getTargetId());
      set.add(pair);
      if (event == 1) {
        if (ResultCodes.isTypeFirst(message.getReadStatus())) {
          if (ResultCodes.isTypeSingle(message.getImpactUnread())) {
            Integer orNull = hashMap.get(pair);
            hashMap.put(pair, orNull != null ? orNull + 1 : 1);
          }
        }
      } else if (event == 2) {
        if (ResultCodes.isTypeFirst(message.getReadStatus())) {
          Integer orNull = hashMap.get(pair);
          hashMap.put(pair, orNull != null ? orNull + message.getImpactUnread() : message.getImpactUnread());
        }
      }
    }
    MessageChangeEvent event2 = new MessageChangeEvent(event);
    event2.setMessages(messages);
    event2.setTargets(set);
    event2.setTargetCounts(hashMap);
    event2.setSubBiz(mSubBiz);
    EventBus.getDefault().post(event2);
  }

  /**
   * Matches are collected first and removed afterwards, because removing while iterating would
   * fail. Null items are skipped and stay in the list, and an item whose predicate throws is
   * logged and kept.
   */
  public final synchronized <T> void removeMatching(List<T> messages, Predicate<T> predicate) {
    if (CollectionUtils.isEmptyCollection(messages)) {
      return;
    }

    List<T> toRemove = new ArrayList<>();
    for (T item : messages) {
      if (item == null) {
        continue;
      }

      try {
        if (predicate.test(item)) {
          toRemove.add(item);
        }
      } catch (Exception e) {
        MyLog.e(e);
      }
    }

    // removeAll also drops every element equal to a collected one.
    messages.removeAll(toRemove);
  }

  public boolean updateMessage(Message2 entity) {
    return updateMessageAndNotify(entity, true);
  }

  /**
   * Writes by primary key; notify false skips the code 2 event. Returns false when the update
   * throws.
   */
  public boolean updateMessageAndNotify(Message2 entity, boolean notify) {
    try {
      DatabaseManager.getInstance(mSubBiz).getMsgDao().update(entity);
      if (notify) {
        postChangeEvent(Collections.singletonList(entity), 2);
      }
      return true;
    } catch (Exception e) {
      MyLog.e("KwaiMsgBiz", e);
    }
    return false;
  }

  public void saveMessages(List<Message2> messages) {
    saveMessagesAndNotify(messages, true);
  }

  /**
   * Whole list is written in one transaction; errors are logged, not thrown.
   */
  public void saveMessagesAndNotify(List<Message2> messages, boolean notify) {
    try {
      List<Message2> added = new ArrayList<>();
      List<Message2> replaced = new ArrayList<>();
      // matchStoredRow has to run before the insert because it rewrites the id and client seq that
      // insertOrReplace keys on. It costs one query per message.
      for (Message2 message : messages) {
        (matchStoredRow(message) ? replaced : added).add(message);
      }
      DatabaseManager.getInstance(mSubBiz).getMsgDao().insertOrReplaceInTx(messages);
      if (notify) {
        // a message stored already is changed, not new
        postChangeEvent(added, 1);
        if (!replaced.isEmpty()) {
          postChangeEvent(replaced, 2);
        }
      }
    } catch (Exception e) {
      MyLog.e("KwaiMsgBiz", e);
    }
  }

  public void trimIfOverCapacity() {
    // Work runs through ThreadHelper, so the caller does not wait. Above 100000 rows in the whole
    // table, clearOverflowMessages runs.
    ThreadHelper.execute(() -> {
      try {
        long msgCount = countMessages();
        if (msgCount > 100000L) {
          clearOverflowMessages();
        }
      } catch (Throwable e) {
        MyLog.e("KwaiMsgBiz", "clearMessageCapacityAsyc error:" + e);
      }
    });
  }

  /**
   * With afterChange, every row of the conversation is loaded and deleted in one transaction, then
   * a code 3 event is posted. With isClean, rows whose client seq MessageAckTracker has a
   * timestamp for are left out of the deletion and stay stored. Without afterChange, one bulk
   * delete runs and no event is posted. Exceptions are not caught here.
   */
  public synchronized boolean deleteMessages(String target, int targetType, boolean isClean, boolean afterChange) {
    if (afterChange) {
      List<Message2> entities = queryBuilderFor(target, targetType).list();
      if (isClean) {
        removeMatching(entities, input -> MessageAckTracker.getInstance().hasTimestamp(input.getClientSeq()));
      }
      DatabaseManager.getInstance(mSubBiz).getMsgDao().deleteInTx(entities);
      postChangeEvent(entities, 3);
    } else {
      queryBuilderFor(target, targetType).buildDelete().executeDeleteWithoutDetachingEntities();
    }
    return true;
  }

  /**
   * Deletes every row of the conversation with seq at most seqId; errors are logged.
   */
  public final void deleteMessagesUpTo(String target, int targetType, long seqId) {
    try {
      queryBuilderFor(target, targetType)
          .where(KwaiMsgDao.Properties.Seq.le(seqId))
          .buildDelete()
          .executeDeleteWithoutDetachingEntities();
    } catch (Exception e) {
      MyLog.e("KwaiMsgBiz", "fail on clear action", e);
    }
  }

  /**
   * The query groups rows by target, keeps groups with more than 30 rows and returns each group's
   * maximum seq. Deleting up to that maximum removes every row with a seq in that group. For
   * example, a target with 40 rows and maximum seq 500 loses every row with seq at most 500. The
   * target type used is the one SQLite reports for the group.
   */
  public final void clearOverflowMessages() {
    Cursor cursor = null;
    try {
      cursor =
          DatabaseManager.getInstance(mSubBiz)
              .query(
                  "select target,targetType, maxSeq from (select target,targetType ,count(*) as msgCount ,max(seq) as maxSeq from "
                      + " kwai_message  "
                      + "group by target ) where  msgCount>30;",
                  null);
      if (cursor != null && cursor.moveToFirst()) {
        // The first row is handled before the loop and again on the loop's first pass; that second
        // delete finds nothing left.
        deleteMessagesUpTo(cursor.getString(0), cursor.getInt(1), cursor.getLong(2));
        do {
          deleteMessagesUpTo(cursor.getString(0), cursor.getInt(1), cursor.getLong(2));
        } while (cursor.moveToNext());
      }
    } catch (Throwable e) {
      MyLog.e("KwaiMsgBiz", e);
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
  }

  /**
   * Excludes message types 100 to 199, the range markSendFailed puts rows into. This keeps those
   * rows out of queryMessages' first query and out of queryLatest.
   */
  public final WhereCondition buildMsgTypeCondition(QueryBuilder<Message2> builder) {
    return builder.or(
        KwaiMsgDao.Properties.MsgType.lt(100),
        KwaiMsgDao.Properties.MsgType.gt(199));
  }

  public boolean markSendFailed(String target, int targetType, long clientSeq, long sendTime, boolean afterChange) {
    // Unlike updateSentMessage, any outbound status matches here.
    List<Message2> list =
        queryBuilderFor(target, targetType)
            .where(KwaiMsgDao.Properties.ClientSeq.eq(clientSeq))
            .orderDesc(sortByClientProps)
            .limit(1)
            .list();
    if (list.isEmpty()) {
      return false;
    }
    Message2 messageItem = list.get(0);
    // Type 100 makes buildMsgTypeCondition hide the row, and the placeholder covers the single seq
    // value sendTime.
    messageItem.setMsgType(100);
    messageItem.setPlaceHolder(new SeqRange(sendTime, sendTime));
    try {
      DatabaseManager.getInstance(mSubBiz).getMsgDao().update(messageItem);
      if (afterChange) {
        postChangeEvent(list, 2);
      }
      // Posted after every successful update, even when afterChange is false.
      BaseEvent fakeDeleteEvent = new FakeDeleteMessageEvent(target, targetType);
      fakeDeleteEvent.setSubBiz(mSubBiz);
      EventBus.getDefault().post(fakeDeleteEvent);
      return true;
    } catch (Exception e) {
      MyLog.e("KwaiMsgBiz", e);
    }
    return false;
  }

  /**
   * A preload with a positive start reads older rows, seq at most the start. Every other case
   * reads seq at least the start, so a preload from 0 reads from seq 0 upward. where changes the
   * builder it is called on, so callers can ignore the return value.
   */
  public final QueryBuilder<Message2> applySeqFilter(QueryBuilder<Message2> builder, long startSeqId, boolean isPreload) {
    if (isPreload && startSeqId > 0) {
      return builder.where(KwaiMsgDao.Properties.Seq.le(startSeqId));
    } else {
      return builder.where(KwaiMsgDao.Properties.Seq.ge(startSeqId));
    }
  }

  public final long countMessages() {
    return DatabaseManager.getInstance(mSubBiz).getMsgDao().count();
  }

  public Message2 findByClientSeq(String target, int targetType, long clientSeq) {
    // Sorting on the column that is being matched exactly does not fix which equal row comes
    // first.
    List<Message2> list =
        queryBuilderFor(target, targetType)
            .where(KwaiMsgDao.Properties.ClientSeq.eq(clientSeq))
            .orderDesc(KwaiMsgDao.Properties.ClientSeq)
            .limit(1)
            .list();

    if (list.size() > 0) {
      return list.get(0);
    }
    return null;
  }

  /**
   * Matches seq, client seq and sender exactly, with viewType used as the target type. Gives at
   * most one row, and an empty list on error.
   */
  public List<Message2> findMessage(long seqId, long clientSeq, String target, int viewType, String sender) {
    try {
      return queryBuilderFor(target, viewType)
          .where(
              KwaiMsgDao.Properties.Seq.eq(seqId),
              KwaiMsgDao.Properties.ClientSeq.eq(clientSeq),
              KwaiMsgDao.Properties.Sender.eq(sender))
          .limit(1)
          .build()
          .list();
    } catch (Exception e) {
      MyLog.e("KwaiMsgBiz", e);
      return Collections.emptyList();
    }
  }

  public List<Message2> queryMessages(String target, int targetType, long startSeqId, int limit,
      boolean isPreload, Property... sortProps) {
    // First pass hides types 100 to 199 and reads one page in the load direction: descending for
    // preload, ascending otherwise.
    QueryBuilder<Message2> builder = queryBuilderFor(target, targetType);
    builder.where(buildMsgTypeCondition(builder));

    applySeqFilter(builder, startSeqId, isPreload);

    List<Message2> list =
        (isPreload ? builder.orderDesc(sortProps) : builder.orderAsc(sortProps))
            .limit(limit)
            .list();
    // When the filtered page is empty, the same seq bound is retried without the type filter or an
    // order.
    if (list.isEmpty()) {
      QueryBuilder<Message2> newFindBuilder = queryBuilderFor(target, targetType);
      applySeqFilter(newFindBuilder, startSeqId, isPreload);

      return newFindBuilder.limit(limit).list();
    }

    // The page counts as anchored when the first row's seq equals startSeqId or is one off.
    // For example, a preload from 50 accepts 50 or 49; the other direction accepts 50 or 51.
    boolean isBoundary;
    if (isPreload) {
      isBoundary =
          startSeqId == list.get(0).getSeq()
              || startSeqId == list.get(0).getSeq() + 1;
    } else {
      isBoundary =
          startSeqId == list.get(0).getSeq()
              || startSeqId == list.get(0).getSeq() - 1;
    }
    // A page that is unanchored, short or has gaps is replaced by a seq range. The range runs from
    // startSeqId (or, when startSeqId is not positive, Long.MAX_VALUE for preload or the first row
    // otherwise) to the last row's seq.
    if (!isBoundary || list.size() < limit || !isContinuous(list)) {
      QueryBuilder<Message2> findBuilder = queryBuilderFor(target, targetType);
      if (startSeqId > 0) {
        if (isPreload) {
          findBuilder.where(
              KwaiMsgDao.Properties.Seq.between(
                  list.get(list.size() - 1).getSeq(), startSeqId));
        } else {
          findBuilder.where(
              KwaiMsgDao.Properties.Seq.between(
                  startSeqId, list.get(list.size() - 1).getSeq()));
        }
      } else {
        if (isPreload) {
          findBuilder.where(
              KwaiMsgDao.Properties.Seq.between(
                  list.get(list.size() - 1).getSeq(), Long.MAX_VALUE));
        } else {
          findBuilder.where(
              KwaiMsgDao.Properties.Seq.between(
                  list.get(0).getSeq(), list.get(list.size() - 1).getSeq()));
        }
      }

      // orderDesc and orderAsc change findBuilder itself, so the list returned on the next branch
      // keeps this order. For example, a preload from 50 with limit 3 that gets seqs 50, 48 and 47
      // is not continuous. The range 47 to 50 is then counted, and if it holds 4 rows (say 49 has
      // type 100), all 4 come back in descending order.
      long count =
          ((isPreload ? findBuilder.orderDesc(seqIdProps) : findBuilder.orderAsc(seqIdProps)).count());
      if (count >= limit) {
        // This page includes hidden types and is not capped at limit.
        return findBuilder.list();
      } else {
        // When the range holds too few rows, one capped page is read from the start seq. For
        // preload the bound falls back to Long.MAX_VALUE, and otherwise to the first row's seq;
        // the type filter is not applied.
        QueryBuilder<Message2> newFindBuilder = queryBuilderFor(target, targetType);
        newFindBuilder.where(
            isPreload
                ? KwaiMsgDao.Properties.Seq.le(startSeqId > 0 ? startSeqId : Long.MAX_VALUE)
                : KwaiMsgDao.Properties.Seq.ge(
                startSeqId > 0 ? startSeqId : list.get(0).getSeq()));

        return (isPreload ? newFindBuilder.orderDesc(seqIdProps) : newFindBuilder.orderAsc(seqIdProps))
            .limit(limit)
            .list();
      }
    } else {
      return list;
    }
  }

  /**
   * A negative seqId adds no seq bound, which is how queryByTypesAll gets the whole conversation.
   * Preload reads seq at most seqId in descending order; otherwise seq at least seqId in ascending
   * order.
   */
  public List<Message2> queryByTypes(String target, int targetType, long seqId,
      List<Integer> msgTypes, int limit, Property[] sortProps, boolean isPreload) {
    QueryBuilder<Message2> builder = queryBuilderFor(target, targetType)
        .where(KwaiMsgDao.Properties.MsgType.in(msgTypes));

    if (seqId >= 0) {
      builder.where(
          isPreload
              ? KwaiMsgDao.Properties.Seq.le(seqId)
              : KwaiMsgDao.Properties.Seq.ge(seqId));
    }
    if (isPreload) {
      builder.orderDesc(sortProps);
    } else {
      builder.orderAsc(sortProps);
    }
    return builder.limit(limit).list();
  }

  public List<Message2> queryByTypesAll(String target, int targetType, List<Integer> msgTypes,
      int limit, Property[] sortProps, boolean isPreload) {
    return queryByTypes(target, targetType, -1, msgTypes, limit, sortProps, isPreload);
  }

  /**
   * Newest visible messages first, by local sort order, excluding types 100 to 199.
   */
  public List<Message2> queryLatest(String target, int targetType, int limit) {
    QueryBuilder<Message2> builder = queryBuilderFor(target, targetType);
    builder.where(buildMsgTypeCondition(builder));

    return builder.orderDesc(sortByClientProps).limit(limit).list();
  }


  /**
   * Last value handed out by generateTimeId; 0 until the first call.
   */
  public long lastTimeId;

  /**
   * Current milliseconds times 10000, plus a random value from 0 to 9999, and at least the previous
   * one plus 1: a new message's client seq, which no other message shares. For example, 1000 ms
   * gives a value from 10000000 to 10009999.
   */
  public synchronized long generateTimeId() {
    SecureRandom random = new SecureRandom(new byte[128]);

    // The max keeps values strictly increasing when the clock steps back or a smaller random draw
    // lands in the same millisecond. For example, a previous 10009999 against a new draw of
    // 10000050 gives 10010000.
    lastTimeId = Math.max(lastTimeId + 1, System.currentTimeMillis() * 10000L + random.nextInt(10000));
    return lastTimeId;
  }

  /**
   * Last id handed out by nextId. While it is 0 or less, the next call first loads it from the
   * table.
   */
  public long lastId;

  /**
   * The result is the larger of the previous id plus 1 plus a random 0 to 9999, and a fresh
   * generateTimeId value. It is always above the previous lastId, and it also advances lastTimeId.
   * Since a time id is the millisecond clock times 10000, the time id normally wins over the
   * millisecond-scale seed from loadMaxId.
   */
  public synchronized long nextId() {
    SecureRandom random = new SecureRandom(new byte[128]);
    if (lastId <= 0) {
      lastId = loadMaxId();
    }
    lastId++;
    lastId = Math.max(lastId + random.nextInt(10000), generateTimeId());
    MyLog.v("KwaiMsgBiz" + ", getNewId=  " + lastId);
    return lastId;
  }

  /**
   * A message from the server (outbound status 0) that is stored already (the same conversation,
   * sender and seq: the push, the session's latest message and a pull each bring it) takes that
   * row's id and client seq, so saving it replaces the row and it stays one message. Only a row the
   * server accepted counts (not outbound status 2: a refused one keeps the seq it was stored with).
   * True when it does.
   */
  public final boolean matchStoredRow(Message2 message) {
    if (message == null || message.getOutboundStatus() != 0 || message.getSeq() <= 0) {
      return false;
    }
    // Only the first match is used, and the query leaves out rows in outbound status 2.
    List<Message2> stored = queryBuilderFor(message.getTargetId(), message.getTargetType())
        .where(KwaiMsgDao.Properties.Seq.eq(message.getSeq()),
            KwaiMsgDao.Properties.Sender.eq(message.getSender()),
            KwaiMsgDao.Properties.OutboundStatus.notEq(2))
        .limit(1)
        .list();
    if (stored.isEmpty()) {
      return false;
    }
    // The argument itself is changed, so the caller's entity carries the stored key afterwards.
    message.setId(stored.get(0).getId());
    message.setClientSeq(stored.get(0).getClientSeq());
    return true;
  }

  /**
   * Builds a fresh builder on each call, bound to this instance's database, so conditions added by
   * one caller never reach another query.
   */
  public QueryBuilder<Message2> queryBuilderFor(String target, int targetType) {
    return DatabaseManager.getInstance(mSubBiz)
        .getMsgDao()
        .queryBuilder()
        .where(
            KwaiMsgDao.Properties.Target.eq(target),
            KwaiMsgDao.Properties.TargetType.eq(targetType));
  }

  /**
   * Takes the current milliseconds unless the stored maximum _id is larger, in which case it takes
   * that maximum plus 1. For example, with the clock at 1000, a stored maximum of 20 gives 1000
   * and 2000 gives 2001. A failed query, including an Error, is logged and counts as 0.
   */
  public synchronized long loadMaxId() {
    long baseId = 0;
    long currentTime = System.currentTimeMillis();
    Cursor cursor = null;
    try {
      cursor =
          DatabaseManager.getInstance(mSubBiz).query("SELECT max(_id) FROM kwai_message", null);
      if (cursor != null && cursor.moveToFirst()) {
        baseId = cursor.getLong(0);
      }
    } catch (Exception e) {
      MyLog.e("KwaiMsgBiz", e);
    } catch (Error e) {
      MyLog.e("KwaiMsgBiz", e);
    } finally {
      CloseUtils.closeQuietly(cursor);
    }
    if (baseId <= currentTime) {
      baseId = currentTime;
    } else {
      baseId = baseId + 1;
    }
    MyLog.v("KwaiMsgBiz" + ", the sBaseId is initialized to be " + baseId);
    return baseId;
  }

  public long insertMessage(Message2 entity) {
    return insertMessageAndNotify(entity, true);
  }

  /**
   * Sends code 2 when matchStoredRow found a stored row, and code 1 otherwise. Returns the
   * entity's id after insertOrReplace, or -1 when the write throws.
   */
  public long insertMessageAndNotify(Message2 entity, boolean notify) {
    try {
      boolean replaced = matchStoredRow(entity);
      DatabaseManager.getInstance(mSubBiz).getMsgDao().insertOrReplace(entity);
      if (notify) {
        postChangeEvent(Collections.singletonList(entity), replaced ? 2 : 1);
      }
      return entity.getId();
    } catch (Exception e) {
      MyLog.e("KwaiMsgBiz", e);
    }
    return -1;
  }

  /**
   * Null or empty gives false, and a single row gives true. Neighbours are continuous when
   * seq drops by 0 or 1, or when the earlier row's placeholder minimum is 0 or 1 above the
   * next row's seq.
   */
  public boolean isContinuous(List<Message2> messages) {
    boolean isContinuous = true;
    if (messages == null || messages.size() == 0) {
      return false;
    }
    if (messages.size() == 1) {
      return isContinuous;
    }
    for (int i = 0; i < messages.size() - 1; i++) {
      // For example, seq 50 followed by 48 is a gap, unless row 50 has a placeholder minimum of 49
      // or 48. Every pair is checked, with no early exit.
      if (messages.get(i).getSeq() - messages.get(i + 1).getSeq() != 1
          && messages.get(i).getSeq() - messages.get(i + 1).getSeq() != 0
          && (messages.get(i).getPlaceHolder() == null
          || (messages.get(i).getPlaceHolder().getMin()
          - messages.get(i + 1).getSeq()
          != 1)
          && (messages.get(i).getPlaceHolder().getMin()
          - messages.get(i + 1).getSeq()
          != 0))) {
        isContinuous = false;
      }
    }
    return isContinuous;
  }
}
