package app.im.upload.core;

import com.kwai.video.ksuploaderkit.KSUploaderKitCommon;

/**
 * Stand-in: the native upload kit's event listener, under the name the app imports. Hears how a
 * file upload goes: its progress (0 to 1), and how it ended with the uploader's
 * reason code and the media token.
 */
public interface UploadEventListener {
    void onProgress(double progress);

    void onError(KSUploaderKitCommon.Status status, int errorCode, String mediaToken);
}
