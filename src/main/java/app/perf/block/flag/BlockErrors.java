package app.perf.block.flag;

import app.block.report.BlockEventReporter;
import perf.common.PerfLog;

/**
 * Errors of the block monitor's own set-up: reported ones go to the monitor listener as
 * exceptions, logged ones only to the perf log.
 */
public final class BlockErrors {
    private BlockErrors() {
    }

    public static void reportError(Exception exception) {
        BlockEventReporter.getInstance().reportException(exception);
    }

    public static void logError(Exception exception) {
        PerfLog.warning("block monitor error: %s", exception);
    }
}
