package com.kwai.video.ksuploaderkit;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ks.ksuploader.KSUploaderCloseReason;

import app.im.upload.core.UploadEventListener;
import app.upload.api.UploadConfigProvider;

/**
 * Stand-in for the native file upload kit (outside code served by no registry). This build has no
 * upload server, so an upload ends at once: failed when started, cancelled when cancelled first.
 * The listener hears of it on the main thread, as from the kit.
 */
public class KSFileUploaderKit {
    private final KSFileUploaderKitConfig config;
    private UploadEventListener listener;
    private boolean cancelled;
    private boolean released;

    public KSFileUploaderKit(Context context, KSFileUploaderKitConfig config, UploadConfigProvider provider) {
        this.config = config;
    }

    public void setEventListener(UploadEventListener listener) {
        this.listener = listener;
    }

    public void startUpload() {
        final KSUploaderKitCommon.Status status = cancelled ? KSUploaderKitCommon.Status.Cancel : KSUploaderKitCommon.Status.Fail;
        final int reason = cancelled ? KSUploaderCloseReason.KSUploaderCloseReason_Cancelled.getCode()
                : KSUploaderCloseReason.KSUploaderCloseReason_UploadFailed.getCode();
        new Handler(Looper.getMainLooper()).post(() -> {
            UploadEventListener l = listener;
            if (l != null && !released) {
                l.onError(status, reason, "");
            }
        });
    }

    public void cancel() {
        cancelled = true;
    }

    public void release() {
        released = true;
        listener = null;
    }
}
