/*
 * Receives a page of Message2 with a hasMore flag, or an error.
 */
package app.core.im;

import app.core.im.task.Message2;

import java.util.List;

public interface ConversationListListener {
  void onList(boolean hasMore, List<Message2> list);

  void onError(int code, String msg);
}
