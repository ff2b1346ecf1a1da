/*
 * Translates tap and auto requests into Camera1 focus, metering, exposure-compensation and
 * face-detection settings on the shared Camera1Session. Every change follows the same path: read
 * the session's Camera.Parameters, change it, then write it back with applyCameraParameters.
 * afaeMode records whether the controller is in Auto (continuous focus, optional face detection)
 * or Tap (single autofocus scan on a region). Tap regions arrive in preview coordinates and go
 * through the session's display matrix into the camera's area space before use. Most entry points
 * do nothing until the session holds an open camera.
 */
package app.camera.camera1;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Camera;

import com.kwai.camerasdk.log.Log;
import com.kwai.camerasdk.models.DisplayLayout;
import com.kwai.camerasdk.videoCapture.cameras.AFAEController;

import app.camera.core.Resolution;
import camera.output.CameraUtils;

import java.util.Arrays;
import java.util.List;

/**
 * tap 事件触发一次对焦
 */
public class Camera1AFAEController implements AFAEController {

    public final Camera1Session session;
    /**
     * Records the last face-detection state that was requested, not the state the device
     * confirmed.
     */
    public boolean faceDetectionOn = false;
    /**
     * Together with minCompensation and exposureStep, this holds a value read lazily from the
     * parameters. 0 means "not yet read", so a device that really reports 0 is queried again on
     * every call.
     */
    public int maxCompensation = 0;
    public int minCompensation = 0;
    public float exposureStep = 0;
    /**
     * Integer.MIN_VALUE means nothing has been written yet, so the first setAECompensation call
     * can never match it and be skipped.
     */
    public int lastCompensation = Integer.MIN_VALUE;

    public AFAEMode afaeMode = AFAEMode.Auto;

    public Camera1AFAEController(@androidx.annotation.NonNull Camera1Session session) {
        this.session = session;
    }

    /**
     * Ready means a session exists and its Camera is open. The public entry points check this
     * before they touch the device.
     */
    public final boolean isSessionReady() {
        return session != null && session.camera != null;
    }

    @Override
    public float getAECompensation() {
        if (!isSessionReady()) {
            return 0;
        }
        Camera.Parameters parameters = session.getCameraParameters();
        if (parameters == null) {
            return 0;
        }
        // Maps the device index into a normalized value. Example: min -12, max 12 gives gap 24, so
        // index 6 gives 6/24*2 = 0.5. A zero gap means no compensation is supported, and the
        // method reports 0.
        final int gap = getMaxAECompensation() - getMinAECompensation();
        return gap == 0 ? 0 : parameters.getExposureCompensation() * 1.0f / gap * 2;
    }

    @Override
    public AFAEMode getAFAEMode() {
        return afaeMode;
    }

    @Override
    public float getExposureValueStep() {
        if (!isSessionReady()) {
            return 0;
        }
        if (exposureStep == 0) {
            Camera.Parameters parameters = session.getCameraParameters();
            if (parameters == null) {
                return 0;
            }
            exposureStep = parameters.getExposureCompensationStep();
        }
        return exposureStep;
    }

    @Override
    public int getMaxAECompensation() {
        if (!isSessionReady()) {
            return 0;
        }
        if (maxCompensation == 0) {
            Camera.Parameters parameters = session.getCameraParameters();
            if (parameters == null) {
                return maxCompensation;
            }
            maxCompensation = parameters.getMaxExposureCompensation();
        }
        return maxCompensation;
    }

    @Override
    public int getMinAECompensation() {
        if (!isSessionReady()) {
            return 0;
        }
        if (minCompensation == 0) {
            Camera.Parameters parameters = session.getCameraParameters();
            if (parameters == null) {
                return minCompensation;
            }
            minCompensation = parameters.getMinExposureCompensation();
        }
        return minCompensation;
    }

    @Override
    public void reset() {
        afaeMode = AFAEMode.Auto;
    }

    @Override
    public void setAECompensation(float value) {
        if (!isSessionReady()) {
            return;
        }
        int max = getMaxAECompensation();
        int min = getMinAECompensation();
        // Camera1 reports max and min as 0 when exposure compensation is unsupported, so the call
        // is a no-op then.
        if (max <= min) {
            return;
        }

        // This is the inverse of getAECompensation. (max - min) / 2 is integer division. Example:
        // range -12..12 gives 12, and value 0.5 gives index 6. The clamp keeps out-of-range inputs
        // such as 2.0 at max.
        int compensation = (int) (value * ((max - min) / 2));
        compensation = Math.min(Math.max(min, compensation), max);
        // An unchanged index skips the parameter write.
        if (lastCompensation == compensation) {
            return;
        }
        lastCompensation = compensation;

        Camera.Parameters parameters = session.getCameraParameters();
        if (parameters == null) {
            return;
        }
        parameters.setExposureCompensation(compensation);
        session.applyCameraParameters(parameters);
    }

    public final void clearFocusAreas() {
        Camera.Parameters parameters = session.getCameraParameters();
        if (parameters == null) {
            return;
        }

        // Passing null clears the areas, so the device falls back to its default. Each kind is
        // only touched when the device supports at least one area of it.
        if (parameters.getMaxNumMeteringAreas() > 0) {
            parameters.setMeteringAreas(null);
        }
        if (parameters.getMaxNumFocusAreas() > 0) {
            parameters.setFocusAreas(null);
        }
        session.applyCameraParameters(parameters);
    }

    public final void setFaceDetection(boolean enabled) {
        if (faceDetectionOn == enabled) {
            return;
        }

        Camera.Parameters parameters = session.getCameraParameters();
        if (parameters == null) {
            return;
        }
        // If the device can't detect faces, the flag stays unchanged, so a later call tries again.
        if (parameters.getMaxNumDetectedFaces() <= 0) {
            return;
        }
        try {
            if (enabled) {
                session.camera.startFaceDetection();
            } else {
                session.camera.stopFaceDetection();
            }
        } catch (Exception e) {
            // startFaceDetection failed not interest.
        }
        // The flag is updated even when start/stopFaceDetection threw, because that exception is
        // swallowed above.
        faceDetectionOn = enabled;
    }

    @Override
    public void setAFAEAutoMode(boolean autoFace) {
        if (!isSessionReady()) {
            return;
        }
        Log.d("Camera1AFAEController", "setAFAEAutoMode enableAutoFace = " + autoFace);

        // Already in Auto: focus settings stay as they are and only face detection follows the
        // argument.
        if (afaeMode == AFAEMode.Auto) {
            setFaceDetection(autoFace);
            return;
        }

        afaeMode = AFAEMode.Auto;

        // Leaving Tap needs three steps: drop the tap areas, return to continuous focus, then
        // restore face detection.
        clearFocusAreas();
        applyFocusMode(afaeMode);
        setFaceDetection(autoFace);
    }

    @Override
    public void setAFAEMeteringRegions(Rect[] regions, int[] weights,
                                       int previewWidth, int previewHeight, DisplayLayout displayLayout) {
        if (!isSessionReady()) {
            return;
        }
        // Cancels any scan still running from an earlier tap before the areas are replaced. A
        // failure here is only logged and does not stop the new request.
        try {
            // cancel first
            session.camera.cancelAutoFocus();
        } catch (RuntimeException exception) {
            Log.e("Camera1AFAEController", "cancelAutoFocus failed");
        }

        Camera.Parameters parameters = session.getCameraParameters();
        if (parameters == null) {
            return;
        }

        // Only regions[0] and weights[0] are used, so both arrays must hold at least one element.
        // The matrix turns the preview-space rectangle into the camera's area coordinates.
        Matrix matrix = session.computeDisplayMatrix(new Resolution(previewWidth, previewHeight), displayLayout);

        RectF dst = new RectF();
        matrix.mapRect(dst, CameraUtils.toRectF(regions[0]));
        Rect mappedRect = CameraUtils.toRect(dst);

        // A rejected rectangle ends the call with nothing applied, although the earlier autofocus
        // was already cancelled.
        if (!FocusRegionHelper.isValidFocusRect(mappedRect)) {
            return;
        }

        Log.d("Camera1AFAEController", "max metering regions: " + parameters.getMaxNumMeteringAreas());
        if (parameters.getMaxNumMeteringAreas() > 0) {
            List<Camera.Area> list = Arrays.asList(
                new Camera.Area(mappedRect, weights[0])
            );
            parameters.setMeteringAreas(list);
        }
        if (parameters.getMaxNumFocusAreas() > 0) {
            List<Camera.Area> list = Arrays.asList(
                new Camera.Area(mappedRect, weights[0])
            );
            parameters.setFocusAreas(list);
        }

        // With manual focus configured, the current focus mode is kept. Otherwise the mode
        // switches to AUTO so that autoFocus performs a one-shot scan on the new area.
        if (!session.config.manualFocus) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        }
        session.applyCameraParameters(parameters);

        try {
            Log.d("Camera1AFAEController", "change focus mode to auto: " + !session.config.manualFocus);
            if (!session.config.manualFocus) {
                // When the scan finishes, the callback cancels it and switches back to continuous
                // focus. Note that afaeMode itself is not changed by this method.
                session.camera.autoFocus(new Camera.AutoFocusCallback() {
                    @Override
                    public void onAutoFocus(boolean success, Camera camera) {
                        session.camera.cancelAutoFocus();
                        // apply auto mode after operation
                        applyFocusMode(AFAEMode.Auto);
                    }
                });
            } else {
                // In manual-focus mode a scan is started with no callback, and the focus mode is
                // left untouched.
                session.camera.autoFocus(null);
            }
        } catch (RuntimeException exception) {
            Log.e("Camera1AFAEController", "autoFocus failed");
        }
    }

    /**
     * Picks the continuous mode by session type: video sessions get CONTINUOUS_VIDEO, others get
     * CONTINUOUS_PICTURE. Tap maps to AUTO. The parameters are written only when the chosen mode
     * is supported and differs from the current one.
     */
    public final void applyFocusMode(AFAEMode mode) {
        Camera.Parameters parameters = session.getCameraParameters();
        if (parameters == null) {
            return;
        }
        String oriFocus = parameters.getFocusMode();
        String focus = oriFocus;
        List<String> supportFocus = parameters.getSupportedFocusModes();


        switch (mode) {
            case Tap:
                focus = Camera.Parameters.FOCUS_MODE_AUTO;
                break;
            case Auto:
                if (session instanceof Camera1VideoSession) {
                    focus = Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO;
                } else {
                    focus = Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE;
                }
                break;
        }

        if (!supportFocus.contains(focus)) {
            return;
        }
        if (focus.equals(oriFocus)) {
            return;
        }
        parameters.setFocusMode(focus);
        session.applyCameraParameters(parameters);
    }


    @Override
    public void setAFAETapMode() {
        if (!isSessionReady()) {
            return;
        }
        // Entering Tap turns face detection off and sets AUTO focus. Regions are applied later,
        // through setAFAEMeteringRegions.
        if (afaeMode == AFAEMode.Tap) {
            return;
        }

        afaeMode = AFAEMode.Tap;

        setFaceDetection(false);
        applyFocusMode(AFAEMode.Tap);
    }
}
