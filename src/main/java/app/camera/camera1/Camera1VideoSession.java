/*
 * A Camera1 session for video. When the config asks for it, it sets the recording hint during
 * parameter setup and, once the camera is ready, pins the video size to the preview size. The
 * AF/AE controller also checks for this type to choose continuous-video focus.
 */
package app.camera.camera1;

import android.content.Context;
import android.hardware.Camera;

import com.kwai.camerasdk.log.Log;
import com.kwai.camerasdk.videoCapture.CameraSession;

import app.camera.session.CameraConfig;
import camera.output.CaptureSettings;

public class Camera1VideoSession extends Camera1Session {

    public Camera1VideoSession(Camera1Session oldSession, Context applicationContext,
                        CameraSession.SessionCallback sessionCallback,
                        CameraSession.FrameCallback frameCallback, CaptureSettings captureSettings,
                        CameraConfig config)
    {
        super(oldSession, applicationContext, sessionCallback, frameCallback, captureSettings, config);
    }

    @Override
    public void configureParameters(Camera camera, Camera.Parameters parameters) {
        // configureParameters is replaced here rather than chained, so only the recording hint is
        // set in this step.
        if (config.recordingHint) {
            // See android.hardware.Camera.Parameters.setRecordingHint(boolean).
            parameters.setRecordingHint(true);
            Log.i("Camera1Session", "setRecordingHint");
        }
    }

    @Override
    public void onCameraReady(Camera camera) {
        super.onCameraReady(camera);
        if (config.recordingHint) {
            Camera.Parameters parameters = getCameraParameters();
            if (parameters == null) {
                return;
            }
            // Writes the raw "video-size" key as width x height. For example, a 1280x720 preview
            // yields "1280x720". This is applied after the base session has finished setup.
            parameters.set("video-size", previewSize.getWidth() + "x" + previewSize.getHeight());

            applyCameraParameters(parameters);
        }
    }
}
