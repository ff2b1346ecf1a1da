package app.download;

/**
 * Per-task callbacks. onError may throw any Throwable, so callers must guard it. onConnected and
 * onProgress3 carry bytes loaded so far and the total.
 */
public interface DownloadListener {

    /**
     * pending
     *
     * @param task DownloadTask
     */
    void onPending(DownloadTask task);

    /**
     * 进度更新
     *
     * @param task         {@link DownloadTask}.
     * @param loadedBytes  loadedBytes
     * @param totalBytes   totalBytes
     */
     void onProgress3(DownloadTask task, long loadedBytes, long totalBytes);

    /**
     * 开始连接
     *
     * @param task {@link DownloadTask}
     */
    void onConnected(DownloadTask task, final long loadedBytes, long totalBytes);

    /**
     * 下载成功，
     *
     * @param task DownloadTask
     */
    void onCompleted(DownloadTask task);

    /**
     * 停止
     */
    void onStopped(DownloadTask task);

    /**
     * 错误
     *
     * @param task DownloadTask
     */
    void onError(DownloadTask task) throws Throwable;
}
