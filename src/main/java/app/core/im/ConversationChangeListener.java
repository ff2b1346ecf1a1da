/*
 * Receives lists of Conversation added to or removed from a category.
 */
package app.core.im;

import java.util.List;

public interface ConversationChangeListener {

  void onAdd(int category, List<Conversation> list);

  void onRemove(int category, List<Conversation> list);
}
