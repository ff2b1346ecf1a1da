package app.core.common.base.thread;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Background work of the message code: execute, run, runAsync and runInBackground queue a task on
 * one shared pool; post runs it on the main thread. The named executors back the Rx schedulers of
 * ThreadPools.
 */
public final class ThreadHelper {
    private static final ExecutorService SHARED = newNamedExecutor("im-worker", 4);
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ThreadHelper() {}

    public static void execute(Runnable task) {
        SHARED.execute(task);
    }

    public static void run(Runnable task) {
        SHARED.execute(task);
    }

    public static void runAsync(Runnable task) {
        SHARED.execute(task);
    }

    public static void runInBackground(Runnable task) {
        SHARED.execute(task);
    }

    public static void post(Runnable task) {
        MAIN.post(task);
    }

    /** A pool of at most size daemon threads named name-1, name-2, ...; idle threads end. */
    public static ThreadPoolExecutor newNamedExecutor(String name, int size) {
        AtomicInteger count = new AtomicInteger();
        ThreadPoolExecutor pool = new ThreadPoolExecutor(size, size, 60L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<>(), runnable -> {
                    Thread thread = new Thread(runnable, name + "-" + count.incrementAndGet());
                    thread.setDaemon(true);
                    return thread;
                });
        pool.allowCoreThreadTimeOut(true);
        return pool;
    }

    public static ExecutorService newDefaultExecutor() {
        return newNamedExecutor("im-io", Math.max(2, Runtime.getRuntime().availableProcessors()));
    }
}
