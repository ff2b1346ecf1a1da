/*
 * Counts remaining retries down atomically from a starting value kept as total; consumeRetry
 * returns the value after decrementing, so 2 yields 1, 0, then -1.
 */
package app.upload;

import java.util.concurrent.atomic.AtomicInteger;

public class RetryCounter {

  public final AtomicInteger remaining = new AtomicInteger();
  public final int total;

  public RetryCounter(int val) {
    remaining.set(val);
    total = val;
  }

  public int consumeRetry() {
    return remaining.decrementAndGet();
  }

  public int getRemaining() {
    return remaining.get();
  }

  public int getTotal() {
    return total;
  }

}
