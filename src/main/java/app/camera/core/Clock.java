/*
 * Converts the monotonic nanosecond clock to milliseconds, unaffected by wall-clock changes.
 */
package app.camera.core;

import java.util.concurrent.TimeUnit;

public class Clock {
  public static long monotonicMillis() {
    return TimeUnit.NANOSECONDS.toMillis(System.nanoTime());
  }
}
