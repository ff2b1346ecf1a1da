/*
 * Builds the preview display matrix by handing the mirroring flag, display orientation, default
 * rotation, the full preview, preview and video sizes, the display layout and the rectangle to
 * CameraUtils.computeDisplayMatrix, which holds all the matrix logic.
 */
package app.camera.control;

import android.annotation.TargetApi;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Build;

import com.coloros.ocs.camera.CameraDeviceInfo;
import com.kwai.camerasdk.models.DisplayLayout;

import app.camera.core.Resolution;
import camera.output.CameraUtils;

public class MatrixFactory {
  @TargetApi(Build.VERSION_CODES.P) public static Matrix createMatrix(
      CameraDeviceInfo cameraDeviceInfo, boolean defaultMirrored,
      int displayOrientation, int defaultDisplayRotation,
      Resolution previewSizeFull, Resolution previewSize,
      Resolution videoSize, DisplayLayout displayLayout, Rect rect) {
    return CameraUtils.computeDisplayMatrix(
        defaultMirrored, displayOrientation, defaultDisplayRotation, previewSizeFull,
        previewSize, videoSize, displayLayout, rect);
  }

}
