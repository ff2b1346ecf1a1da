package sdk.core.thread;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/** Runs work off the main thread on one shared pool. */
public final class ThreadHelper {
  private static final ThreadPoolExecutor EXECUTOR = newThreadPool("sdk-worker", 4);

  public static void execute(Runnable runnable) {
    EXECUTOR.execute(runnable);
  }

  public static void runInBackground(Runnable runnable) {
    EXECUTOR.execute(runnable);
  }

  public static void runAsync(Runnable runnable) {
    EXECUTOR.execute(runnable);
  }

  /** A pool of at most {@code size} daemon threads named after {@code name}. */
  public static ThreadPoolExecutor newThreadPool(String name, int size) {
    AtomicInteger count = new AtomicInteger();
    ThreadFactory factory = runnable -> {
      Thread thread = new Thread(runnable, name + "-" + count.incrementAndGet());
      thread.setDaemon(true);
      return thread;
    };
    ThreadPoolExecutor pool = new ThreadPoolExecutor(size, size, 60L, TimeUnit.SECONDS,
        new LinkedBlockingQueue<>(), factory);
    pool.allowCoreThreadTimeOut(true);
    return pool;
  }
}
