/*
 * Sets two display flags in place on every message in the list: a time label and the
 * setShowNemMessage marker. The last element is the anchor and always shows its time. The walk
 * then runs from the second-to-last element down to index 0, comparing each message with the one
 * before it in the walk.
 */
package app.chat.util;

import app.core.im.task.Message2;

import java.util.List;

public class MessageFlagger {
  /**
   * These are 180000 and 300000 milliseconds.
   */
  private static final long INTERVAL_THREE_MINUTE = 3 * 60 * 1000;
  private static final long INTERVAL_FIVE_MINUTE = 5 * 60 * 1000;

  public static void markMessages(
      long firstUnreadMessageId,
      List<Message2> messageList,
      long serverMinValidRobotMessageTimeMills,
      boolean calculateRobot) {

    if (messageList == null || messageList.size() == 0) {
      return;
    }
    int messageSize = messageList.size();
    Message2 prevMessage = messageList.get(messageSize - 1);
    prevMessage.setShowTime(true);
    boolean needFindRobotMessage;
    if (calculateRobot &&
        (serverMinValidRobotMessageTimeMills <= 0 ||
            prevMessage.getLocalSortSeq() > serverMinValidRobotMessageTimeMills)) {
      prevMessage.setShowNemMessage(true);
      needFindRobotMessage = false;
    } else {
      prevMessage.setShowNemMessage(false);
      needFindRobotMessage = true;
    }
    long prevTimeLabelTime = prevMessage.getSentTime();
    long prevShowTimeForReadMsgTime = prevMessage.getSentTime();
    for (int msgIndex = messageSize - 2; msgIndex >= 0; msgIndex--) {
      Message2 message = messageList.get(msgIndex);
      // A message with an id above firstUnreadMessageId is labeled when it comes more than 3
      // minutes after the previous message. Other messages need more than 5 minutes since the last
      // labeled message.
      if (message.getMessageId() > firstUnreadMessageId) {
        if (message.getSentTime() - prevTimeLabelTime > INTERVAL_THREE_MINUTE) {
          message.setShowTime(true);
          prevShowTimeForReadMsgTime = message.getSentTime();
        } else {
          message.setShowTime(false);
        }
      } else {
        if (message.getSentTime() - prevShowTimeForReadMsgTime > INTERVAL_FIVE_MINUTE) {
          message.setShowTime(true);
          prevShowTimeForReadMsgTime = message.getSentTime();
        } else {
          message.setShowTime(false);
        }
      }
      prevTimeLabelTime = message.getSentTime();

      // The loop marks at most one message: the first whose localSortSeq is above the threshold
      // while the previous one's is not. With threshold 100 and seqs 90, 95, 120, only 120 is
      // marked.
      if (!needFindRobotMessage || prevMessage.getLocalSortSeq() > serverMinValidRobotMessageTimeMills
          || message.getLocalSortSeq() <= serverMinValidRobotMessageTimeMills) {
        message.setShowNemMessage(false);
      } else {
        needFindRobotMessage = false;
        message.setShowNemMessage(true);
      }
      prevMessage = message;
    }
  }
}
