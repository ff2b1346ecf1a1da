/*
 * Holds the preview and picture sizes chosen for a CameraKit session and issues still captures
 * through session.mode. setSizes decides whether capture is allowed. takePicture then checks that
 * flag and the current mode's capture support before calling into the session.
 */
package app.camera.kit;

import android.os.SystemClock;

import com.kwai.camerasdk.log.Log;
import com.kwai.camerasdk.videoCapture.CameraController;
import com.kwai.camerasdk.videoCapture.cameras.camerakit.CameraKitSession;

import app.camera.core.Resolution;

public class CameraKitPictureController {
    public final CameraKitSession session;

    public Resolution previewSize;
    public Resolution pictureSize;
    public float scale;
    public boolean captureEnabled = true;

    public CameraKitPictureController(CameraKitSession session, boolean dualCameraSession) {
        this.session = session;
    }

    public void release() {
    }

    public Resolution getPictureSize() {
        return pictureSize;
    }

    public float getScale() {
        return scale;
    }

    public Resolution getPreviewSize() {
        return previewSize;
    }


    /**
     * A null preview size or a zero width turns capture off. Nothing here turns it back on, so a
     * later call with valid sizes leaves capture disabled.
     */
    public void setSizes(Resolution previewSize, Resolution pictureSize, float scale) {
        this.previewSize = previewSize;
        this.pictureSize = pictureSize;
        this.scale = scale;

        if (previewSize == null  || previewSize.getWidth() == 0) {
            captureEnabled = false;
        }
    }


    /**
     * True only means the request was handed to session.mode without throwing. Any exception from
     * takePicture is logged and reported as false.
     */
    public boolean takePicture(final CameraController.PictureCallback callback) {
        if (!captureEnabled) {
            return false;
        }
        boolean capturing = session.mode.getModeCharacteristics().isCaptureSupported();
        if (!capturing) {
            Log.d("CameraKitPictureController", "current mode not support capture image!");
            return false;
        }
        SystemClock.uptimeMillis();
        try {
            session.mode.takePicture();
            return true;
        } catch (Exception e) {
            Log.d("CameraKitPictureController","Take picture failed: " + e);
            return false;
        }
    }

    public boolean isCaptureEnabled() {
        return captureEnabled;
    }


}
