/*
 * Listener an upload reports to: status changes, progress, errors with a code and message, and a
 * final close carrying the result.
 */
package app.upload.core;

import com.ks.ksuploader.KSUploaderCloseReason;
import com.kwai.video.ksuploaderkit.KSUploaderKitCommon;

public interface UploadCallback {
    void onStatusChanged(KSUploaderKitCommon.Status status);
    void onProgress(double progress);
    void onError(KSUploaderKitCommon.Status status, int errCode, String errMsg);
    void onClosed(KSUploaderCloseReason reason, UploadResult result);
}
