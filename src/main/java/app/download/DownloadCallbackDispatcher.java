/*
 * Process-wide relay that forwards download events to at most one DownloadCallback; each dispatch
 * checks for null, so events raised before setCallback, or after the callback is set to null, are
 * dropped silently.
 */
package app.download;

public class DownloadCallbackDispatcher {
    public DownloadCallback callback;

    /**
     * Holder idiom: INSTANCE is built only when getInstance first touches this class, and JVM
     * class initialization makes that single creation thread-safe.
     */
    public static final class DispatcherHolder {
        public static final DownloadCallbackDispatcher INSTANCE =
                new DownloadCallbackDispatcher();
    }

    public static DownloadCallbackDispatcher getInstance() {
        return DispatcherHolder.INSTANCE;
    }

    public synchronized void onNetworkChanged(int networkType) {
        if (callback != null) {
            callback.onNetworkChanged(networkType);
        }
    }

    public synchronized void onTaskAdded(DownloadTask downloadTask) {
        if (callback != null) {
            callback.onTaskAdded(downloadTask);
        }
    }

    public synchronized void onTaskRemoved(DownloadTask downloadTask) {
        if (callback != null) {
            callback.onTaskRemoved(downloadTask);
        }
    }

    public void setCallback(DownloadCallback callback) {
        this.callback = callback;
    }
}
