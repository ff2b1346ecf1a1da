package com.kwai.video.ksuploaderkit;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ks.ksuploader.KSUploaderCloseReason;

import app.im.upload.core.UploadEventListener;
import app.upload.api.UploadConfig;
import app.upload.api.UploadConfigProvider;

import java.io.File;

/**
 * Stand-in for the native file upload kit (outside code served by no registry): it sends the
 * file of its config, on a thread of its own, to the first endpoint (host and port) of the upload
 * config its provider gives, under that config's token (its name), over HTTP as
 * KSUploaderKitNetManager does. The listener hears how it ended on the main thread, as from the
 * kit: the close reason's code, and the token.
 */
public class KSFileUploaderKit {
    private final KSFileUploaderKitConfig config;
    private final UploadConfigProvider provider;
    private volatile UploadEventListener listener;
    private volatile boolean cancelled;
    private volatile boolean released;

    public KSFileUploaderKit(Context context, KSFileUploaderKitConfig config, UploadConfigProvider provider) {
        this.config = config;
        this.provider = provider;
    }

    public void setEventListener(UploadEventListener listener) {
        this.listener = listener;
    }

    public void startUpload() {
        new Thread(() -> {
            KSUploaderKitCommon.Status status = KSUploaderKitCommon.Status.Fail;
            KSUploaderCloseReason reason = KSUploaderCloseReason.KSUploaderCloseReason_UploadFailed;
            String token = "";
            try {
                UploadConfig upload = provider.getDefaultConfig();
                token = upload.name;
                UploadConfig.UploadConfigPart endpoint = upload.parts.get(0);
                if (!cancelled) {
                    KSUploaderKitNetManager.upload("http://" + endpoint.name + ":" + endpoint.index, token,
                            new File(config.filePath));
                    status = KSUploaderKitCommon.Status.Success;
                    reason = KSUploaderCloseReason.KSUploaderCloseReason_UploadSucceeded;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (cancelled) {
                status = KSUploaderKitCommon.Status.Cancel;
                reason = KSUploaderCloseReason.KSUploaderCloseReason_Cancelled;
            }
            final KSUploaderKitCommon.Status s = status;
            final int code = reason.getCode();
            final String t = token;
            new Handler(Looper.getMainLooper()).post(() -> {
                UploadEventListener l = listener;
                if (l != null && !released) {
                    if (s == KSUploaderKitCommon.Status.Success) {
                        l.onProgress(1.0);
                    }
                    l.onError(s, code, t);
                }
            });
        }, "file-uploader").start();
    }

    public void cancel() {
        cancelled = true;
    }

    public void release() {
        released = true;
        listener = null;
    }
}
