package com.sdk.im.upload.manager;

import androidx.annotation.NonNull;

import app.core.im.task.Message2;
import app.core.im.upload.ImSubBizManager;
import g.o.h.download.DownloadModule;
import g.o.h.download.ModuleRegistry;
import sdk.im.client.internal.transfer.DownloadApi;

/**
 * Fetches the file behind a message's resource uri into the local cache for the chat rows that
 * show or play it, through the downloader registered with the sub-business's IM config. The
 * downloader keeps where the file went (UriCache), so a second look-up finds it at once.
 */
public final class UploadManager {
    private static final UploadManager INSTANCE = new UploadManager();

    /**
     * Hears one fetch by its task id: progress in percent of the total bytes, and the local path
     * once the file is there. A failed fetch reports nothing.
     */
    public interface TaskCallback {
        void onSuccess(int taskId, String path);

        void onProgress(int taskId, int progress, int total);
    }

    public static UploadManager getInstance() {
        return INSTANCE;
    }

    /**
     * Returns false when the sub-business has no downloader, and then the callback never hears.
     */
    public boolean submit(String subBiz, Message2 message, String uri, boolean isUseDirectUrl,
                          boolean needOriginData, @NonNull final TaskCallback callback) {
        DownloadModule downloader = ModuleRegistry.findDownloader(ImSubBizManager.getInstance(subBiz).config);
        if (downloader == null) {
            return false;
        }
        downloader.download(subBiz, message, uri, isUseDirectUrl, needOriginData, new DownloadApi.DownloadCallback() {
            @Override
            public void onProgress(int id, int percent, long totalBytes) {
                callback.onProgress(id, percent, (int) totalBytes);
            }

            @Override
            public void onComplete(int id, String path) {
                callback.onSuccess(id, path);
            }
        });
        return true;
    }
}
