/*
 * Controls auto-focus, auto-exposure, metering regions, exposure compensation and face detection
 * by editing the Camera2Session's shared CaptureRequest.Builder and restarting its repeating
 * request after a change. An Auto/Tap mode field decides the focus strategy: entering Auto clears
 * metering regions, selects continuous focus and then applies face detection, while entering Tap
 * turns face detection off and selects AF_MODE_AUTO. setAFAEMeteringRegions maps view-space
 * rectangles into sensor coordinates and fires a one-time focus trigger. Compensation bounds and
 * step are read lazily from the camera characteristics and cached.
 */
package app.camera.camera2;

import android.annotation.TargetApi;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.MeteringRectangle;
import android.util.Range;
import android.util.Rational;

import androidx.annotation.NonNull;

import app.camera.compat.CameraCompat;
import app.camera.core.Resolution;

import camera.output.CameraUtils;

import com.kwai.camerasdk.KSCameraSDKException;
import com.kwai.camerasdk.log.Log;
import com.kwai.camerasdk.models.DisplayLayout;
import com.kwai.camerasdk.videoCapture.cameras.AFAEController;

@TargetApi(21)
public class Camera2AfAeController implements AFAEController {
    private final Camera2Session controller;

    /**
     * Tracks what was last sent to the builder so updateFaceDetect can skip repeats; reset()
     * clears it without touching the builder.
     */
    private boolean faceDetectEnabled = false;
    /**
     * Zero doubles as "not read yet", so a device bound of exactly 0 is re-read from the
     * characteristics on each call.
     */
    private int cachedMaxAECompensation = 0;
    private int cachedMinAECompensation = 0;
    private float exposureValueStep = 0.0f;
    /**
     * Integer.MIN_VALUE marks that no compensation has been sent, so the first setAECompensation
     * call is not skipped as a duplicate; reset() leaves it as is.
     */
    private int appliedAECompensation = Integer.MIN_VALUE;
    private AFAEMode afaeMode = AFAEMode.Auto;

    public Camera2AfAeController(@NonNull Camera2Session controller) {
        this.controller = controller;
    }

    /**
     * Every public method except getAFAEMode and reset returns early, or returns 0, while this is
     * false.
     */
    private boolean isControllerReady() {
        return controller != null && controller.requestBuilder != null;
    }

    private void resetMeteringRegions() {
        // A single zero-size region with weight 0 tells the device to ignore metering regions,
        // leaving AF and AE to choose their own area.
        MeteringRectangle[] meteringRectangles = new MeteringRectangle[1];
        meteringRectangles[0] = new MeteringRectangle(0, 0, 0, 0, 0);
        controller.requestBuilder.set(CaptureRequest.CONTROL_AF_REGIONS, meteringRectangles);
        controller.requestBuilder.set(CaptureRequest.CONTROL_AE_REGIONS, meteringRectangles);
        controller.startRepeatingRequest();
    }

    private void updateFaceDetect(boolean enabled) {
        // faceDetectEnabled is updated only after a request is restarted, so when simple face
        // detection is missing or the max face count is 0 the flag stays unchanged and a later
        // call tries again.
        if (faceDetectEnabled == enabled) return;
        int[] availableFaceDetectModes = controller.characteristics.get(CameraCharacteristics.STATISTICS_INFO_AVAILABLE_FACE_DETECT_MODES);
        Integer maxFacedCount = controller.characteristics.get(CameraCharacteristics.STATISTICS_INFO_MAX_FACE_COUNT);
        if (enabled) {
            if (CameraUtils.containsValue(availableFaceDetectModes, CaptureRequest.STATISTICS_FACE_DETECT_MODE_SIMPLE)) {
                if (maxFacedCount != null && maxFacedCount <= 0) return;
                controller.requestBuilder.set(CaptureRequest.STATISTICS_FACE_DETECT_MODE, CaptureRequest.STATISTICS_FACE_DETECT_MODE_SIMPLE);
                // Face-priority scene mode is added only where the device lists it; disabling
                // clears the scene mode key by setting it to null.
                int[] availableSceneModes = controller.characteristics.get(CameraCharacteristics.CONTROL_AVAILABLE_SCENE_MODES);
                if (CameraUtils.containsValue(availableSceneModes, android.hardware.camera2.CaptureRequest.CONTROL_SCENE_MODE_FACE_PRIORITY)) {
                    controller.requestBuilder.set(CaptureRequest.CONTROL_SCENE_MODE, android.hardware.camera2.CaptureRequest.CONTROL_SCENE_MODE_FACE_PRIORITY);
                }
            } else {
                return;
            }
        } else {
            controller.requestBuilder.set(CaptureRequest.STATISTICS_FACE_DETECT_MODE, CaptureRequest.STATISTICS_FACE_DETECT_MODE_OFF);
            controller.requestBuilder.set(CaptureRequest.CONTROL_SCENE_MODE, null);
        }
        controller.startRepeatingRequest();
        faceDetectEnabled = enabled;
    }

    private void updateAFMode(AFAEMode mode) {
        Integer oldAFMode = controller.requestBuilder.get(CaptureRequest.CONTROL_AF_MODE);

        int targetAFMode = -1;
        switch (mode) {
            case Auto:
                // A RecordingCamera2Session gets continuous video focus and other sessions
                // continuous picture focus; Tap maps to AF_MODE_AUTO, which focuses when
                // triggered.
                targetAFMode = controller instanceof RecordingCamera2Session ?
                        android.hardware.camera2.CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_VIDEO :
                        android.hardware.camera2.CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE;
                break;
            case Tap:
                targetAFMode = android.hardware.camera2.CaptureRequest.CONTROL_AF_MODE_AUTO;
                break;
        }

        // check support of target af mode
        int[] availableAFModes = controller.characteristics.get(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES);
        if (!CameraUtils.containsValue(availableAFModes, targetAFMode)) {
            return;
        }

        // check duplicate of af mode
        if (oldAFMode != null && oldAFMode == targetAFMode) {
            return;
        }

        controller.requestBuilder.set(CaptureRequest.CONTROL_AF_MODE, targetAFMode);
        // The trigger is set to IDLE along with the new mode so the repeating request carries no
        // start or cancel trigger forward.
        controller.requestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_IDLE);
        controller.startRepeatingRequest();
    }

    @Override
    public float getAECompensation() {
        if (!isControllerReady()) return 0.0f;
        int minAE = getMinAECompensation();
        int maxAE = getMaxAECompensation();
        // Reports the current compensation index divided by half the range: with -12..12, an index
        // of 6 gives 6 / 24 * 2 = 0.5, so a symmetric range maps to -1..1.
        int diffAE = maxAE - minAE;
        if (diffAE == 0) return 0.0f;
        return controller.requestBuilder.get(CaptureRequest.CONTROL_AE_EXPOSURE_COMPENSATION) * 1.0f / diffAE * 2.0f;
    }

    @Override
    public AFAEMode getAFAEMode() {
        return afaeMode;
    }

    @Override
    public float getExposureValueStep() {
        if (!isControllerReady()) return 0.0f;
        // Zero is the not-loaded sentinel; the step is the CONTROL_AE_COMPENSATION_STEP rational
        // as a float, e.g. 1/3 gives about 0.333.
        if (exposureValueStep == 0.0f) {
            Rational exposureValueRational = controller.characteristics.get(CameraCharacteristics.CONTROL_AE_COMPENSATION_STEP);
            exposureValueStep = exposureValueRational.floatValue();
        }
        return exposureValueStep;
    }

    @Override
    public int getMaxAECompensation() {
        if (!isControllerReady()) return 0;
        if (cachedMaxAECompensation == 0) {
            Range<Integer> range = controller.characteristics.get(CameraCharacteristics.CONTROL_AE_COMPENSATION_RANGE);
            if (range == null) return 0;
            cachedMaxAECompensation = range.getUpper();
        }
        return cachedMaxAECompensation;
    }

    @Override
    public int getMinAECompensation() {
        if (!isControllerReady()) return 0;
        if (cachedMinAECompensation == 0) {
            Range<Integer> range = controller.characteristics.get(CameraCharacteristics.CONTROL_AE_COMPENSATION_RANGE);
            if (range == null) return 0;
            cachedMinAECompensation = range.getLower();
        }
        return cachedMinAECompensation;
    }

    @Override
    public void reset() {
        // Only the mode and face flag are reset; the builder and cached compensation values stay,
        // so the next setAFAEAutoMode call goes straight to updateFaceDetect.
        afaeMode = AFAEMode.Auto;
        faceDetectEnabled = false;
    }

    @Override
    public void setAECompensation(float exposureCompensation) {
        if (!isControllerReady()) return;
        int maxAE = getMaxAECompensation();
        int minAE = getMinAECompensation();
        int diffAE = maxAE - minAE;
        // An empty or inverted range, including the 0..0 seen when the characteristics lack a
        // range, leaves compensation untouched.
        if (maxAE <= minAE) return;

        // Inverse of getAECompensation using an integer half-range: for -12..12 it is 12, so 0.5
        // gives 6 and 1.5 gives 18, clamped to 12; the float product is truncated toward zero.
        int values = (int) (exposureCompensation * (diffAE / 2));
        int finalValue = Math.min(Math.max(minAE, values), maxAE);

        if (appliedAECompensation == finalValue) return;

        appliedAECompensation = finalValue;
        controller.requestBuilder.set(CaptureRequest.CONTROL_AE_EXPOSURE_COMPENSATION, appliedAECompensation);
        controller.startRepeatingRequest();
    }

    @Override
    public void setAFAEAutoMode(boolean enableFaceDetect) {
        if (!isControllerReady()) return;
        Log.d(TAG, "setAFAEAutoMode enableAutoFace = " + enableFaceDetect);
        // Already in Auto: only face detection may change, and regions and AF mode stay as they
        // are.
        if (afaeMode == AFAEMode.Auto) {
            updateFaceDetect(enableFaceDetect);
            return;
        }

        afaeMode = AFAEMode.Auto;

        // Order on entering Auto: clear tap regions, switch to continuous focus, then apply face
        // detection; each step that changes the builder restarts the repeating request.
        resetMeteringRegions();

        updateAFMode(afaeMode);

        updateFaceDetect(enableFaceDetect);
    }

    @Override
    public void setAFAEMeteringRegions(android.graphics.Rect[] meteringRegions, int[] weights, int width, int height, DisplayLayout displayLayout) {
        if (!isControllerReady()) return;

        // Regions are in view coordinates of a width x height surface; each is mapped into sensor
        // coordinates with the session's transform for that layout, and weights needs an entry per
        // region.
        MeteringRectangle[] convertedMeteringRectangles = new MeteringRectangle[meteringRegions.length];
        for (int i = 0; i < meteringRegions.length; i++) {
            Matrix transform = controller.createTransformMatrix(new Resolution(width, height), displayLayout);

            RectF rectF = new RectF();
            transform.mapRect(rectF, CameraUtils.toRectF(meteringRegions[i]));

            android.graphics.Rect transformedRect = CameraUtils.toRect(rectF);
            boolean isInSensorRect = CameraMatrixUtils.isRectInSensorArray(controller.characteristics, transformedRect);
            // One region outside the sensor array abandons the whole call before the builder is
            // touched.
            if (!isInSensorRect) {
                return;
            }

            Log.d(TAG, "setFocusRegions rect = " + meteringRegions[0].left + " x " + meteringRegions[0].top +
                    " : " + meteringRegions[0].right + " x " + meteringRegions[0].bottom + " viewWidth = "
                    + width + " viewHeight = " + height);

            convertedMeteringRectangles[i] = new MeteringRectangle(transformedRect, weights[i]);
        }

        Log.d(TAG, "metering rect: " + convertedMeteringRectangles[0].getRect());
        Log.d(TAG, "max ae regions: " + controller.characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AE));
        // A device reporting no AE and no AF regions gets nothing applied; otherwise each
        // supported kind receives the same rectangles.
        boolean canSetAERegion = controller.characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AE) > 0;
        boolean canSetAFRegion = controller.characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AF) > 0;
        if (!canSetAERegion && !canSetAFRegion) return;

        if (canSetAERegion) {
            CameraCompat.setSamsungMeteringMode(controller.requestBuilder);
            controller.requestBuilder.set(CaptureRequest.CONTROL_AE_REGIONS, convertedMeteringRectangles);
        }
        // Setting AF regions also forces AF_MODE_AUTO with a START trigger, submitted once through
        // setCaptureRequest(false); a failure there is only logged.
        if (canSetAFRegion) {
            CameraCompat.setSamsungMeteringMode(controller.requestBuilder);
            controller.requestBuilder.set(CaptureRequest.CONTROL_AF_REGIONS, convertedMeteringRectangles);
            controller.requestBuilder.set(CaptureRequest.CONTROL_AF_MODE, android.hardware.camera2.CaptureRequest.CONTROL_AF_MODE_AUTO);
            controller.requestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, android.hardware.camera2.CaptureRequest.CONTROL_AF_TRIGGER_START);
        }
        try {
            controller.setCaptureRequest(false);
        } catch (KSCameraSDKException.SetCaptureRequestFailedException e) {
            e.printStackTrace();
            Log.e(TAG, e.getMessage());
        }

        // The trigger returns to IDLE before the repeating request restarts, so the start trigger
        // is not repeated on every frame; afaeMode is not changed by this method.
        controller.requestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, android.hardware.camera2.CaptureRequest.CONTROL_AF_TRIGGER_IDLE);
        controller.startRepeatingRequest();
    }

    @Override
    public void setAFAETapMode() {
        if (!isControllerReady()) return;
        // Leaving Auto turns face detection off and switches to AF_MODE_AUTO; metering regions are
        // left for setAFAEMeteringRegions to set.
        if (afaeMode == AFAEMode.Tap) return;
        afaeMode = AFAEMode.Tap;

        updateFaceDetect(false);
        updateAFMode(afaeMode);
    }


    private static final String TAG = "Camera2AFAEController";
}
