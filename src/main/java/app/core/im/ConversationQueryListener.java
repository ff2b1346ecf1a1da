/*
 * Receives a Conversation list together with a cursor string and total count.
 */
package app.core.im;

import java.util.List;

public interface ConversationQueryListener {
  void onResult(List<Conversation> list, String cursor, int total);
}
