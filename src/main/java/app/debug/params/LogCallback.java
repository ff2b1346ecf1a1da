/*
 * Receives each log entry as a path and content, and receives errors separately.
 */
package app.debug.params;

/**
 * description: 内容回调
 */
public interface LogCallback {

    void onLog(String path, String content);

    void onError(Throwable e);
}
