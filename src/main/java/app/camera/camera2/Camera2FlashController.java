/*
 * Translates the chosen FlashMode into Camera2 AE-mode and flash-mode keys. setFlashMode writes
 * both into the session's shared request builder and restarts the repeating request when a capture
 * session exists, while the three public apply methods write into a builder the caller passes in.
 * reset() offers every FlashMode when the device reports a flash unit and none otherwise.
 */
package app.camera.camera2;

import android.annotation.TargetApi;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureRequest;

import androidx.annotation.NonNull;

import com.kwai.camerasdk.videoCapture.cameras.FlashController;

@TargetApi(21)
public final class Camera2FlashController implements FlashController {
    private final Camera2Session controller;

    /**
     * Starts OFF with no supported modes until reset() reads the characteristics.
     */
    private FlashMode flashMode = FlashMode.FLASH_MODE_OFF;
    private FlashMode[] supportedFlashModes = new FlashMode[0];

    public Camera2FlashController(@NonNull Camera2Session controller) {
        this.controller = controller;
    }

    public void applyAeModeOn(CaptureRequest.Builder builder) {
        if (builder == null) return;
        builder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON);
    }

    public void applyFlashMode(CaptureRequest.Builder builder) {
        if (builder == null) return;
        // OFF leaves CONTROL_AE_MODE as the builder had it; ON uses ALWAYS_FLASH here, while
        // applyFlashToRequest uses AUTO_FLASH for ON.
        switch (flashMode) {
            case FLASH_MODE_TORCH:
                builder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON);
                break;
            case FLASH_MODE_ON:
                builder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON_ALWAYS_FLASH);
                break;
            case FLASH_MODE_AUTO:
                builder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON_AUTO_FLASH);
                break;
            case FLASH_MODE_RED_EYE:
                builder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON_AUTO_FLASH_REDEYE);
                break;
            default:
                break;
        }
    }

    public void applyFlashState(CaptureRequest.Builder builder, boolean isOn) {
        // isOn decides the result only for AUTO and RED_EYE: TORCH and ON override it and OFF
        // forces the flash off, so AUTO with isOn true gives FLASH_MODE_SINGLE.
        int targetFlashMode = isOn ? CaptureRequest.FLASH_MODE_SINGLE : CaptureRequest.FLASH_MODE_OFF;

        if (builder == null) return;
        switch (flashMode) {
            case FLASH_MODE_TORCH:
                targetFlashMode = CaptureRequest.FLASH_MODE_TORCH;
                break;
            case FLASH_MODE_ON:
                targetFlashMode = CaptureRequest.FLASH_MODE_SINGLE;
                break;
            case FLASH_MODE_AUTO:
            case FLASH_MODE_RED_EYE:
                break;
            default:
                targetFlashMode = CaptureRequest.FLASH_MODE_OFF;
                break;
        }
        builder.set(CaptureRequest.FLASH_MODE, targetFlashMode);
    }

    private void applyFlashToRequest() {
        if (controller.requestBuilder == null) return;

        // AUTO and RED_EYE fall to the default here, so the repeating request keeps AE on with the
        // flash off.
        switch (flashMode) {
            case FLASH_MODE_TORCH:
                controller.requestBuilder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON);
                controller.requestBuilder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_TORCH);
                break;
            case FLASH_MODE_ON:
                controller.requestBuilder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON_AUTO_FLASH);
                controller.requestBuilder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_SINGLE);
                break;
            default:
                controller.requestBuilder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON);
                controller.requestBuilder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF);
                break;
        }

        // Without a capture session the builder is only updated, not sent.
        if (controller.captureSession != null) {
            controller.startRepeatingRequest();
        }
    }

    @NonNull
    @Override
    public FlashMode getFlashMode() {
        return flashMode;
    }

    @NonNull
    @Override
    public FlashMode[] getSupportedFlashModes() {
        return supportedFlashModes;
    }

    @Override
    public void reset() {
        Boolean flashEnabled = controller.characteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
        if (flashEnabled) {
            supportedFlashModes = FlashMode.values();
        } else {
            supportedFlashModes = new FlashMode[0];
        }
    }

    @Override
    public void setFlashMode(@NonNull FlashMode flashMode) {
        // Repeating the current mode sends nothing; the mode is not checked against
        // getSupportedFlashModes.
        if (this.flashMode == flashMode) return;
        this.flashMode = flashMode;
        applyFlashToRequest();
    }
}
