package app.core.im.upload;

import com.kwai.imsdk.internal.UploadManager;

/**
 * Stateless hook. ProgressUploadListener.onStart passes itself here.
 */
public final class UploadStartNotifier {

    // default start hook: does nothing
    public static void notifyStart(UploadManager.UploadCallback uploadCallback) {
    }
}
