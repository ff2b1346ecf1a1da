package app.evmero.log.stats;

import com.kuaishou.protobuf.log.nano.ClientLog;

import app.evmero.log.LogManager;

/**
 * Sends the app usage gathered since the last report (see UsageTimeTracker).
 */
public final class StatsFlusher {
    private static final StatsFlusher INSTANCE = new StatsFlusher();

    public static StatsFlusher get() {
        return INSTANCE;
    }

    public void flush() {
        ClientLog.ReportEvent event = UsageTimeTracker.getInstance().takePending();
        if (event != null) {
            LogManager.getInstance().enqueueOrReport(event, 4);
        }
    }
}
