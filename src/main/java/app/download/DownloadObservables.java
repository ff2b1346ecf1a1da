/*
 * Wraps a DownloadTask in an RxJava Observable that creates the task on subscription, on the IO
 * scheduler. The listener emits the task on each onConnected call, which
 * DownloadTask.notifyProgress makes on progress. It emits and completes on onPending, which
 * notifySuccess calls, and errors on onStopped. Disposing stops the task by the id createTask
 * returned.
 */
package app.download;

import android.text.TextUtils;

import io.reactivex.Observable;
import app.network.scheduler.RxSchedulers;

import java.io.File;

public final class DownloadObservables {
    public static Observable<DownloadTask> createDownloadObservable(final String s, final File f) {
        // A blank URL or a null file gives an Observable that errors with
        // IllegalArgumentException, before any task is created.
        if (TextUtils.isEmpty(s) || f == null) {
            return Observable.error(new IllegalArgumentException("Illegal argument"));
        }
        // Created outside the emitter so the dispose hook can read the id that the subscribe
        // lambda stores in it.
        final DownloadOptions download = new DownloadOptions();
        return Observable.<DownloadTask>create(novaObservableEmitter -> {
            final DownloadTask.DownloadTaskBuilder downloadTaskBuilder = new DownloadTask.DownloadTaskBuilder(s);
            downloadTaskBuilder.setDestinationDir(f.getParent());
            downloadTaskBuilder.setDestinationFileName(f.getName());
            // 3 sets both network bits, so DownloadTask.restart does not refuse a mobile network.
            downloadTaskBuilder.setAllowedNetworkTypes(3);
            download.priority = DownloadManager.getInstance().createTask(downloadTaskBuilder, new DownloadListenerAdapter() {
                @Override
                public void onPending(final DownloadTask downloadTask) {
                    // The task is cancelled in DownloadManager before it is emitted and the stream
                    // completes.
                    DownloadManager.getInstance().cancelTask(downloadTask);
                    novaObservableEmitter.onNext(downloadTask);
                    novaObservableEmitter.onComplete();
                }

                @Override
                public void onConnected(final DownloadTask downloadTask, long n, long n2) {
                    super.onConnected(downloadTask, n, n2);
                    novaObservableEmitter.onNext(downloadTask);
                }

                @Override
                public void onStopped(final DownloadTask downloadTask) {
                    novaObservableEmitter.onError(new Throwable("Cancel download task"));
                }
            });
        }).subscribeOn(RxSchedulers.IoScheduler).doOnDispose(() -> DownloadManager.getInstance().stop(download.priority));
    }

    public static class DownloadOptions
    {
        public int priority;

        public DownloadOptions() {
        }
    }
}
