/*
 * Builds the preview display matrix for a CameraKit session by passing every argument except
 * modeCharacteristics unchanged to CameraUtils.computeDisplayMatrix. The mode characteristics are
 * accepted but not read.
 */
package app.camera.kit;

import android.annotation.TargetApi;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Build;

import com.huawei.camera.camerakit.ModeCharacteristics;
import com.kwai.camerasdk.models.DisplayLayout;

import app.camera.core.Resolution;
import camera.output.CameraUtils;

public class CameraKitMatrixUtil {


    @TargetApi(Build.VERSION_CODES.P)
    public static Matrix createMatrix(ModeCharacteristics modeCharacteristics, boolean portrait, int displayOrientation, int degrees, Resolution preview, Resolution target, Resolution previewScale, DisplayLayout previewDisplayLayout, Rect activeArraySize) {
        return CameraUtils.computeDisplayMatrix(portrait, displayOrientation, degrees, preview, target, previewScale, previewDisplayLayout, activeArraySize);
    }

}
