/*
 * Shares a feed item's image or video as a file. After a permission request, it downloads the
 * media to a cache file named from the URL's hash. It then copies the file into the movies
 * directory, builds the share text (shortening the link when there is one) and gives the file to
 * the chosen platform's ShareHandler. A loading dialog covers the download and is dismissed when
 * the task stops or reaches pending. Platform results come back through ShareCallbackAdapter,
 * which records completion and forwards them to the ShareTracker callback.
 */
package app.share.action;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.dalrario.kwik.share.R;
import com.dalrario.kwik.util.ToastUtil;

import androidx.annotation.NonNull;

import app.core.AppDirs;
import app.download.DownloadListenerAdapter;
import app.download.DownloadManager;
import app.download.DownloadTask;
import app.feed.data.FeedData;
import app.fragment.LoadingDialog;
import app.media.util.PermissionHelper;
import app.page.ThemedPageActivity;
import app.share.dialog.ShareDialogFragment;
import app.share.flow.SharePanelFactory;
import app.share.flow.ShortUrlLoader;
import app.share.platform3.PlatformIds;
import app.share.platform3.ShareTracker;
import app.util.file.FileNameUtils;
import app.storage.FileUtils;
import app.tab.AppContext;
import app.util2.ThreadUtils;
import share.platform.handler.PlatformFactory;
import share.platform.handler.ShareHandler;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class FileSharer extends BaseSharer<FeedData> {
    /**
     * Set on the UI thread by showLoading and read by dismissLoading, so dismissLoading expects
     * showLoading to have run first.
     */
    public LoadingDialog loadingDialog;

    public FileSharer(@NonNull ThemedPageActivity host, @NonNull FeedData payload) {
        super(host, payload);
    }

    public final void sendShare(ShareHandler handler, final ShareHandler.SharePayload shareContent, final ShareTracker.Callback listener) {
        // Only mediaType "image" uses shareImage; any other value, null included, goes to
        // shareVideo.
        if (TextUtils.equals(payload.mediaType, "image")) {
            handler.shareImage(shareContent, new ShareCallbackAdapter(listener));
        } else {
            handler.shareVideo(shareContent, new ShareCallbackAdapter(listener));
        }

    }

    public final void showLoading() {
        // Posted to the UI thread so callers on any thread can show the dialog.
        ThreadUtils.runOnUiThread(() -> {
            loadingDialog = new LoadingDialog();
            loadingDialog.setLabelRes(R.string.loading);
            loadingDialog.show(host.getSupportFragmentManager(), null);
        });
    }

    @SuppressLint("CheckResult")
    @Override
    public void onResult(int platformId, int resultCode, final ShareTracker.Callback listener) {
        // If permission is granted, downloadAndShare runs with the picked id. If it is refused,
        // the listener gets a failure built from the share_err string.
        PermissionHelper.requestShareWithFallback(host, () -> downloadAndShare(platformId, listener),
            () -> listener.onFailure(new Exception(AppContext.get().getString(R.string.share_err)), Collections.emptyMap()));
    }

    @Override
    public int getDefaultPlatformId() {
        return 0;
    }

    @Override
    public ShareDialogFragment createChooserDialog() {
        List<Integer> items = new ArrayList<>();
        // Names that idFromName maps to 0 are dropped and the rest keep their order, so a repeated
        // name gives a repeated id.
        for (String name : payload.platformNames) {
            int id = PlatformIds.idFromName(name);
            if (id != 0) {
                items.add(id);
            }
        }

        return SharePanelFactory.createSharePanel(items);
    }

    public final File copyToCache(File file) {
        // For example, locale country "US" and a file named clip.mp4 give uvideo__US_clip.mp4 in
        // the movies directory.
        String path = "uvideo__" + Locale.getDefault().getCountry() + "_" + FileNameUtils.getName(file.getPath());
        File dest = new File(AppDirs.getMoviesDir(), path);
        FileUtils.copyFile(file, dest);
        return dest;
    }

    public void shareFile(final ShareHandler handler, String filePath, final ShareTracker.Callback listener) {
        // A missing app shows a toast and records an error, and the tracker listener is not
        // called.
        if (!handler.isInstalled()) {
            ToastUtil.error(R.string.share_not_install, new Object[0]);
            reportError(null, null, "app not install");
            return;
        }
        File file = new File(filePath);
        // A missing file only records the error; the listener hears nothing.
        if (!file.exists()) {
            reportError(null, null, "file not exist");
            return;
        }

        final ShareHandler.SharePayload shareContent = new ShareHandler.SharePayload();
        shareContent.file = copyToCache(file);
        // cc carries the payload's share template.
        shareContent.cc = payload.shareTemplate;

        if (TextUtils.isEmpty(payload.shareUrl)) {
            // do not convert share url
            shareContent.text = payload.shareText;
            sendShare(handler, shareContent, listener);
        } else {
            // The link is shortened asynchronously, and sendShare runs from whichever callback
            // fires. For example, text "Look" and short link "s" give "Look  s"; on failure the
            // original shareUrl is joined the same way.
            ShortUrlLoader.shortenUrl(payload.shareUrl, null).subscribe(new Consumer<String>() {
                @Override
                public void accept(String shareUrl) throws Exception {
                    shareContent.text = payload.shareText + "  " + shareUrl;
                    sendShare(handler, shareContent, listener);
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    shareContent.text = payload.shareText + "  " + payload.shareUrl;
                    sendShare(handler, shareContent, listener);
                }
            });
        }
    }

    public final void downloadAndShare(int platformId, ShareTracker.Callback listener) {
        final ShareHandler handler = PlatformFactory.create(platformId, host);
        // A null handler or payload ends the flow before any loading dialog appears.
        if (handler == null || payload == null) {
            return;
        }

        showLoading();
        // For example, if getExtension yields mp4 and the URL's hashCode is 12345, the file is
        // 12345.mp4 in the files directory; a negative hash adds a leading minus. The same URL
        // always maps to the same file.
        final String fileExt = "." + FileNameUtils.getExtension(getShareUrl());
        final File cacheFile = new File(AppDirs.getFilesDir2(), getShareUrl().hashCode() + fileExt);

        final DownloadTask.DownloadTaskBuilder builder = new DownloadTask.DownloadTaskBuilder(getShareUrl());
        builder.setDestinationDir(cacheFile.getParent());
        builder.setDestinationFileName(cacheFile.getName());
        // The builder takes its destination directory and file name from cacheFile.
        builder.setAllowedNetworkTypes(3);
        final DownloadListenerAdapter listenerAdapter = new DownloadListenerAdapter() {
            @Override
            public void onPending(DownloadTask downloadTask) {
                DownloadManager.getInstance().cancelTask(downloadTask);
                dismissLoading();
                shareFile(handler, downloadTask.getFilePath(), listener);
            }

            @Override
            public void onStopped(DownloadTask task) {
                // A stopped task only closes the loading dialog; the listener is not told.
                super.onStopped(task);
                dismissLoading();
            }
        };
        DownloadManager.getInstance().createTask(builder, listenerAdapter);
    }

    public final String getShareUrl() {
        if (TextUtils.equals(payload.mediaType, "image")) {
            return payload.imageUrl;
        } else {
            return payload.videoUrl;
        }
    }

    public final void dismissLoading() {
        ThreadUtils.runOnUiThread(() -> loadingDialog.dismiss());
    }

    /**
     * Bridges ShareHandler results to the ShareTracker callback, and every branch allows a null
     * listener.
     */
    public class ShareCallbackAdapter implements ShareHandler.ShareCallback {
        public ShareTracker.Callback listener;

        public ShareCallbackAdapter(ShareTracker.Callback listener) {
            this.listener = listener;
        }

        @Override
        public void onError(Throwable error, Map<String, Object> extras) {
            if (listener != null) {
                listener.onFailure(error, extras);
            }
        }

        @Override
        public void onCancel(ShareHandler handler, Map<String, Object> extra) {
            if (listener != null) {
                // A cancel goes to onProgress with the handler's type, or 0 when the handler is
                // null.
                listener.onProgress(handler == null ? 0 : handler.getType(), extra);
            }
        }

        @Override
        public void onSuccess(ShareHandler handler, Map<String, Object> extra) {
            // Success is recorded only with a non-null handler; reportComplete leads to
            // ShareReport.reportSuccess and its success analytics.
            if (handler != null) {
                reportComplete(handler, "");
            }
            if (listener != null && handler != null) {
                listener.onSuccess(handler.getType(), extra);
            }
        }
    }
}
