/*
 * Holds one buffered line, with its level, tag, time, process, task and thread beside the
 * formatted content, all fixed at construction.
 */
package app.log2;

/**
 * One log line waiting in a buffer; content is the formatted line.
 */
public final class LogRecord {
    public final int logLevel;
    public final String tag;
    public final long timeStamp;
    public final long pid;
    public final String taskName;
    public final String threadName;
    public final String content;

    public LogRecord(int logLevel, String tag, long timeStamp, long pid, String taskName,
                      String threadName, String content) {
        this.logLevel = logLevel;
        this.tag = tag;
        this.timeStamp = timeStamp;
        this.pid = pid;
        this.taskName = taskName;
        this.threadName = threadName;
        // A null content becomes an empty string, so LogBuffer.add can take its length; the other
        // fields are stored as given, nulls included.
        this.content = content == null ? "" : content;
    }
}
