/*
 * Reuses StackRecord objects through a shared pool: obtain takes one from the pool or makes a new
 * one and fills it, and recycle clears it and puts it back.
 */
package app.block.trace;

import java.util.LinkedList;
import java.util.List;

public class StackRecord {

  public String label;
  public StackTraceElement[] stackTrace;
  public long timestamp;

  public static final List<StackRecord> pool = new LinkedList<StackRecord>();

  public static StackRecord obtain(String label, long timestamp, StackTraceElement[] traces) {
    StackRecord record;
    synchronized (pool) {
      if (pool.isEmpty()) {
        record = new StackRecord();
      } else {
        record = pool.remove(0);
      }
    }

    record.label = label;
    record.timestamp = timestamp;
    record.stackTrace = traces;

    return record;
  }

  /**
   * A recycled record must not be used afterwards, since obtain may hand it out again.
   */
  public void recycle() {
    label = null;
    timestamp = 0;
    stackTrace = null;
    synchronized (pool) {
      pool.add(this);
    }
  }

}
