/*
 * Gives every DownloadListener callback an empty body, plus an extra onFailure hook, so subclasses
 * override only what they need. DownloadTask.notifyFailure calls onFailure only on listeners that
 * extend this class.
 */
package app.download;

public class DownloadListenerAdapter implements DownloadListener {
    @Override
    public void onPending(final DownloadTask downloadTask) {
    }

    @Override
    public void onProgress3(final DownloadTask downloadTask, final long n, final long n2) {
    }

    @Override
    public void onConnected(final DownloadTask downloadTask, final long n, final long n2) {
    }

    @Override
    public void onCompleted(final DownloadTask downloadTask) {
    }

    @Override
    public void onStopped(final DownloadTask downloadTask) {
    }

    @Override
    public void onError(final DownloadTask downloadTask) throws Throwable {
    }

    public void onFailure(final DownloadTask downloadTask, final Throwable t) {
    }
}
