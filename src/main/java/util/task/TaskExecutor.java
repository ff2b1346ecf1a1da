package util.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs small background jobs (push processing, file splitting) one after another on a single
 * daemon thread, so jobs that touch the same stored state never overlap.
 */
public final class TaskExecutor {
    private static final AtomicInteger COUNT = new AtomicInteger();
    private static final ExecutorService EXECUTOR = new ThreadPoolExecutor(1, 1, 30L, TimeUnit.SECONDS,
            new LinkedBlockingQueue<>(), runnable -> {
                Thread thread = new Thread(runnable, "task-executor-" + COUNT.incrementAndGet());
                thread.setDaemon(true);
                return thread;
            });

    private TaskExecutor() {}

    public static void execute(Runnable task) {
        EXECUTOR.execute(task);
    }
}
