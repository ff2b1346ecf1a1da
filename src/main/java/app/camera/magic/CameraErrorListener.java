package app.camera.magic;

import com.kwai.camerasdk.models.ErrorCode;

/**
 * Callbacks for camera open, preview start, close and errors.
 */
public interface CameraErrorListener {
    /**
     * 错误回调
     *
     * @param errorCode    错误码
     * @param throwable 错误信息
     */
    void onError(ErrorCode errorCode, Exception throwable);

    void onOpened();

    void onPreviewStarted();

    void onClosed();
}
