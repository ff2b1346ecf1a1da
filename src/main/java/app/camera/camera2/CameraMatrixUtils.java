/*
 * Static helpers that relate crop rectangles to the sensor's active array. One checks a rectangle
 * against the array through CameraUtils.clampRect. The other builds the preview display matrix,
 * using a given crop in place of the full active array when one is present.
 */
package app.camera.camera2;

import android.annotation.TargetApi;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.hardware.camera2.CameraCharacteristics;
import android.os.Build;

import com.kwai.camerasdk.models.DisplayLayout;

import app.camera.core.Resolution;
import camera.output.CameraUtils;

public class CameraMatrixUtils {

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static boolean isRectInSensorArray(CameraCharacteristics characteristics, Rect cropRect) {
        Rect activeArraySize = characteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);

        // Returns whatever boolean clampRect reports for the crop against the active array size.
        return CameraUtils.clampRect(cropRect, activeArraySize);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static Matrix buildPreviewMatrix(CameraCharacteristics characteristics, boolean mirrored, int pixelsWidth, int pixelsHeight, Resolution previewSize, Resolution pictureSize, Resolution videoSize, DisplayLayout displayLayout, Rect cropRect) {

        Rect activeArraySize;
        // A null crop means the matrix is built from the full active array.
        if (cropRect != null) {
            activeArraySize = cropRect;
        } else {
            activeArraySize = characteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
        }

        return CameraUtils.computeDisplayMatrix(mirrored, pixelsWidth, pixelsHeight, previewSize, pictureSize, videoSize, displayLayout, activeArraySize);

    }
}
