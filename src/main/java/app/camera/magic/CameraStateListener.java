package app.camera.magic;

import com.kwai.camerasdk.models.ErrorCode;

/**
 * Capture lifecycle: start, failure with error code and cause, and stop.
 */
public interface CameraStateListener {
    /**
     * 开始采集
     */
    void onStart();

    /**
     * 错误回调
     *
     * @param errorCode    错误码
     * @param throwable 错误信息
     */
    void onFailure(ErrorCode errorCode, Throwable throwable);

    /**
     * 停止采集
     */
    void onStop();
}
