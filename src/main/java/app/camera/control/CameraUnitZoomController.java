/*
 * Implements ZoomController over a camera unit session by writing a ZOOM_RATIO parameter and
 * restarting the preview. The device's list of supported zoom ratios is re-read on each setZoom
 * and reset, with its last entry taken as the maximum and its length as the number of steps.
 * Requested ratios are clamped to 1..max, stored along with a derived step index, and reported to
 * an optional listener.
 */
package app.camera.control;

import android.annotation.TargetApi;
import android.os.Build;

import androidx.annotation.NonNull;

import com.coloros.ocs.camera.CameraParameter;
import com.kwai.camerasdk.log.Log;

import java.util.List;

@TargetApi(Build.VERSION_CODES.P)
public class CameraUnitZoomController implements camera.output.ZoomController {
  public boolean zoomSupported = true;
  public float maxZoom = 0;
  public float zoom = 0;
  public int zoomStep = 0;
  public int maxZoomSteps = 1;
  public VideoCameraUnitSession session;
  public camera.output.ZoomController.ZoomListener zoomListener;

  public CameraUnitZoomController(VideoCameraUnitSession session) {
    this.session = session;
  }

  /**
   * Unlike the focus controller, this does not require camera info; setZoom checks for it through
   * queryMaxZoom.
   */
  public final boolean isReady() {
    return session != null && session.isRunning()
        && session.cameraDevice != null;
  }

  public final Float queryMaxZoom() {
    if (session == null || session.cameraInfo == null) {
      return null;
    }

    List<Float> zoomRanges = session.cameraInfo.getPreviewParameterRange(
        CameraParameter.ZOOM_RATIO);
    if (zoomRanges == null || zoomRanges.size() <= 0) {
      return null;
    }
    // The step count follows the number of listed ratios, so getMaxZoomSteps is current only after
    // a query.
    maxZoomSteps = zoomRanges.size();
    return zoomRanges.get(zoomRanges.size() - 1);
  }

  @Override
  public float getMaxZoom() {
    return maxZoom;
  }

  @Override
  public int getMaxZoomSteps() {
    return maxZoomSteps;
  }

  @Override
  public float getMinZoom() {
    return 1;
  }

  @Override
  public float getZoom() {
    return zoom;
  }

  @Override
  public boolean isZoomSupported() {
    return zoomSupported;
  }

  @Override
  public void reset() {
    Float max = queryMaxZoom();
    // Zoom counts as supported only when the device lists a ratio above 1; otherwise maxZoom falls
    // back to 1.
    zoomSupported = max != null && max > 1.f;
    if (max == null || max <= 1) {
      maxZoom = 1;
    } else {
      maxZoom = max.floatValue();
    }

    zoom = 1;
    zoomStep = 0;
  }

  @Override
  public void setOnZoomListener(@NonNull camera.output.ZoomController.ZoomListener zoomListener) {
    this.zoomListener = zoomListener;
  }

  @Override
  public void setZoom(float z) {
    Log.e("CameraUnitZoomController", "Set zoom: " + z);
    if (session == null || session.cameraDevice == null) {
      return;
    }

    // Query maxZoom from camera driver directly.
    Float max = queryMaxZoom();
    if (max == null || max < 1.f) {
      return;
    }
    float zoom = z;
    if (zoom > max.floatValue()) {
      zoom = max.floatValue();
    } else if (zoom < 1.0f) {
      zoom = 1.0f;
    }

    // The clamped value is stored even when the session is not running, but it reaches the device
    // only when isReady holds.
    this.zoom = zoom;
    boolean callSetZoom = isReady();
    if (callSetZoom) {
      session.cameraDevice.setParameter(CameraParameter.ZOOM_RATIO, this.zoom);
      session.startPreview();
    }

    // Example: max 8 with 8 steps and zoom 4.5 gives 3.5*8/7 = 4; when max is exactly 1 the float
    // division yields NaN, which the int cast turns into 0.
    zoomStep = (int) ((zoom - 1.f) * maxZoomSteps / (max.floatValue() - 1.f));
    zoomStep = Math.max(
        Math.min(maxZoomSteps, (zoomStep)), 0);
    if (zoomListener != null) {
      // The listener receives the clamped ratio and the value originally asked for.
      zoomListener.onZoomChanged(zoom, z);
    }
  }

  @Override
  public void setZoom(int step) {
    if (session == null || session.cameraDevice == null) {
      return;
    }
    Float max = queryMaxZoom();
    if (max == null || max < 1.f) {
      return;
    }
    // Linear step-to-ratio map: with max 8 and 8 steps, step 1 gives 1 and step 4 gives 3*8/7+1,
    // about 4.43; fewer than two steps always gives 1.
    setZoom(maxZoomSteps > 1 ? (step - 1) * max.floatValue() / (maxZoomSteps - 1) + 1 : 1.f);
  }
}
