/*
 * Receives network-change, task-added and task-removed events, relayed through
 * DownloadCallbackDispatcher once a callback is registered there.
 */
package app.download;

public interface DownloadCallback {


    /**
     * 网络变化通知
     */
    void onNetworkChanged(int networkType);

    /**
     * 添加了新的Download Task
     */
    void onTaskAdded(DownloadTask downloadTask);

    /**
     * 移除了Download Task
     */
    void onTaskRemoved(DownloadTask downloadTask);
}
