/*
 * Collects every batch passed to sendBatch in the public items list, and empties that list after
 * the parent's discard runs.
 */
package app.realtimelog.cache;

import java.util.ArrayList;
import java.util.List;

public final class ListDataBuffer<T> extends BatchBuffer<T> {

  public List<T> items = new ArrayList<>();

  @Override
  public void sendBatch(List<T> dataList) {
    items.addAll(dataList);
  }

  @Override
  public void discard() {
    super.discard();
    items.clear();
  }
}
