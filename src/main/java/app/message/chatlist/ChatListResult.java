package app.message.chatlist;

import app.core.im.task.ChatMessage;
import app.model.response.page.Pageable;

import java.util.List;

/**
 * A page of chat messages for ChatListLoader.
 */
public class ChatListResult implements Pageable<ChatMessage> {
  public List<ChatMessage> items;

  @Override
  public List<ChatMessage> getItems() {
    return items;
  }

  @Override
  public boolean hasMore() {
    // Always true, so a result never ends paging by itself.
    return true;
  }
}
