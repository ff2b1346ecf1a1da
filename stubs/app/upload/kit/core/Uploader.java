/*
 * Stand-in for the native upload kit's uploader (outside code served by no registry): it uploads
 * the file of an upload request (its current name) under the request's upload token (its current
 * key) to the upload server the app named (KSUploaderKitNetManager), on a thread of its own. The
 * callback hears how it went on the main thread, as from the kit: success comes through
 * onError with Status.Success after onClosed has given the file's URL, and the token as task id.
 */
package app.upload.kit.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ks.ksuploader.KSUploaderCloseReason;
import com.kwai.video.ksuploaderkit.KSUploaderKitCommon;
import com.kwai.video.ksuploaderkit.KSUploaderKitNetManager;

import app.upload.core.UploadCallback;
import app.upload.core.UploadRequest;
import app.upload.core.UploadResult;

import java.io.File;

public class Uploader {
    private final UploadRequest request;
    private final Handler main = new Handler(Looper.getMainLooper());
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
        new Thread(this::run, "uploader").start();
    }

    private void run() {
        String token = request.getCurrentKey() != null ? request.getCurrentKey() : request.getCurrentEndpoint();
        String path = request.getCurrentName();
        String url = null;
        String error = null;
        if (!cancelled) {
            try {
                url = KSUploaderKitNetManager.upload(token, new File(path));
            } catch (Exception e) {
                error = String.valueOf(e.getMessage());
            }
        }
        final KSUploaderKitCommon.Status status = cancelled ? KSUploaderKitCommon.Status.Cancel
                : url != null ? KSUploaderKitCommon.Status.Success : KSUploaderKitCommon.Status.Fail;
        final KSUploaderCloseReason reason = cancelled ? KSUploaderCloseReason.KSUploaderCloseReason_Cancelled
                : url != null ? KSUploaderCloseReason.KSUploaderCloseReason_UploadSucceeded
                : KSUploaderCloseReason.KSUploaderCloseReason_UploadFailed;
        final UploadResult result = new UploadResult.Builder().setUrl(url).setTaskId(url != null ? token : null)
                .setToken(token).setFilePath(path).setMediaType(request.getCurrentMediaType()).build();
        final String message = error != null ? error : "";
        main.post(() -> {
            UploadCallback c = callback;
            if (c != null) {
                if (status == KSUploaderKitCommon.Status.Success) {
                    c.onProgress(1.0);
                }
                c.onStatusChanged(status);
                c.onClosed(reason, result);
                c.onError(status, reason.getCode(), message);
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
