/*
 * Stores and reads read receipts, keyed by conversation (target, target type) and message seq, in
 * the receipt table of the database that DatabaseManager returns for the instance's targetId.
 * Lookups are built from buildQuery, which limits rows to one conversation, and buildSeqQuery,
 * which adds one seq. saveReceipt writes unconditionally, while updateReceipt writes only when the
 * read count grows. Both post a ConversationChangeEvent for the kwai_receipt table on EventBus,
 * and updateReceipt also posts a ReceiptChangeEvent.
 */
package app.im.biz;

import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.sdk.signal.BizDispatcher;
import com.kwai.imsdk.internal.db.KwaiReceiptDao;

import androidx.annotation.NonNull;

import app.core.im.upload.receipt.ReceiptEntity;
import app.core.im.upload.event.BaseEvent;
import app.core.im.upload.event.ConversationChangeEvent;
import app.core.im.upload.event.ReceiptChangeEvent;
import app.chat.util.CollectionUtils;
import app.storage2.DatabaseManager;

import java.util.Collections;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

import org.greenrobot.eventbus.EventBus;

public class ReceiptBiz {
  public final static BizDispatcher<ReceiptBiz> INSTANCES = new BizDispatcher<ReceiptBiz>() {
    @Override
    public ReceiptBiz create(String targetId) {
      return new ReceiptBiz(targetId);
    }
  };
  /**
   * Passed to DatabaseManager.getInstance, so it selects the database; the conversation is given
   * to each call as target. Also set as the sub-business on ReceiptChangeEvent.
   */
  public final String targetId;

  public ReceiptBiz(String targetId) {
    this.targetId = targetId;
  }

  public static ReceiptBiz getInstance(String targetId) {
    return INSTANCES.get(targetId);
  }

  public final KwaiReceiptDao getDao() {
    return DatabaseManager.getInstance(targetId).getReceiptDao();
  }

  /**
   * Gives the first stored receipt for that seq, or null when there is none.
   */
  public ReceiptEntity findReceipt(String target, int targetType, long messageSeqId) {
    List<ReceiptEntity> list = queryBySeq(target, targetType, messageSeqId);
    if (CollectionUtils.isEmptyCollection(list)) {
      return null;
    }
    return list.get(0);
  }

  @NonNull
  public List<ReceiptEntity> getReceiptStatusBySeqs(String target, int targetType,
                                                    List<Long> seqIds) {
    // A null or empty seq list is logged and gives an empty list. One seq uses an equality query,
    // and more use an IN query.
    if (CollectionUtils.isEmptyCollection(seqIds)) {
      MyLog.e("KwaiMsgReceiptBiz", "getMessageReceiptStatusBySeq empty input...");
      return Collections.emptyList();
    }
    if (seqIds.size() == 1) {
      return queryBySeq(target, targetType, seqIds.get(0));
    } else {
      return queryBySeqs(target, targetType, seqIds);
    }
  }

  public final List<ReceiptEntity> queryBySeqs(String target, int targetType, List<Long> seqIds) {
    return buildQuery(target, targetType).where(KwaiReceiptDao.Properties.SeqId.in(seqIds)).list();
  }

  public final List<ReceiptEntity> queryBySeq(String target, int targetType, Long str) {
    return buildSeqQuery(target, targetType, str).list();
  }

  public final QueryBuilder<ReceiptEntity> buildQuery(String target, int targetType) {
    return DatabaseManager.getInstance(targetId).getReceiptDao().queryBuilder().where(
        KwaiReceiptDao.Properties.TargetId.eq(target), KwaiReceiptDao.Properties.TargetType.eq(targetType));
  }

  public final QueryBuilder<ReceiptEntity> buildSeqQuery(String target, int targetType,
                                                    long messageSeqId) {
    return buildQuery(target, targetType).where(KwaiReceiptDao.Properties.SeqId.eq(messageSeqId));
  }

  /**
   * The change is tagged with the receipt table and this instance's database name. Code 1 means a
   * new row and 2 a replaced one, as updateReceipt chooses.
   */
  public final void postReceiptEvent(List<ReceiptEntity> entities, int event) {
    ConversationChangeEvent conversationChangeEvent =
        new ConversationChangeEvent<>("kwai_receipt",
            DatabaseManager.getInstance(targetId).getDatabaseName());
    conversationChangeEvent.addChange(event, entities);
    EventBus.getDefault().post(conversationChangeEvent);
  }

  public boolean saveReceipt(ReceiptEntity receiptEntity, boolean postAll) {
    // insertOrReplace gives the row id, and only a positive id counts as saved. The event always
    // uses code 2, whether or not the row existed.
    boolean result = getDao().insertOrReplace(receiptEntity) > 0;
    if (result && postAll) {
      postReceiptEvent(Collections.singletonList(receiptEntity), 2);
    }
    return result;
  }

  // Keeps the stored receipt unless the new one has a larger read count.
  public ReceiptEntity updateReceipt(ReceiptEntity entity, boolean postAll) {
    ReceiptEntity oldMessageEntity = findReceipt(entity.getTarget(), entity.getTargetType(), entity.getSeqId());
    // For example, a stored read count of 3 against a new 3 returns the stored receipt and writes
    // nothing; a new 4 replaces it.
    if (oldMessageEntity != null && oldMessageEntity.getReadCount() >= entity.getReadCount()) {
      return oldMessageEntity;
    }
    DatabaseManager.getInstance(targetId).getReceiptDao().insertOrReplace(entity);

    if (postAll) {
      BaseEvent receiptEvent = new ReceiptChangeEvent(Collections.singletonList(entity));
      receiptEvent.setSubBiz(targetId);
      EventBus.getDefault().post(receiptEvent);
      // Code 1 when no receipt was stored before, 2 when one was replaced.
      postReceiptEvent(Collections.singletonList(entity),
          oldMessageEntity == null ? 1 : 2);
    }

    return entity;
  }
}
