/*
 * Stand-in for the native upload kit's uploader (outside code served by no registry): it uploads
 * the file of an upload request with its token. This build has no upload server, so an upload
 * ends at once: failed when started, cancelled when cancelled first. The callback hears of it on
 * the main thread, as from the kit.
 */
package app.upload.kit.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ks.ksuploader.KSUploaderCloseReason;
import com.kwai.video.ksuploaderkit.KSUploaderKitCommon;

import app.upload.core.UploadCallback;
import app.upload.core.UploadRequest;

public class Uploader {
    private final UploadRequest request;
    private volatile UploadCallback callback;
    private volatile boolean cancelled;

    public Uploader(Context context, UploadRequest request) {
        this.request = request;
    }

    public UploadCallback getCallback() {
        return callback;
    }

    public void setCallback(UploadCallback callback) {
        this.callback = callback;
    }

    public void start() {
        final KSUploaderKitCommon.Status status = cancelled ? KSUploaderKitCommon.Status.Cancel : KSUploaderKitCommon.Status.Fail;
        final int reason = cancelled ? KSUploaderCloseReason.KSUploaderCloseReason_Cancelled.getCode()
                : KSUploaderCloseReason.KSUploaderCloseReason_UploadFailed.getCode();
        new Handler(Looper.getMainLooper()).post(() -> {
            UploadCallback c = callback;
            if (c != null) {
                c.onStatusChanged(status);
                c.onError(status, reason, "no upload server");
            }
        });
    }

    public void cancel() {
        cancelled = true;
    }

    public void release() {
        callback = null;
    }
}
