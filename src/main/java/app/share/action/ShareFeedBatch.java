/*
 * Shares a whole list of feeds at once: after the share permission request, it shortens a status
 * link, loads each feed's media from the cache, watermarks every completed file and sends the
 * resulting uris with the link text. The work is one RxJava chain held in pendingDisposable, which
 * the progress dialog's cancel listener disposes. showProgress runs before the chain is built, so
 * progressDialog exists when doFinally dismisses it. reportSuccess marks the selection,
 * reportComplete the finished share and reportError a failure or denied permission.
 */
package app.share.action;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.share.R;
import com.dalrario.kwik.share.util.ShareItem;
import com.dalrario.kwik.util.ToastUtil;

import androidx.annotation.NonNull;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import app.common.ui.ResourceUtils;
import app.webutil.HostConfig;
import app.core.DeviceInfo;
import app.feed.data.FeedListHolder;
import app.fragment.LoadingDialog;
import app.media.util.PermissionHelper;
import app.media.util.ShareDialogFactory;
import app.media.util.WatermarkExporter;
import app.page.ThemedPageActivity;
import app.share.dialog.ShareDialogFragment;
import app.share.flow.FileUris;
import app.share.flow.ShareStatusReporter;
import app.share.flow.ShortUrlLoader;
import share.platform.handler.PlatformFactory;
import share.platform.handler.ShareHandler;
import app.share.platform3.ShareTracker;
import share.analytics.ShareReport;
import app.tab.AppContext;
import app.util2.Clipboard;
import app.util2.DialogUtils;
import app.video.download.MediaCacheLoader;
import app.network.scheduler.RxSchedulers;

import java.io.File;
import java.util.ArrayList;

public class ShareFeedBatch extends BaseSharer<Feed> {
    /**
     * Supplies both the feeds to share and, through count, the id that getDefaultPlatformId
     * returns.
     */
    public final FeedListHolder feeds;
    public Disposable pendingDisposable;
    public LoadingDialog progressDialog;

    public ShareFeedBatch(@NonNull ThemedPageActivity activity, @NonNull FeedListHolder holder) {
        // The holder's list must contain at least one feed, because its first element becomes the
        // superclass payload.
        super(activity, holder.feeds.get(0));
        this.platformId = holder.count;
        this.feeds = holder;
        this.report.withStatus(2);
    }

    /**
     * Turns a local file path into a uri another app can read, using the application context.
     */
    public final Uri getShareUri(String path) {
        return FileUris.toShareUri(AppContext.getContext(), path);
    }

    public final void shareMultiple(int platformId, ShareHandler.SharePayload sharePayload) {
        // WhatsApp gets its handler directly, and only when installed; any other id, or WhatsApp
        // missing, falls back to a multi-item chooser with no callback.
        if (platformId == R.id.platform_id_whatsapp) {
            ShareHandler platform = PlatformFactory.create(platformId, host);
            if (platform.isInstalled()) {
                platform.onShareStarted(sharePayload, null);
                return;
            }
        }
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_TEXT, sharePayload.text);
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, sharePayload.imageUris);
        startChooser(intent, null);
    }

    public final void showProgress() {
        progressDialog = ShareDialogFactory.createSharingDialog();
        // Cancelling the dialog aborts the running share pipeline.
        progressDialog.setCancelListener((dialogInterface) -> {
            Disposable disposable = pendingDisposable;
            // The field is cleared after disposing, so a second cancel does nothing.
            if (disposable != null) {
                disposable.dispose();
                pendingDisposable = null;
            }
        });

        DialogUtils.showDialog(host, progressDialog);
    }

    @SuppressLint("CheckResult")
    @Override
    public void onResult(int platformId, int valueId, ShareTracker.Callback callback) {
        // platformId picks the handler from PlatformFactory; valueId is what gets recorded as the platform id.
        setPlatformId(valueId);
        ShareHandler platform = PlatformFactory.create(platformId, host);
        ShareReport shareReport = report;
        shareReport.setPlatformId(valueId);
        shareReport.setPlatformId(platform.getType());
        // This records the selection before permission is known; the outcome is reported later by
        // shareWithWatermark or by the denial runnable.
        reportSuccess(platform, null);
        PermissionHelper.requestShareWithFallback(host, new Runnable() {
            @Override
            public void run() {
                // Runs only if the permission helper calls this runnable; the second runnable
                // records the denial.
                shareWithWatermark(platformId);
            }
        }, new Runnable() {
            @Override
            public void run() {
                reportError(platform, null, "no permission");
            }
        });
    }

    @Override
    public int getDefaultPlatformId() {
        return platformId;
    }

    public final void copyToClipboard(String text) {
        Clipboard.copyText(text);
        ToastUtil.normal(R.string.copyed_to_clipboard);
    }

    public void shareWithWatermark(int platformId) {
        showProgress();
        ShareHandler platform = PlatformFactory.create(platformId, host);
        ShareHandler.SharePayload sharePayload = new ShareHandler.SharePayload();
        // One reporter follows the whole chain, so the download, watermark and cancel events land
        // on the same report.
        ShareStatusReporter shareStatusReporter = new ShareStatusReporter(report, ShareItem.VIDEO.mValueId);

        // Shorten the status link, download every feed, watermark the files and share them together.
        this.pendingDisposable = ShortUrlLoader.shortenUrl(getStatusUrl(), shareStatusReporter).doOnNext((shortUrl) -> {
            shareStatusReporter.onDownloadStart();
                    // The shortened link becomes the subject and is also embedded in the text
                    // through the status-title string.
                    sharePayload.subject = shortUrl;
                    sharePayload.text = getStatusTitle(shortUrl);
        }).flatMap((ignored -> Observable.fromIterable(feeds.feeds)))
                .observeOn(RxSchedulers.IoScheduler).concatMap((feed -> {
                    String message = "download feed: " + feed;
                    // concatMap handles feeds one at a time in list order; only emissions whose
                    // task is completed pass the filter, so a feed without a completed task adds
                    // nothing to the list.
                    return MediaCacheLoader.loadFeedCache(feed).filter(downloadTask -> downloadTask.isCompleted());
                }))
                .collectInto(new ArrayList<String>(), (list, task) -> list.add(task.getUrl()))
                .flatMapObservable(list -> {
                    // Reached after every feed has been processed; with no completed task the list
                    // is empty, and the share later goes out with no files attached.
                    shareStatusReporter.onDownloadEnd(true, null, null);
                    shareStatusReporter.onWatermarkStart();
                    return Observable.fromIterable(list);
                }).concatMap(filePath -> {
                    String message = "create watermark: " + filePath;
                    // Each collected getUrl() value is opened as a local file and watermarked one
                    // at a time, keeping the same order.
                    return WatermarkExporter.addWatermarkToFileNoUser(host, new File(filePath), null, null, 1).toObservable();
                })
                .collectInto(new ArrayList<Uri>(), (list, imagePath) -> list.add(getShareUri(imagePath)))
                .observeOn(RxSchedulers.AppSchedulers).doOnDispose(() -> {
                    // Runs when pendingDisposable is disposed, which the dialog's cancel listener
                    // does; the user sees the error toast and a cancel is recorded.
                    ToastUtil.error(R.string.share_err);
                    shareStatusReporter.onCancel();
                }).doFinally(() -> progressDialog.dismiss()).subscribe(list -> {
                    // The text is copied to the clipboard before the share itself starts.
                    shareStatusReporter.onWatermarkEnd(true, null);
                    reportComplete(platform, null);
                    sharePayload.imageUris = list;
                    copyToClipboard(sharePayload.text);
                    shareMultiple(platformId, sharePayload);
                }, th -> {
                    // Any error in the chain ends here with a toast and the stack trace sent to
                    // the report; doFinally dismisses the dialog after success, error or disposal
                    // alike.
                    ToastUtil.error(R.string.share_err);
                    reportError(platform, null, Log.getStackTraceString(th));
                });
    }

    public final String getStatusTitle(String shortUrl) {
        return ResourceUtils.getString3(R.string.share_status_title, new Object[]{shortUrl});
    }

    public final String getStatusUrl() {
        String deviceId = DeviceInfo.getDeviceId();
        // Example: the base url from HostConfig.buildUrl("photo", 3) gets local=1, tab=status and
        // deviceId appended in that order, each value encoded by Uri.Builder.
        return Uri.parse(HostConfig.buildUrl("photo", 3)).buildUpon().appendQueryParameter("local", "1").
                appendQueryParameter("tab", "status").appendQueryParameter("deviceId", deviceId).toString();
    }

    @Override
    public ShareDialogFragment createChooserDialog() {
        return null;
    }
}
