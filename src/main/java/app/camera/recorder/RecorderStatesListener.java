/*
 * Notified as preview capture and video recording begin and end, and of capture image statistics.
 */
package app.camera.recorder;

import app.camera.settings.CaptureSettings;

public interface RecorderStatesListener {
    boolean onStartCapturePreview();

    void onStopCapturePreview();

    boolean onStartRecordingVideo();

    void onStopRecordingVideo();

    void updateCaptureImageStats(CaptureSettings framesCaptureSettings);
}
