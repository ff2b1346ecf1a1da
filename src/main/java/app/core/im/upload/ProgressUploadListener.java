/*
 * Bridges upload callbacks to an Rx emitter as byte-count progress events. It ends with the
 * uploaded URI on success, or with an error on failure or cancel. The task id, extra headers and
 * start events are passed to static notifier hooks.
 */
package app.core.im.upload;

import com.kwai.imsdk.internal.KwaiChatManager;
import com.kwai.imsdk.internal.UploadManager;

import io.reactivex.ObservableEmitter;

import java.util.Map;

public class ProgressUploadListener implements UploadManager.UploadCallback {

    public final ObservableEmitter emitter;

    public final String messageKey;
    public final long totalBytes;
    /**
     * Last byte count emitted, used to drop repeated progress values.
     */
    public long lastProgress;

    public ProgressUploadListener(KwaiChatManager manager, ObservableEmitter emitter, String messageKey, long totalBytes) {
        this.emitter = emitter;
        this.messageKey = messageKey;
        this.totalBytes = totalBytes;
        this.lastProgress = 0L;
    }

    @Override
    public void onError(int code, String reason) {
        // tryOnError does not throw if the stream has already ended or been disposed.
        emitter.tryOnError(new KwaiChatManager.SendMsgThrowable(code, reason));
    }

    @Override
    public void onProgress(float percent) {
        // Converts a percentage into bytes: 50.0 of 2000 bytes gives 1000. Equal results from
        // small changes are not emitted again.
        long progress = (long) (percent * totalBytes / 100.0F);

        if (progress == lastProgress) {
            return;
        }
        lastProgress = progress;

        emitter.onNext(new KwaiChatManager.UploadResult(messageKey, progress));
    }

    @Override
    public void onCancel() {
        // A cancel ends the stream with error code -112 and an empty reason.
        emitter.tryOnError(new KwaiChatManager.SendMsgThrowable(-112, ""));
    }

    @Override
    public void onSuccess(String uri) {
        // The final event reports the full size together with the uploaded URI, and then the
        // stream completes.
        emitter.onNext(new KwaiChatManager.UploadResult(messageKey, totalBytes, uri));
        emitter.onComplete();
    }

    @Override
    public void setTaskId(String token) {
        UploadEventNotifier.notifyWarning(this, token);
    }

    @Override
    public void addExtras(Map<String, Object> headers) {
        UploadEventNotifier.notifyHeaders(this, headers);
    }

    @Override
    public void onStart() {
        UploadStartNotifier.notifyStart(this);
    }
}
