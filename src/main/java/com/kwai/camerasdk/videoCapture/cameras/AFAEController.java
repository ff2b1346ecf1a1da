/*
 * Declares the contract for switching between automatic and tap-driven focus and exposure
 * metering, setting metering regions against a preview layout, and reading or setting exposure
 * compensation within its step and bounds.
 */
package com.kwai.camerasdk.videoCapture.cameras;

import android.graphics.Rect;

import com.kwai.camerasdk.models.DisplayLayout;

public interface AFAEController {

    enum AFAEMode {
        Auto,
        Tap,
    }

    void setAFAETapMode();

    void setAFAEMeteringRegions(Rect[] targetAreas, int[] idxAreas, int targetAreasCount, int pointAreasCount, DisplayLayout previewLayout);

    void reset();

    void setAECompensation(float value);

    float getAECompensation();

    float getExposureValueStep();

    int getMaxAECompensation();

    int getMinAECompensation();

    AFAEMode getAFAEMode();

    void setAFAEAutoMode(boolean enableAFMeteringPoint);


}
