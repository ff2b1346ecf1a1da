/*
 * Declares the flash contract: set or read the current mode among five modes, list the modes the
 * device supports, and reset.
 */
package com.kwai.camerasdk.videoCapture.cameras;

import androidx.annotation.NonNull;

public interface FlashController {

    enum FlashMode {
        FLASH_MODE_OFF,
        FLASH_MODE_ON,
        FLASH_MODE_TORCH,
        FLASH_MODE_AUTO,
        FLASH_MODE_RED_EYE;
    }

    void setFlashMode(@NonNull FlashMode mode);

    @NonNull
    FlashMode getFlashMode();

    @NonNull
    FlashMode[] getSupportedFlashModes();

    void reset();
}
