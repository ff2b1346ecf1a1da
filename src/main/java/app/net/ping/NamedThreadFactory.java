/*
 * Builds non-daemon, normal-priority threads named from a fixed prefix, the given name, a
 * process-wide factory number and a per-factory thread counter, so the second thread of the first
 * factory named "net" is "BeU-net-1-2".
 */
package app.net.ping;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class NamedThreadFactory implements ThreadFactory {
  public static final AtomicInteger poolNumber = new AtomicInteger(1);

  public final ThreadGroup group;

  public final AtomicInteger threadNumber = new AtomicInteger(1);

  public final String namePrefix;

  public NamedThreadFactory(final String name) {
    SecurityManager s = System.getSecurityManager();
    group = (s != null) ? s.getThreadGroup() : Thread.currentThread().getThreadGroup();
    // poolNumber is static, so each new factory takes the next number even when two factories
    // share a name.
    namePrefix = "BeU-" + name + "-" + poolNumber.getAndIncrement() + "-";
  }

  @Override
  public Thread newThread(final Runnable r) {
    Thread t = new Thread(group, r, namePrefix + threadNumber.getAndIncrement(), 0);
    if (t.isDaemon())
      t.setDaemon(false);
    if (t.getPriority() != Thread.NORM_PRIORITY)
      t.setPriority(Thread.NORM_PRIORITY);
    return t;
  }
}
