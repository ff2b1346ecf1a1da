/*
 * Pairs a captured stack trace with its capture time; stackHash lets the reporter merge identical
 * neighbouring samples, and isIdle supplies the runIdle flag of each reported sample.
 */
package app.block.stack;

import java.util.Arrays;

import perf.common.StackTraces;

public class StackSample {
    public StackTraceElement[] stackTrace;
    public long timestamp;

    public StackSample(StackTraceElement[] stackTrace, long sampleTime) {
        this.stackTrace = stackTrace;
        this.timestamp = sampleTime;
    }

    /**
     * Arrays.hashCode depends on every element in order, so equal traces give equal hashes, though
     * different traces can still collide.
     */
    public int stackHash() {
        return Arrays.hashCode(stackTrace);
    }

    // The main thread is idle while it waits for the next message in nativePollOnce.
    public boolean isIdle() {
        if (stackTrace == null) {
            return false;
        }
        return "android.os.MessageQueue".equalsIgnoreCase(stackTrace[0].getClassName())
                && "nativePollOnce".equalsIgnoreCase(stackTrace[0].getMethodName());
    }

    @Override
    public String toString() {
        return "\n调用栈: " + StackTraces.format(stackTrace);
    }
}
