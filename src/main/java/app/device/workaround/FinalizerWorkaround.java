/*
 * Stops the runtime's finalizer watchdog daemon through reflection, at most once per process. The
 * flag is set before the reflection runs, so later calls return early even if the attempt failed.
 */
package app.device.workaround;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class FinalizerWorkaround extends Workaround {

  /**
   * Volatile so a value set on one thread is seen by the others; it is shared by all instances.
   */
  public static volatile boolean finalizerStopped = false;

  public static SdkRange newBuilder() {
    return new FinalizerWorkaroundBuilder();
  }

  public FinalizerWorkaround(WorkaroundBuilder builder) {
    super(builder);
  }

  // Stops the finalizer watchdog daemon, once per process.
  @Override
  public void apply() {
    if (finalizerStopped || shouldSkip()) {
      return;
    }
    finalizerStopped = true;
    try {
      // Reaches the runtime's internal watchdog singleton through its static INSTANCE field.
      final Class<?> finalizerClazz = Class.forName("java.lang.Daemons$FinalizerWatchdogDaemon");
      final Field field = finalizerClazz.getDeclaredField("INSTANCE");
      field.setAccessible(true);
      final Object finalizer = field.get(null);
      try {
        final Field threadField = finalizerClazz.getSuperclass().getDeclaredField("thread");
        threadField.setAccessible(true);
        // Clearing the daemon's thread field is tried first.
        threadField.set(finalizer, null);
      } catch (Throwable e) {
        e.printStackTrace();
        try {
          // If that field is not accessible, the daemon's stop method is invoked instead.
          final Method stop = finalizerClazz.getSuperclass().getDeclaredMethod("stop");
          stop.setAccessible(true);
          stop.invoke(finalizer);
        } catch (Throwable e1) {
          e1.printStackTrace();
        }
      }
    } catch (Throwable e) {
      // Every failure is printed and swallowed, so apply never throws.
      e.printStackTrace();
    }
  }

  public static final class FinalizerWorkaroundBuilder extends WorkaroundBuilder {
    @Override
    public Workaround build() {
      return new FinalizerWorkaround(this);
    }
  }
}
