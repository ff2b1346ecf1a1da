/*
 * Destination for upload log lines, taking a tag, a message and an optional throwable.
 */
package app.upload.core;

public interface UploadLogSink {
    void info(String tag, String msg);
    void error(String tag, String msg, Throwable throwable);
}
