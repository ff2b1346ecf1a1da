/*
 * Implements the AFAEController interface by mapping focus and exposure calls onto a camera unit
 * session's device parameters. Each setter first checks that the session is running with a device
 * and camera info, writes one or more parameters on the device, then restarts the preview so they
 * take effect. The focus mode in force is remembered in afaeMode, and the exposure compensation
 * bounds and step are read from the camera characteristics once and cached in fields. Callers see
 * exposure compensation as a float scaled against the range span, while the device gets an integer
 * index.
 */
package app.camera.control;

import android.annotation.TargetApi;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureRequest;
import android.os.Build;
import android.util.Range;
import android.util.Rational;

import com.coloros.ocs.camera.CameraParameter;
import com.kwai.camerasdk.log.Log;
import com.kwai.camerasdk.models.DisplayLayout;
import com.kwai.camerasdk.videoCapture.cameras.AFAEController;

import app.camera.core.Resolution;
import camera.output.CameraUtils;

import java.util.List;

@TargetApi(Build.VERSION_CODES.P)
public class AfAeController implements AFAEController {
  public VideoCameraUnitSession session;
  public AFAEMode afaeMode = AFAEMode.Auto;
  /**
   * Zero means not yet read; it is filled lazily from CONTROL_AE_COMPENSATION_RANGE.
   */
  public int maxAeCompensation = 0;
  public int minAeCompensation = 0;
  public float exposureStep = 0.f;
  /**
   * Last compensation index sent to the device; setAECompensation compares against it to skip
   * repeated writes.
   */
  public int exposureCompensation = 0;

  public AfAeController(VideoCameraUnitSession session) {
    this.session = session;
  }

  /**
   * The getters and setters that touch the device return early when this is false, so past this
   * check the session's device and info can be used without further null checks.
   */
  public final boolean isReady() {
    if (session == null ||
        !session.isRunning() ||
        session.cameraDevice == null || session.cameraInfo == null) {
      return false;
    }
    return true;
  }

  public static RectF unitRect() {
    return new RectF(0, 0, 1, 1);
  }

  public final float clamp(float value, float min, float max) {
    return Math.min(Math.max(value, min), max);
  }

  public final void applyFocusMode(AFAEMode mode) {
    // Auto keeps the starting value 2, Tap picks 3 and any other mode gets 0; the raw value is
    // passed straight to the FOCUS_MODE parameter.
    int focusMode = 2;
    switch (mode) {
      case Auto:
        break;
      case Tap:
        focusMode = 3;
        break;
      default:
        focusMode = 0;
        break;
    }

    // An unsupported value is skipped silently, so the device keeps its previous mode even though
    // afaeMode has already changed.
    if (isFocusModeSupported(focusMode)) {
      session.cameraDevice.setParameter(CameraParameter.FOCUS_MODE, focusMode);
      session.startPreview();
    }
  }

  public final boolean isFocusModeSupported(int mode) {
    if (!isReady()) {
      return false;
    }

    // The preview parameter range for FOCUS_MODE lists the allowed values, and a null list counts
    // as no support.
    List<Integer> modes = session.cameraInfo.getPreviewParameterRange(
        CameraParameter.FOCUS_MODE);
    return modes != null && modes.contains(mode);
  }

  @Override
  public float getAECompensation() {
    if (!isReady()) {
      return 0;
    }
    // Example: a range of -12..12 gives a span of 24, so a stored index of 6 reports 2*6/24 = 0.5,
    // and -12 reports -1.
    int compensationScale = getMaxAECompensation() - getMinAECompensation();
    if (compensationScale <= 0) {
      return 0.f;
    }
    return 2.f * ((float) exposureCompensation / (float) compensationScale);
  }

  @Override
  public AFAEMode getAFAEMode() {
    return afaeMode;
  }

  @Override
  public float getExposureValueStep() {
    if (!isReady()) {
      return 0;
    }
    // A cached 0 is treated as unread, so the step is fetched from the characteristics on the
    // first call and kept afterwards.
    if (exposureStep == 0.f) {
      Rational step = session.cameraInfo.get(CameraCharacteristics.CONTROL_AE_COMPENSATION_STEP);
      exposureStep = step.floatValue();
    }
    return exposureStep;
  }

  @Override
  public int getMaxAECompensation() {
    if (!isReady()) {
      return 0;
    }
    // Zero doubles as not cached, so a camera whose upper bound really is 0 is looked up again on
    // every call.
    if (maxAeCompensation == 0) {
      Range<Integer> range = session.cameraInfo.get(CameraCharacteristics.CONTROL_AE_COMPENSATION_RANGE);
      if (range == null) {
        return 0;
      }
      maxAeCompensation = range.getUpper();
    }
    return maxAeCompensation;
  }

  @Override
  public int getMinAECompensation() {
    if (!isReady()) {
      return 0;
    }
    if (minAeCompensation == 0) {
      Range<Integer> range = session.cameraInfo.get(CameraCharacteristics.CONTROL_AE_COMPENSATION_RANGE);
      if (range == null) {
        return 0;
      }
      minAeCompensation = range.getLower();
    }
    return minAeCompensation;
  }

  @Override
  public void reset() {
    // Only the stored mode changes and nothing is written to the device, so a later
    // setAFAEAutoMode sees Auto and returns early.
    afaeMode = AFAEMode.Auto;
  }

  @Override
  public void setAECompensation(float aec) {
    if (!isReady()) {
      return;
    }
    int aeMax = getMaxAECompensation();
    int aeMin = getMinAECompensation();
    // A missing range leaves both bounds at 0 and stops here.
    if (aeMax <= aeMin) {
      return;
    }

    // Inverse of getAECompensation using an integer half-span: with -12..12 the half-span is 12,
    // so 0.5 becomes index 6, which is then clamped into [aeMin, aeMax]; the int cast truncates
    // toward zero.
    int aeCompensation = Math.min(Math.max(aeMin,
        (int) (aec * ((aeMax - aeMin) / 2))), aeMax);
    // Skipping an unchanged index avoids a parameter write and a preview restart.
    if (exposureCompensation == aeCompensation) {
      return;
    }

    exposureCompensation = aeCompensation;
    session.cameraDevice.setParameter(CaptureRequest.CONTROL_AE_EXPOSURE_COMPENSATION, aeCompensation);
    session.startPreview();
  }

  @Override
  public void setAFAEAutoMode(boolean enableAutoFace) {
    if (!isReady()) {
      return;
    }
    // enableAutoFace is only logged; the focus mode applied is the same either way.
    Log.d("CameraUnitAFAEController", "setAFAEAutoMode enableAutoFace = " + enableAutoFace);

    // Already being in Auto means nothing is re-applied to the device.
    if (afaeMode == AFAEMode.Auto) {
      return;
    }
    afaeMode = AFAEMode.Auto;
    applyFocusMode(afaeMode);
  }

  // Focus and expose on the region with the highest weight.
  @Override
  public void setAFAEMeteringRegions(
      Rect[] rects, int[] weights, int resWidth, int resHeight, DisplayLayout dl) {
    if (!isReady()) {
      return;
    }
    // index starts negative so the first rectangle is always taken; later ones replace it only
    // with a strictly larger weight, so ties keep the earliest.
    int index = -1;
    int maxWeight = 0;
    RectF bestRect = null;
    for (int i = 0; i < rects.length; ++i) {
      // Each rectangle is mapped through the session's preview transform for the given resolution
      // and display layout.
      Matrix previewTransform = session.getPreviewTransform(
          new Resolution(resWidth, resHeight), dl);
      RectF mappedRect = new RectF();
      previewTransform.mapRect(mappedRect, CameraUtils.toRectF(rects[i]));
      if (index < 0 || weights[i] > maxWeight) {
        index = i;
        maxWeight = weights[i];
        bestRect = mappedRect;
      }
    }
    // This is null only when rects is empty.
    if (bestRect == null) {
      return;
    }

    RectF unitRect = unitRect();
    // Each edge is clamped to 0..1, so for example a mapped rect (-0.1, 0.2, 0.3, 1.2) becomes (0,
    // 0.2, 0.3, 1).
    RectF constraint = new RectF(
        clamp(bestRect.left, unitRect.left, unitRect.right),
        clamp(bestRect.top, unitRect.top, unitRect.bottom),
        clamp(bestRect.right, unitRect.left, unitRect.right),
        clamp(bestRect.bottom, unitRect.top, unitRect.bottom));
    // Uses the same focus mode value as Tap; if the device lacks it, no region is written.
    if(!isFocusModeSupported(3)) {
      return;
    }

    // Focus and exposure both get the same clamped rectangle, and afaeMode is left unchanged.
    session.cameraDevice.setParameter(
        CameraParameter.FOCUS_MODE, 3);
    session.cameraDevice.setParameter(CameraParameter.AF_REGIONS, constraint);
    session.cameraDevice.setParameter(CameraParameter.AE_REGIONS, constraint);

    Log.e("CameraUnitAFAEController",
          "Set focus rect to: {left: " + constraint.left + ", top: " + constraint.top
          + ", right: " + constraint.right + ", bottom: " + constraint.bottom + "}");
    // Restarting the preview pushes the new mode and regions to the device.
    session.startPreview();
  }

  @Override
  public void setAFAETapMode() {
    if (!isReady()) {
      return;
    }
    if (afaeMode == AFAEMode.Tap) {
      return;
    }

    afaeMode = AFAEMode.Tap;
    applyFocusMode(afaeMode);
  }
}
