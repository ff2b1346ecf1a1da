/*
 * Focus geometry for Camera1, whose focus and metering areas live in a fixed -1000..1000 square
 * regardless of preview size.
 */
package app.camera.camera1;

import android.graphics.Matrix;
import android.graphics.Rect;

import com.kwai.camerasdk.models.DisplayLayout;

import app.camera.core.Resolution;
import camera.output.CameraUtils;

public class FocusRegionHelper {

    public static Matrix computeFocusMatrix(boolean isMirrorX, int camOrientation, int displayRotation,
                                            Resolution cameraSize, Resolution previewSize, Resolution layoutSize,
                                            DisplayLayout displayLayout) {
        //camera api band rect: (-1000,-1000, 1000, 1000));
        return CameraUtils.computeDisplayMatrix(
            isMirrorX, camOrientation,
            displayRotation, cameraSize, previewSize, layoutSize, displayLayout,
            new Rect(-1000, -1000, 1000, 1000));
    }

    /**
     * Returns CameraUtils.clampRect's verdict for the region against the ±1000 square. The AF/AE
     * controller drops a tap when this is false.
     */
    public static boolean isValidFocusRect(Rect region) {
        return CameraUtils.clampRect(region, new Rect(-1000, -1000, 1000, 1000));
    }

}
