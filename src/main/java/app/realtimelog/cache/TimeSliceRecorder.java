/*
 * Records elapsed-realtime intervals: startSlice opens one, endCurrent closes it into slices, and
 * getTotalDuration sums their lengths. merge folds another recorder in. Lists that do not overlap
 * are prepended or appended whole. Otherwise both are interleaved by start time and coalesced
 * through addSlice.
 */
package app.realtimelog.cache;

import android.os.SystemClock;

import java.util.LinkedList;

public class TimeSliceRecorder {

  public final LinkedList<TimeSlice> slices = new LinkedList<>();

  /**
   * The open slice, or null when none is running.
   */
  public TimeSlice current;

  /**
   * Ignored while a slice is open, so repeated calls keep the first start time.
   */
  public void startSlice() {
    if (current != null) {
      return;
    }

    current = new TimeSlice();
    current.start = SystemClock.elapsedRealtime();
  }

  /**
   * Closing with nothing open does nothing.
   */
  public void endCurrent() {
    if (current == null) {
      return;
    }

    current.end = SystemClock.elapsedRealtime();
    slices.addLast(current);
    current = null;
  }

  public long getTotalDuration() {
    long sum = 0;
    for (TimeSlice sl : slices) {
      sum += (sl.end - sl.start);
    }
    return sum;
  }

  public final void addSlice(TimeSlice timeSlice) {
    if (slices.isEmpty()) {
      slices.add(timeSlice);
      return;
    }
    // Only the last slice is tried, so overlapping slices coalesce only when added in start order.
    boolean merged = slices.peekLast().merge(timeSlice);
    if (!merged) {
      slices.add(timeSlice);
    }
  }

  /**
   * 融合两个 @{@link TimeSliceRecorder}, 最后结果融合到第一个 @{@link TimeSliceRecorder} 中
   */
  public TimeSliceRecorder merge(TimeSliceRecorder that) {
    LinkedList<TimeSlice> list0 = that.slices;
    if (list0.isEmpty()) {
      return this;
    }
    if (this.slices.isEmpty()) {
      this.slices.addAll(list0);
      return this;
    }
    // Checks only the outer ends, which relies on both lists being in time order. With this list
    // starting at 50 and that one ending at 40, that list is prepended whole.
    if (this.slices.peekFirst().start > list0.peekLast().end) {
      this.slices.addAll(0, list0);
      return this;
    }
    if (this.slices.peekLast().end < list0.peekFirst().start) {
      this.slices.addAll(list0);
      return this;
    }
    mergeSlices(list0);
    return this;
  }

  public final void mergeSlices(LinkedList<TimeSlice> list0) {
    // Works on copies, so it reads from snapshots while addSlice refills the cleared slices.
    LinkedList<TimeSlice> list1 = new LinkedList<>(slices);
    list0 = new LinkedList<>(list0);

    slices.clear();

    while (!list0.isEmpty() || !list1.isEmpty()) {
      TimeSlice c0 = list0.peekFirst();
      TimeSlice c1 = list1.peekFirst();

      TimeSlice sl;
      if (c0 != null && c1 != null) {
        // On equal starts the slice from this recorder goes first.
        if (c0.start < c1.start) {
          sl = list0.pollFirst();
        } else {
          sl = list1.pollFirst();
        }
      } else if (c0 != null) {
        sl = list0.pollFirst();
      } else {
        sl = list1.pollFirst();
      }

      //noinspection DataFlowIssue
      addSlice(sl);
    }
  }
}
