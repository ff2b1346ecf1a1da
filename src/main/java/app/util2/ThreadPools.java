/*
 * Shared executors: httpExecutor keeps at most 8 threads and queues extra tasks without bound
 * instead of rejecting them, while ioExecutor creates threads as needed and reuses idle ones.
 */
package app.util2;

import app.net.ping.NamedThreadFactory;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ThreadPools {
    public static final ExecutorService httpExecutor = new ThreadPoolExecutor(8, 8, 60, TimeUnit.SECONDS,
            new LinkedBlockingQueue<>(), new NamedThreadFactory("http-thread"));
    public static final ExecutorService ioExecutor = Executors.newCachedThreadPool(new NamedThreadFactory("io-thread"));
}
