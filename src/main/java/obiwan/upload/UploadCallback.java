/*
 * Upload callbacks whose default methods send success, failure and progress to the shared log
 * helper, so implementers override only the events they need.
 */
package obiwan.upload;

public interface UploadCallback {
    default void onSuccess() {
        ObiwanLog.logUploadSuccess(this);
    }

    default void onFailure(int code, String msg) {
        ObiwanLog.logUploadFailure(this, code, msg);
    }

    default void onProgress(long progress, long total) {
        ObiwanLog.logProgress(this, progress, total);
    }
}
