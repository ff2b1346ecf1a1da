/*
 * Callback receiving recording on/off changes and each captured frame.
 */
package app.camera.callback;

import app.camera.settings.CaptureFrame;

public interface CaptureCallback {
    void onRecordingChanged(boolean isRecording);

    void onFrame(CaptureFrame captureFrame);
}
