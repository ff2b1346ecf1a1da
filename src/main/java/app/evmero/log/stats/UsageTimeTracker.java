package app.evmero.log.stats;

import com.kuaishou.protobuf.log.nano.ClientLog;

/**
 * App usage time not reported yet: each usage tick records the usage so far and the event that
 * reports it; a flush sends that event, and leaving the foreground (which reports the usage
 * itself) resets it.
 */
public final class UsageTimeTracker {
    private static final UsageTimeTracker INSTANCE = new UsageTimeTracker();

    private long pendingTime;
    private ClientLog.ReportEvent pendingEvent;

    public static UsageTimeTracker getInstance() {
        return INSTANCE;
    }

    public synchronized long getPendingTime() {
        return pendingTime;
    }

    public synchronized void record(long duration, ClientLog.ReportEvent event) {
        pendingTime = duration;
        pendingEvent = event;
    }

    /** The recorded event, handed over once; usage starts again from zero. */
    public synchronized ClientLog.ReportEvent takePending() {
        ClientLog.ReportEvent event = pendingEvent;
        reset();
        return event;
    }

    public synchronized void reset() {
        pendingTime = 0;
        pendingEvent = null;
    }
}
