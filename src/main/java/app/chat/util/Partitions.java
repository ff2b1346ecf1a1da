/*
 * Splits a list into consecutive fixed-size chunks, returned as a view whose chunks are subList
 * views of the source. A non-positive size, or a list shorter than size, comes back whole in a
 * one-element list.
 */
package app.chat.util;

import java.math.RoundingMode;
import java.util.AbstractList;
import java.util.Collections;
import java.util.List;
import java.util.RandomAccess;

public class Partitions {
  public static class Partition<T> extends AbstractList<List<T>> {
    public final List<T> list;
    public final int size;

    public Partition(List<T> list, int size) {
      this.list = list;
      this.size = size;
    }

    @Override
    public List<T> get(int index) {
      if (isOutOfBounds(index, size())) {
        return Collections.emptyList();
      }
      // With 10 elements and size 3, size() is 4 and the chunks are [0,3), [3,6), [6,9) and
      // [9,10). An index at or past size() yields an empty list.
      int start = (index * size);
      int end = Math.min(start + size, list.size());
      return list.subList(start, end);
    }

    @Override
    public boolean isEmpty() {
      return list.isEmpty();
    }

    @Override
    public int size() {
      return IntRounding.divide(list.size(), size, RoundingMode.CEILING);
    }

    public final boolean isOutOfBounds(int index, int size) {
      return index >= size;
    }
  }

  public static class RandomAccessPartition<T> extends Partition<T> implements RandomAccess {
    public RandomAccessPartition(List<T> list, int size) {
      super(list, size);
    }
  }

  public static <T> List<List<T>> partition(List<T> list, int size) {
    if (size <= 0 || CollectionUtils.sizeOf(list) < size) {
      return Collections.singletonList(list);
    }
    if (list instanceof RandomAccess) {
      return new RandomAccessPartition<>(list, size);
    }
    return new Partition<>(list, size);
  }
}
