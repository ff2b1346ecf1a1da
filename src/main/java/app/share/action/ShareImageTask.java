/*
 * Shares a labelled item in one of two ways chosen by platform. Facebook receives a shortened form
 * of the third label as plain text through an intent tied to one package. Every other platform
 * receives a file downloaded from the first label, with the second label as text, after the
 * write-storage permission is granted. A single progressDialog field is shown and dismissed on the
 * main thread around the shortening and the download. Results reach the caller through the
 * ShareTracker callback, not through onResult, which is empty.
 */
package app.share.action;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;

import com.dalrario.kwik.share.R;

import androidx.annotation.NonNull;

import app.core.AppDirs;
import app.download.DownloadListenerAdapter;
import app.download.DownloadManager;
import app.download.DownloadTask;
import app.feed.data.LabelTriple;
import app.fragment.LoadingDialog;
import app.media.util.PermissionHelper2;
import app.page.ThemedPageActivity;
import app.share.dialog.ShareDialogFragment;
import app.share.flow.ShortUrlLoader;
import app.share.flow.ShortenListeners;
import share.platform.handler.PlatformFactory;
import share.platform.handler.ShareHandler;
import app.share.platform2.FacebookTarget;
import app.share.platform2.MoreShareTarget;
import app.share.platform2.WhatsAppTarget;
import app.share.platform3.ShareTracker;
import app.util.file.FileNameUtils;
import app.tab.AppContext;
import app.util2.DialogUtils;
import app.util2.ThreadUtils;
import io.reactivex.internal.functions.Functions;

import java.io.File;
import java.util.Collections;
import java.util.Map;

public class ShareImageTask extends BaseSharer<LabelTriple> {
    /**
     * Replaced on each showProgress call; dismissProgress acts on whichever dialog was created
     * last.
     */
    public LoadingDialog progressDialog;

    public ShareImageTask(@NonNull ThemedPageActivity activity, @NonNull LabelTriple triple) {
        super(activity, triple);
    }

    // Facebook gets a shortened link; every other platform gets the downloaded image.
    @SuppressLint("CheckResult")
    @Override
    public void onPlatformSelected(int platformId, ShareTracker.Callback callback) {
        if (platformId == R.id.platform_id_facebook) {

            // An empty third label fails at once with the share_err message, and no dialog is
            // shown.
            if (!TextUtils.isEmpty(payload.third)) {
                showProgress();
                // The result arrives through this listener rather than the subscriber, whose empty
                // consumer only starts the request.
                ShortUrlLoader.shortenUrl(payload.third, new ShortUrlLoader.ShortenListener() {
                    @Override
                    public void onShortenStart() {
                        ShortenListeners.notifyShortenStart(this);
                    }

                    @Override
                    public void onShortenEnd(boolean success, Throwable error, String shortUrl) {
                        dismissProgress();
                        // A reported success still fails when the short url is empty.
                        if (success && !TextUtils.isEmpty(shortUrl)) {
                            shareTextToFacebook(callback, shortUrl);
                        } else {
                            callback.onFailure(new Exception(AppContext.getContext().getString(R.string.share_err)), Collections.emptyMap());
                        }
                    }
                }).subscribe(Functions.emptyConsumer());
            } else {
                callback.onFailure(new Exception(AppContext.getContext().getString(R.string.share_err)), Collections.emptyMap());
            }
            return;
        }

        // The permission is requested only when missing; a denial reports failure, and an error
        // from the request is ignored by the empty consumer.
        if (!PermissionHelper2.hasPermission(host, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            PermissionHelper2.requestPermission(host,
                            "android.permission.WRITE_EXTERNAL_STORAGE")
                    .subscribe(granted -> {
                        if (granted) {
                            downloadAndShare(platformId, callback);
                        } else {
                            callback.onFailure(new Exception(
                                    AppContext.getContext().getString(R.string.share_err)), Collections.emptyMap());
                        }
                    }, Functions.emptyConsumer());
        } else {
            downloadAndShare(platformId, callback);
        }
    }

    /**
     * Left empty; this class does its work in onPlatformSelected.
     */
    @Override
    public void onResult(int platformId, int valueId, ShareTracker.Callback callback) {
    }

    public final void dismissProgress() {
        // Posted to the main thread so listener callbacks can call it from any thread.
        ThreadUtils.runOnMainThread(() -> {
            progressDialog.dismiss();
        });
    }

    @Override
    public ShareDialogFragment createChooserDialog() {
        return null;
    }

    @Override
    public int getDefaultPlatformId() {
        return 0;
    }

    public final void downloadAndShare(final int platformId, final ShareTracker.Callback callback) {
        showProgress();
        // Example: a first label ending in "a.jpg" whose hashCode is -42 gives
        // "share_img_-42.jpg", so the same label always maps to the same file name.
        final String ext = "." + FileNameUtils.getExtension(payload.first);
        final File imageFile = new File(AppDirs.getFilesDir2(), "share_img_" + payload.first.hashCode() + ext);

        DownloadTask.DownloadTaskBuilder builder = new DownloadTask.DownloadTaskBuilder(payload.first);
        builder.setDestinationDir(imageFile.getParent());
        builder.setDestinationFileName(imageFile.getName());
        builder.setAllowedNetworkTypes(3);
        DownloadManager instance = DownloadManager.getInstance();
        instance.createTask(builder, new DownloadListenerAdapter() {
            @Override
            public void onPending(DownloadTask downloadTask) {
                // As soon as the task reports pending, it is cancelled and the file at imageFile
                // is handed on: WhatsApp through shareToWhatsapp, every other id through
                // shareToMore.
                DownloadManager.getInstance().cancelTask(downloadTask);
                dismissProgress();
                if (platformId == R.id.platform_id_whatsapp) {
                    shareToWhatsapp(imageFile, callback);
                } else {
                    shareToMore(imageFile, callback);
                }
            }

            @Override
            public void onStopped(DownloadTask downloadTask) {
                // A stopped task only closes the dialog; the callback is not notified.
                super.onStopped(downloadTask);
                dismissProgress();
            }
        });
    }

    public void shareToWhatsapp(File imageFile, final ShareTracker.Callback callback) {
        // The cast throws if the factory returns another handler type; the null check only covers
        // a null result.
        ShareHandler whatsAppTarget = (WhatsAppTarget)
                PlatformFactory.create(R.id.platform_id_whatsapp, host);
        if (whatsAppTarget == null) {
            callback.onFailure(new Exception(
                            AppContext.getContext().getString(R.string.share_err)),
                    Collections.emptyMap());
            return;
        }

        ShareHandler.SharePayload shareContent2 = new ShareHandler.SharePayload();
        shareContent2.text = payload.second;
        shareContent2.file = imageFile;
        whatsAppTarget.shareFileAndTextToPlatform(shareContent2, new ShareHandler.ShareCallback() {
                    @Override
                    public void onError(Throwable th, Map<String, Object> map) {
                        callback.onFailure(new Exception(
                                        AppContext.getContext().getString(R.string.share_err)),
                                Collections.emptyMap());
                    }

                    @Override
                    public void onCancel(ShareHandler baseShare, Map<String, Object> extras) {
                        // A cancel is passed on as onProgress, not as a failure.
                        callback.onProgress(R.id.platform_id_whatsapp, Collections.emptyMap());
                    }

                    @Override
                    public void onSuccess(ShareHandler baseShare, Map<String, Object> extras) {
                        callback.onSuccess(R.id.platform_id_whatsapp, Collections.emptyMap());
                    }
                });
    }

    public void shareToMore(File imageFile, final ShareTracker.Callback callback) {
        ShareHandler.SharePayload  shareContent2 = new ShareHandler.SharePayload();
        shareContent2.text = payload.second;
        shareContent2.file = imageFile;

        // Same pattern as the WhatsApp path, but with the more handler and its permission-aware
        // file share.
        ShareHandler moreShareTarget = (MoreShareTarget)
                PlatformFactory.create(R.id.platform_id_more, host);
        if (moreShareTarget == null) {
            callback.onFailure(new Exception(AppContext.getContext().getString(
                            R.string.share_err)),
                    Collections.emptyMap());
            return;
        }
        moreShareTarget.shareFileWithPermission(shareContent2, new ShareHandler.ShareCallback() {
                    @Override
                    public void onError(Throwable th, Map<String, Object> map) {
                        callback.onFailure(new Exception(
                                        AppContext.getContext().getString(R.string.share_err)),
                                Collections.emptyMap());
                    }

                    @Override
                    public void onCancel(ShareHandler baseShare, Map<String, Object> extras) {
                        callback.onProgress(R.id.platform_id_more, Collections.emptyMap());
                    }

                    @Override
                    public void onSuccess(ShareHandler baseShare, Map<String, Object> extras) {
                        callback.onSuccess(R.id.platform_id_more, Collections.emptyMap());
                    }

                });
    }

    public final void showProgress() {
        ThreadUtils.runOnMainThread(() -> {
            // Runs on the main thread, so the field is set only once the posted task executes.
            progressDialog = new LoadingDialog();
            progressDialog.setLabelRes(R.string.loading);
            DialogUtils.showDialog(host, progressDialog);
        });
    }

    public final void shareTextToFacebook(ShareTracker.Callback callback, String url) {
        final FacebookTarget facebook =
                (FacebookTarget) PlatformFactory.create(R.id.platform_id_facebook, host);
        if (facebook == null) {
            callback.onFailure(new Exception(
                    AppContext.getContext().getString(R.string.share_err)), Collections.emptyMap());
            return;
        }

        final Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, url);
        // The handler's getTitle() value is used as the package name, so the intent is restricted
        // to that single app.
        intent.setPackage(facebook.getTitle());
        startChooser(intent, new ShareHandler.ShareCallback() {
                    @Override
                    public void onError(Throwable th, Map<String, Object> map) {
                        callback.onFailure(th, map);
                    }

                    @Override
                    public void onCancel(ShareHandler baseShare, Map<String, Object> extras) {
                        // Unlike the file paths, results here are reported under
                        // facebook.getType() and pass the original extras and throwable through.
                        callback.onProgress(facebook.getType(), extras);
                    }

                    @Override
                    public void onSuccess(ShareHandler baseShare, Map<String, Object> extras) {
                        callback.onSuccess(facebook.getType(), extras);
                    }
                });
    }
}
