/*
 * Dumps conversation and message state to the log for debugging. printConversations checks the
 * list on the caller's thread, then switches to a background thread. For each of the first size
 * conversations it prints the cached fields, the last message, the matching database rows and the
 * newest stored messages, using printMessages for the last part. Nothing is changed or returned.
 */
package g.o.h.q0.group;

import app.chat.util.CollectionUtils;
import app.core.im.Conversation;
import app.core.im.task.Message2;
import app.storage2.DatabaseManager;

import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.imsdk.internal.db.KwaiConversationDao;
import com.kwai.imsdk.internal.db.KwaiMsgDao;

import app.core.common.base.thread.ThreadHelper;

import java.util.List;

public class ConversationPrinter {
  public static void printConversations(String userId, List<Conversation> conversationList, int size) throws Exception {
    MyLog.v("PrintUtil", "============printConversationList===========");
    if (CollectionUtils.isEmptyCollection(conversationList)) {
      MyLog.v("PrintUtil", "============Conversation List is empty===========");
      return;
    }
    // The loop runs after this method returns and reads the list as it is at that time. size caps
    // both the conversations printed and the messages fetched per conversation: with size 3 and 10
    // conversations, the first 3 are printed with up to 3 messages each, and a size of 0 or less
    // prints none.
    ThreadHelper.runInBackground(() -> {
      // 打印缓存里面的 conversation
      for (int i = 0; i < Math.min(size, conversationList.size()); i++) {
        Conversation conversation = conversationList.get(i);
        if (conversation != null) {
          MyLog.v("PrintUtil", "============缓存数据===========");
          MyLog.v("PrintUtil", "targetId = " + conversation.getTarget()
              + ", targetType = " + conversation.getTargetType()
              + ", categoryId = " + conversation.getCategoryId()
              + ", unreadMessageCount = " + conversation.getUnreadCount());
          // 打印 lastMessage
          MyLog.v("PrintUtil", "============会话的lastMessage===========");
          // getConverted's result is used without a check, so each printed conversation needs a
          // converted last message.
          Message2 message = conversation.getConverted();
          MyLog.e("PrintUtil", "message=" + message.getClass().getSimpleName()
              + ", seqId = " + message.getSeq()
              + ", clientSeq = " + message.getClientSeq()
              + ", text = " + message.getText()
              + ", outBoundStatus = " + message.getOutboundStatus());
          MyLog.v("PrintUtil", "targetId = " + message.getTargetId()
              + ", targetType = " + message.getTargetType()
              + ", categoryId = " + message.getCategoryId());

          // 从表里面查询 conversation
          List<Conversation> conversations = DatabaseManager.getInstance(userId).getConversationDao()
              .queryBuilder()
              .where(KwaiConversationDao.Properties.Target.eq(conversation.getTarget()),
                  KwaiConversationDao.Properties.TargetType.eq(conversation.getTargetType()))
              .build().list();
          // The count comes from the query above, which matches on both target and target type; an
          // empty result logs size 0.
          MyLog.v("PrintUtil", "============查询数据库数据===========, size = "
              + (CollectionUtils.isEmptyCollection(conversations) ? 0 : conversations.size()));
          for (Conversation conv : conversations) {
            if (conv != null) {
              MyLog.v("PrintUtil", "targetId = " + conv.getTarget()
                  + ", targetType = " + conv.getTargetType()
                  + ", categoryId = " + conv.getCategoryId()
                  + ", unreadMessageCount = " + conv.getUnreadCount());
            }
          }

          // 打印该目标会话下最近 size 条消息
          List<Message2> messages = DatabaseManager.getInstance(userId).getMsgDao()
              .queryBuilder()
              .where(KwaiMsgDao.Properties.Target.eq(conversation.getTarget()),
                  KwaiMsgDao.Properties.TargetType.eq(conversation.getTargetType()))
              .orderDesc(KwaiMsgDao.Properties.SentTime)
              .limit(size)
              .build()
              .list();
          // Messages are ordered by sent time descending and limited to size, so the newest print
          // first.
          printMessages(messages, "查询数据库会话消息列表");
        }
      }
    });
  }

  /**
   * Logs each non-null message's class, sequence numbers, text and outbound status at error level
   * under the given heading. An empty list logs a marker instead.
   */
  public static void printMessages(List<Message2> messageList, String tag) {
    MyLog.e("PrintUtil", "============" + tag + "===========");
    if (CollectionUtils.isEmptyCollection(messageList)) {
      MyLog.e("PrintUtil", "============Message List is empty===========");
      return;
    }
    for (Message2 message : messageList) {
      if (message != null) {
        MyLog.e("PrintUtil", "message=" + message.getClass().getSimpleName()
            + ", seqId = " + message.getSeq()
            + ", clientSeq = " + message.getClientSeq()
            + ", text = " + message.getText()
            + ", outBoundStatus = " + message.getOutboundStatus());
      }
    }
  }
}
