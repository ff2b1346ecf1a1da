package base.platform.async.runtime.executor;

import app.util2.ThreadPools;

/**
 * Runs startup work off the main thread, on the app's shared I/O pool.
 */
public final class AsyncExecutor {

    public static void execute(Runnable task) {
        ThreadPools.ioExecutor.execute(task);
    }
}
