/*
 * Process-wide atomic counters with ready-made RxJava callbacks: callCounter adds one to callCount
 * per run, and errorCounter adds one to errorCount, ignoring the throwable.
 */
package app.net.counter;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * The RxJava call counters
 */
public class CallCounters {
    public static final AtomicInteger callCount = new AtomicInteger(0);
    public static final AtomicInteger errorCount = new AtomicInteger(0);
    public static final Action callCounter = callCount::incrementAndGet;
    public static final Consumer<Throwable> errorCounter = throwable -> errorCount.incrementAndGet();
}
