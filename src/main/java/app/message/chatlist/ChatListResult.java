/*
 * Carries one loaded page of chat messages in its public items list and always reports that more
 * exist.
 */
package app.message.chatlist;

import app.core.im.task.Message2;
import app.model.response.page.Pageable;

import java.util.List;

public class ChatListResult implements Pageable<Message2> {
  public List<Message2> items;

  @Override
  public List<Message2> getItems() {
    return items;
  }

  @Override
  public boolean hasMore() {
    return true;
  }
}
