/*
 * Table indexed by CameraFacing ordinal: back maps to 1, front to 2, and any other constant to the
 * array default 0.
 */
package camera.model;

import com.kwai.video.westeros.models.CameraFacing;

/**
 * Maps CameraFacing ordinals to switch case indices.
 */
public final class CameraFacingSwitchMap {
    public static final int[] $SwitchMap$com$kwai$video$westeros$models$CameraFacing = new int[CameraFacing.values().length];

    static {
        $SwitchMap$com$kwai$video$westeros$models$CameraFacing[CameraFacing.kCameraFacingBack.ordinal()] = 1;
        $SwitchMap$com$kwai$video$westeros$models$CameraFacing[CameraFacing.kCameraFacingFront.ordinal()] = 2;
    }
}
