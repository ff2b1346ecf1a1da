/*
 * Logs upload outcomes under the callback's simple class name; progress reports are accepted and
 * not logged.
 */
package obiwan.upload;

import logging.LogUtils;

public final class ObiwanLog {
    public static void logUploadSuccess(UploadCallback callback) {
        LogUtils.log(callback.getClass().getSimpleName(), "upload obiwan log success!");
    }

    public static void logUploadFailure(UploadCallback callback, int code, String msg) {
        // Example: code 404 with msg "x" logs "upload obiwan log failed: 404: x".
        LogUtils.log(callback.getClass().getSimpleName(), String.format("upload obiwan log failed: %d: %s", code, msg));
    }

    public static void logProgress(UploadCallback callback, long progress, long total) {
    }
}
