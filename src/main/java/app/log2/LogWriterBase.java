package app.log2;

import android.os.Process;

/**
 * Filters log calls by level and formats them into lines; the subclass decides where a line goes.
 */
public abstract class LogWriterBase {
    public final int logLevel;
    public final boolean enabled;
    public final LogFormat logFormat;

    public LogWriterBase(int logLevel, boolean enabled, LogFormat logFormat) {
        this.logLevel = logLevel;
        this.enabled = enabled;
        this.logFormat = logFormat;
    }

    /** Writes one line when the writer is enabled and the level is at least logLevel. */
    public void log(int level, String tag, String message) {
        if (!enabled || level < logLevel) {
            return;
        }
        long now = System.currentTimeMillis();
        long pid = Process.myPid();
        String threadName = Thread.currentThread().getName();
        String taskName = logFormat.processName;
        writeLog(level, tag, now, pid, taskName, threadName,
                logFormat.format(level, tag, now, pid, taskName, threadName, message));
    }

    public abstract void writeLog(int logLevel, String tag, long timeStamp, long pid, String taskName,
                                  String threadName, String content);
}
