/*
 * Shares a batch of media files at once. After the share permission request, it shortens a status
 * link and copies every path in the payload's tags into the movies directory. The copies' uris
 * then go out with the link text, directly to WhatsApp when installed or otherwise through a
 * multi-item chooser. The work is one RxJava chain held in pendingDisposable, which the progress
 * dialog's cancel listener disposes.
 */
package app.share.action;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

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
import app.page.ThemedPageActivity;
import app.share.dialog.ShareDialogFragment;
import app.share.flow.FileUris;
import app.share.flow.ShareStatusReporter;
import app.share.flow.ShortUrlLoader;
import share.platform.handler.PlatformFactory;
import share.platform.handler.ShareHandler;
import app.share.platform3.ShareTracker;
import share.analytics.ShareReport;
import app.storage.FileUtils;
import app.core.AppDirs;
import app.tab.AppContext;
import app.util2.Clipboard;
import app.util2.DialogUtils;
import app.network.scheduler.RxSchedulers;

import java.io.File;
import java.util.ArrayList;

public class ShareMediaBatch extends BaseSharer<FeedListHolder> {
    public Disposable pendingDisposable;
    public LoadingDialog progressDialog;

    public ShareMediaBatch(@NonNull ThemedPageActivity themedPageActivity, @NonNull FeedListHolder holder) {
        super(themedPageActivity, holder);
        this.report.withStatus(2);
    }

    // Copies the file into the movies directory and returns a shareable uri for the copy.
    public final Uri saveToLocal(String filePath) {
        // Blocking file copy; collectUris calls it on the IO scheduler, one path at a time.
        String absolutePath = AppDirs.getMoviesDir().getAbsolutePath();
        File file = new File(absolutePath + File.separator + "uvideo_" + filePath);

        FileUtils.copyFile(new File(filePath), file);
        return FileUris.toShareUri(AppContext.getContext(), file.getAbsolutePath());
    }

    public final Observable<ArrayList<Uri>> collectUris() {
        // Each tag is treated as a file path, and paths are copied in order; the single emitted
        // list is empty when tags is empty.
        return Observable.fromIterable(payload.tags).observeOn(RxSchedulers.IoScheduler).map(this::saveToLocal)
                .collectInto(new ArrayList<Uri>(), ArrayList::add).toObservable();
    }

    public void shareMultiple(ShareHandler.SharePayload sharePayload, ShareHandler.ShareCallback shareCallback) {
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_TEXT, sharePayload.text);
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, sharePayload.imageUris);
        startChooser(intent, shareCallback);
    }

    public final void showProgress() {
        progressDialog = ShareDialogFactory.createSharingDialog();
        // Cancelling the dialog aborts the running share pipeline.
        progressDialog.setCancelListener(dialogInterface -> {
            // Clearing the field makes a second cancel a no-op.
            if (pendingDisposable != null) {
                pendingDisposable.dispose();
                pendingDisposable = null;
            }
        });
        DialogUtils.showDialog(host, progressDialog);
    }

    @SuppressLint("CheckResult")
    @Override
    public void onResult(int platformId, int valueId, ShareTracker.Callback callback) {
        setPlatformId(valueId);
        ShareHandler platform = PlatformFactory.create(platformId, host);
        ShareReport shareReport = report;
        shareReport.setPlatformId(valueId);
        shareReport.setPlatformId(platform.getType());
        // This records the selection before permission is known; the outcome comes later from
        // shareMedia or from the denial runnable.
        reportSuccess(platform, null);
        PermissionHelper.requestShareWithFallback(host, new Runnable() {
            @Override
            public void run() {
                shareMedia(platformId);
            }
        }, new Runnable() {
            @Override
            public void run() {
                reportError(platform, null, "no permission");
            }
        });
    }

    @Override
    public void showChooser(ShareTracker.Callback callback) {
        // No chooser dialog is shown; the share goes straight to the more platform.
        onPlatformSelected(R.id.platform_id_more, callback);
    }

    @Override
    public int getDefaultPlatformId() {
        // The holder's count doubles as the default platform id.
        return payload.count;
    }

    public void shareMedia(int platformId) {
        showProgress();
        ShareHandler platform = PlatformFactory.create(platformId, host);
        ShareHandler.SharePayload sharePayload = new ShareHandler.SharePayload();
        ShareStatusReporter shareStatusReporter = new ShareStatusReporter(report, ShareItem.VIDEO.mValueId);

        pendingDisposable = ShortUrlLoader.shortenUrl(getStatusUrl(), shareStatusReporter).doOnNext((shortUrl) -> {
            // Only the text is set from the short link; the subject passed to reportComplete is
            // never assigned here.
            sharePayload.setText(getStatusTitle(shortUrl));
        }).flatMap((shortUrl) -> collectUris()).observeOn(RxSchedulers.AppSchedulers).doOnDispose(() -> {
            // Unlike the feed batch, a cancel shows no toast and only records the cancel.
            shareStatusReporter.onCancel();
        }).doFinally(() -> {
            progressDialog.dismiss();
        }).subscribe((list) -> {
            sharePayload.imageUris = list;
            // The text is copied and announced before any share starts.
            Clipboard.copyText(sharePayload.text);
            ToastUtil.normal(R.string.copyed_to_clipboard);
            reportComplete(platform, sharePayload.subject);
            // WhatsApp is used directly only when it is both chosen and installed; otherwise the
            // multi-item chooser opens.
            if (platformId == R.id.platform_id_whatsapp && platform.isInstalled()) {
                platform.onShareStarted(sharePayload, null);
            } else {
                shareMultiple(sharePayload, null);
            }
        }, (th) ->
                reportError(platform, null, Log.getStackTraceString(th)));
    }

    public final String getStatusTitle(String shortUrl) {
        return ResourceUtils.getString3(R.string.share_status_title, new Object[]{shortUrl});
    }

    public final String getStatusUrl() {
        // Example: local=1, tab=status and the device id are appended in that order to the base
        // url from HostConfig.buildUrl("photo", 3).
        String deviceId = DeviceInfo.getDeviceId();
        return Uri.parse(HostConfig.buildUrl("photo", 3)).buildUpon().appendQueryParameter("local", "1").
                appendQueryParameter("tab", "status").appendQueryParameter("deviceId", deviceId).toString();
    }

    @Override
    public ShareDialogFragment createChooserDialog() {
        return null;
    }
}
