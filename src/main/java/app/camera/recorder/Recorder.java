/*
 * Common contract for recorders: attach a states listener, start and stop video recording, and
 * capture a preview bitmap. Start and preview return false when the request cannot be carried out.
 */
package app.camera.recorder;

import androidx.annotation.NonNull;

import com.kwai.camerasdk.models.CaptureImageMode;
import com.kwai.camerasdk.models.DisplayLayout;

import app.camera.session.BitmapCallback;

public interface Recorder {
    void setStatesListener(RecorderStatesListener listener);

    boolean startRecording(String cacheOutputPath, boolean useDeviceAudio, float zoom,
                           int qualityConfig, boolean useVideoFillScr, RecordCallback callback);

    /**
     * When cancel is true, implementations such as AndroidRecorder do not report the file.
     */
    void stopRecording(boolean cancel);

    boolean capturePreview(@NonNull BitmapCallback callback, int maxEdgeLength, int captureQuality,
                           DisplayLayout captureMirror, CaptureImageMode imageMode);
}
