/*
 * Receives a loaded non-null Message2 list and code; public total defaults to 0.
 */
package app.core.im;

import app.core.im.task.Message2;

import androidx.annotation.NonNull;

import java.util.List;

public abstract class ConversationLoader {
  public int total = 0;

  public abstract void onLoaded(int code, @NonNull List<Message2> list);

  public int getTotal() {
    return total;
  }
}
