/*
 * Callback for upload progress, given as percent and remaining time, and for the final outcome
 * with its close reason.
 */
package app.upload.impl;

import com.ks.ksuploader.KSUploaderCloseReason;

public interface UploadListener {

    /**
     * 进度通知
     */
    void onProgress(double percent, int remainingTime);

    /**
     * 上传完成
     */
    void onFinished(KSUploaderCloseReason error, long spendTime, String resourceId, String path, String sid, long spendSize);
}
