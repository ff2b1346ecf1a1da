package app.core.im.upload;

import com.kwai.imsdk.internal.UploadManager;

import java.util.Map;

/**
 * ProgressUploadListener sends its task id to notifyWarning and its extras to notifyHeaders.
 */
public final class UploadEventNotifier {

    // default hooks of the upload callback: they do nothing
    public static void notifyHeaders(UploadManager.UploadCallback uploadCallback, Map<String, Object> headers) {
    }

    public static void notifyWarning(UploadManager.UploadCallback uploadCallback, String warning) {
    }
}
