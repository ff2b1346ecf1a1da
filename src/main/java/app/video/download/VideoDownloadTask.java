/*
 * Saves a feed's video into the DCIM videos folder while a progress dialog is shown. Once storage
 * permission is granted, startDownload chains three stages. loadSource uses a local file or
 * fetches the remote video through VideoCacheFetcher, prepareSource yields a watermarked copy by
 * reuse or export, and copyToCache copies it to DCIM and scans it. The dialog, disposable and
 * progress fields are shared: a self-reposting runnable fakes progress up to 350, the download and
 * watermark stages fill 350 to 850 and 850 to 1000, and dismissing the dialog stops further
 * updates. Each callback forwards to listener, whose default shows toasts.
 */
package app.video.download;

import android.annotation.SuppressLint;

import com.dalrario.kwik.feedoperator.R;
import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.util.ToastUtil;

import app.common.ui.ResourceUtils;
import app.core.AppDirs;
import app.export.VideoExporter;
import app.fragment.LoadingDialog;
import app.media.feed.PlayableUrl;
import app.media.util.MediaUtils;
import app.media.util.PermissionHelper;
import app.media.util.ShareDialogFactory;
import app.media.util.WatermarkExporter;
import app.page.ThemedPageActivity;
import app.util.file.FileNameUtils;
import app.storage.FileUtils;
import app.util2.DialogUtils;
import app.util2.ThreadUtils;

import androidx.annotation.NonNull;

import app.network.scheduler.RxSchedulers;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import app.base.main.feed.util.FeedUtils;

import java.io.File;

/**
 * class for download video task, it does such things:
 *
 *  1. download or fetch video from remote source
 *  2. export watermark if needed
 *  3. copy video cache to sdcard
 */
public final class VideoDownloadTask implements DownloadListener {

    public final Feed feed;

    // UI
    public final ThemedPageActivity activity;
    /**
     * Created by showProgressDialog, which startDownload calls before the progress runnable or any
     * stage writes to it.
     */
    public LoadingDialog progressDialog;

    // download and transform
    public Disposable disposable;

    // faked progress
    public int progress;

    // listener
    public DownloadListener listener = new DownloadListener() {

        @Override
        public void onEnd(PlayableUrl feedVideoCache) {
            String tip = "onDownloadEnd() called with: " +
                    "feedVideoCache = [" + feedVideoCache + "]";
        }

        @Override
        public void onError(Throwable t) {
            // Shows the failure toast whatever t holds, including the null that startDownload's
            // error handler passes.
            String tip = "onFailed() called with: throwable = [" + t + "]";

            // Toast UI error message
            ToastUtil.error(R.string.video_download_failed);
        }

        @Override
        public void onCancel() {
        }

        @Override
        public void onSuccess(@NonNull String absolutePath) {
            String tip = "onDownloaded() called with: path = [" + absolutePath + "]";

            // Toast UI success message
            ToastUtil.normal(R.string.video_download_success);
        }

        @Override
        public void onStart() {
            DownloadCallbacks.logStart(this);
        }

        @Override
        public void onResume() {
            DownloadCallbacks.logResume(this);
        }

        @Override
        public void onPause() {
            DownloadCallbacks.logPause(this);
        }
    };
    /**
     * Nothing in this class sets it, so it stays false unless a caller assigns it;
     * showProgressDialog reads it for setKeepAnimating.
     */
    public boolean cancelable;

    // faked progress increase
    public Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            // Adds 1 every 30 ms until 350, roughly 10.5 seconds in all; if a real update has
            // already set progress to 350 or more, the loop stops on its next run.
            if (progress < 350) {
                progress++;
                progressDialog.setProgressAnimated(progress, true);
                ThreadUtils.postDelayed(progressTask, 30);
            }
        }
    };
    /**
     * Set by onResume at the start of loadSource and cleared when the dialog is dismissed;
     * download progress outside that window is ignored.
     */
    public boolean downloading;

    public VideoDownloadTask(ThemedPageActivity activity, Feed feed) {
        this.activity = activity;
        this.feed = feed;
    }

    /**
     * generate cache file for export video cache to sdcard
     */
    public static File cacheFileFor(File videoCache) {
        // Example: a source whose absolute path hashes to 123 and is named 42_cache.mp4 gives
        // 123_42_cache.mp4, then 123_42.mp4 once every _cache is removed below.
        String fileName = videoCache.getAbsolutePath().hashCode()
                + "_"
                + FileNameUtils.getName(videoCache.getPath());
        fileName = fileName.replaceAll("_cache", "");
        return new File(AppDirs.getDcimVideosDir(), fileName);
    }

    public void showProgressDialog() {
        progressDialog = ShareDialogFactory.createSharingDialog();
        progressDialog.setLabelRes(R.string.downloading_ellipsis);
        progressDialog.setKeepAnimating(isCancelable());
        // Cancelling disposes the chain, so no later stage runs or reports a result; nulling the
        // field makes a second cancel a no-op.
        progressDialog.setCancelListener(dialog -> {
            if (disposable != null) {
                disposable.dispose();
                disposable = null;
            }
        });
        // Runs however the dialog closes, including the doFinally in startDownload, so the
        // fake-progress loop and late download updates stop with it.
        progressDialog.setDismissListener(dialog -> {
            ThreadUtils.removeCallbacks(progressTask);
            downloading = false;
        });
        DialogUtils.showDialog(activity, progressDialog);
    }

    public void startDownload() {
        showProgressDialog();
        disposable = loadSource()
                .flatMap(this::prepareSource)
                .flatMap(this::copyToCache)
                .doOnDispose(this::onStart)
                .observeOn(RxSchedulers.IoScheduler)
                .doOnNext(path -> {
                    // Holds the final path for 300 ms on the IO scheduler, so the app scheduler is
                    // not blocked before success is reported.
                    Thread.sleep(300);
                })
                .observeOn(RxSchedulers.AppSchedulers)
                .doFinally(() -> progressDialog.dismiss())
                .subscribe(this::onSuccess, throwable -> {
                    throwable.printStackTrace();
                    // The failure is only printed; the listener receives null rather than the
                    // throwable.
                    onError(null);
                });
        ThreadUtils.post(progressTask);
    }

    public void updateDownloadProgress(float progress) {
        if (!downloading) {
            return;
        }

        // Maps a 0 to 1 fraction onto 350 to 850: 0.5 gives 600, and the 1.0 from a found local
        // file gives 850.
        this.progress = (int) (350 + 500 * progress);
        String tip = "update download progress: " + this.progress + ", " + progress;
        progressDialog.setProgressAnimated(this.progress, true);
    }

    public void updateWatermarkProgress(Double p) {
        // Maps onto the last band, 850 to 1000: 0.4 gives 910, and 1.0 gives 1000.
        this.progress = (int) (850 + 150 * p);
        String tip = "update watermark progress: " + this.progress + ", " + p;
        progressDialog.setProgressAnimated(this.progress, true);
    }

    @Override
    public void onStart() {
        listener.onStart();
    }

    @Override
    public void onResume() {
        downloading = true;
        listener.onResume();
    }

    @Override
    public void onPause() {
        listener.onPause();
    }

    @Override
    public void onEnd(PlayableUrl feedVideoCache) {
        String tip = "onDownloadEnd() called with: " +
                "feedVideoCache = [" + feedVideoCache + "]";
        listener.onEnd(feedVideoCache);
    }

    public boolean isCancelable() {
        return cancelable;
    }

    @Override
    public void onError(Throwable t) {
        String tip = "onFailed() called with: throwable = [" + t + "]";
        listener.onError(t);
    }

    @Override
    public void onCancel() {
        listener.onCancel();
    }

    public Observable<String> prepareSource(PlayableUrl cache) {
        onPause();
        Observable<String> watermarkObservable = null;
        // A source already marked as watermarked is used as is. Otherwise a non-empty watermarked
        // copy from an earlier export is reused, and only when neither applies is a new export
        // run.
        if (cache.withWatermark) {
            watermarkObservable = Observable.just(cache.localUrl)
                    .doOnNext(path -> {
                        updateWatermarkProgress(1.0);
                    });
        }
        File source = new File(cache.localUrl);
        File watermarkPath = WatermarkExporter.getWatermarkCachePath(source);
        if (watermarkObservable == null && watermarkPath.exists() && watermarkPath.length() > 0) {
            watermarkObservable = Observable.just(watermarkPath.getAbsolutePath())
                    .doOnNext(path -> {
                        updateWatermarkProgress(1.0);
                    });
        }
        if (watermarkObservable == null) {
            String title = ResourceUtils.getString(R.string.watermark_title);
            final VideoExporter exporter = new VideoExporter(
                    source, watermarkPath, title, feed.mUser, false, 1
            );
            watermarkObservable = WatermarkExporter.exportProgress(activity, exporter)
                    .observeOn(RxSchedulers.AppSchedulers)
                    .doOnNext(this::updateWatermarkProgress)
                    .filter(progress -> exporter.isFinished())
                    .map(progress -> watermarkPath.getAbsolutePath())
                    .firstOrError()
                    .toObservable();
        }
        return watermarkObservable.doOnNext((Consumer<String>) path -> onCancel());
    }

    public Observable<String> copyToCache(String cacheUrl) {
        return Observable.fromCallable(() -> {
            File videoCache = new File(cacheUrl);
            File dcimCache = cacheFileFor(videoCache);
            String path = dcimCache.getAbsolutePath();
            // An existing DCIM file with the same derived name is kept, not overwritten; the media
            // scan runs either way.
            boolean exists = FileUtils.exists(path);
            if (!exists) {
                FileUtils.copy(videoCache, dcimCache);
            }
            MediaUtils.scanMedia(path);
            return path;
        });
    }

    @SuppressLint("CheckResult")
    public void startDownloadWithPermission() {
        // On denial the task fails through onError, showing the failure toast, and no dialog is
        // opened.
        PermissionHelper.requestWriteStorageWithFallback(
                activity,
                () -> {
                    startDownload();
                },
                () -> {
                    onError(new RuntimeException("No storage permission"));
                }
        );
    }

    public Observable<PlayableUrl> fetchRemoteVideo() {
        return VideoCacheFetcher.fetchVideoCache(feed, null);
    }

    @Override
    public void onSuccess(String absolutePath) {
        String tip = "onDownloaded() called with: path = [" + absolutePath + "]";
        listener.onSuccess(absolutePath);
    }

    public Observable<PlayableUrl> loadSource() {
        onResume();
        File localFile = FeedUtils.getLocalFileOrEmpty(feed);
        // A local file skips the remote fetch and jumps progress straight to 850, the end of the
        // download band.
        Observable<PlayableUrl> one = localFile.exists() ? Observable
                .just(new PlayableUrl(localFile.getAbsolutePath(), false))
                .doOnNext(cache -> {
                    updateDownloadProgress(1.0f);
                }) : fetchRemoteVideo();
        return one.doOnNext(this::onEnd);
    }
}
