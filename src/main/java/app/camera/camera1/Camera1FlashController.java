/*
 * Maps the SDK's FlashMode values to and from Camera1 flash-mode strings and applies them through
 * the shared Camera1Session parameters. flashMode holds the mode the controller believes is
 * applied. supportedModes is rebuilt from the device list on reset. setFlashMode writes parameters
 * only when applyFlashMode reports that it changed them. A request the device doesn't support
 * either keeps the current mode or falls back to off.
 */
package app.camera.camera1;

import android.hardware.Camera;

import com.kwai.camerasdk.log.Log;
import com.kwai.camerasdk.videoCapture.cameras.FlashController;

import java.util.List;

public final class Camera1FlashController implements FlashController {

    public final Camera1Session session;
    public FlashMode flashMode = FlashMode.FLASH_MODE_OFF;
    /**
     * Stays empty until reset reads the device's supported list.
     */
    public FlashMode[] supportedModes = new FlashMode[0];

    public Camera1FlashController(@androidx.annotation.NonNull Camera1Session session) {
        this.session = session;
    }

    /**
     * Returns true only when the parameters were changed. A supported mode is set and recorded. If
     * the requested mode is unsupported but the recorded one is supported, nothing changes and
     * false is returned. Otherwise flash is forced off. Null parameters only record the mode.
     */
    public final boolean applyFlashMode(@androidx.annotation.NonNull Camera.Parameters parameters, @androidx.annotation.NonNull FlashMode mode) {
        //noinspection ConstantConditions
        if (parameters == null) {
            flashMode = mode;
            return false;
        }

        String flashSet = toFlashString(mode);
        List<String> flashList = parameters.getSupportedFlashModes();
        if (flashList != null && flashList.contains(flashSet)) {
            flashMode = mode; // flash mode applied
            parameters.setFlashMode(flashSet);
            return true;
        }

        // This fallback also covers a device with no flash list (null), which ends in the
        // forced-off branch.
        String oldFlashString = toFlashString(this.flashMode);
        if (flashList != null && flashList.contains(oldFlashString)) {
            return false;
        }
        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
        flashMode = FlashMode.FLASH_MODE_OFF; // flash mode applied
        return true;
    }

    @Override
    @androidx.annotation.NonNull
    public FlashMode getFlashMode() {
        return flashMode;
    }

    @androidx.annotation.NonNull
    @Override
    public FlashMode[] getSupportedFlashModes() {
        return supportedModes;
    }

    @androidx.annotation.NonNull
    public static FlashMode parseFlashMode(@androidx.annotation.NonNull String flashString) {
        // Any string not listed here, such as a vendor-specific mode, maps to FLASH_MODE_OFF.
        switch (flashString) {
            case Camera.Parameters.FLASH_MODE_ON:
                return FlashMode.FLASH_MODE_ON;
            case Camera.Parameters.FLASH_MODE_OFF:
                return FlashMode.FLASH_MODE_OFF;
            case Camera.Parameters.FLASH_MODE_TORCH:
                return FlashMode.FLASH_MODE_TORCH;
            case Camera.Parameters.FLASH_MODE_AUTO:
                return FlashMode.FLASH_MODE_AUTO;
            case Camera.Parameters.FLASH_MODE_RED_EYE:
                return FlashMode.FLASH_MODE_RED_EYE;
        }
        return FlashMode.FLASH_MODE_OFF;
    }

    @androidx.annotation.NonNull
    public static String toFlashString(@androidx.annotation.NonNull FlashMode flashMode) {
        switch (flashMode) {
            case FLASH_MODE_ON:
                return Camera.Parameters.FLASH_MODE_ON;
            case FLASH_MODE_OFF:
                return Camera.Parameters.FLASH_MODE_OFF;
            case FLASH_MODE_TORCH:
                return Camera.Parameters.FLASH_MODE_TORCH;
            case FLASH_MODE_AUTO:
                return Camera.Parameters.FLASH_MODE_AUTO;
            case FLASH_MODE_RED_EYE:
                return Camera.Parameters.FLASH_MODE_RED_EYE;
            default:
                return Camera.Parameters.FLASH_MODE_OFF;
        }
    }

    @Override
    public void reset() {
        // Without parameters, neither the recorded mode nor the supported list is reset.
        Camera.Parameters parameters = session.getCameraParameters();
        if (parameters == null) {
            return;
        }
        // Only the recorded mode is reset here. The device parameters are not written.
        final FlashMode mode = FlashMode.FLASH_MODE_OFF;
        flashMode = mode;

        try {
            List<String> flashList = parameters.getSupportedFlashModes();
            if (flashList != null) {
                // The array has one entry per device string in the same order. Unknown strings
                // become FLASH_MODE_OFF, so the array can contain duplicates. A null list leaves
                // the previous array in place.
                FlashMode[] modes = new FlashMode[flashList.size()];
                int index = 0;
                for (String x : flashList) {
                    modes[index] = parseFlashMode(x);
                    index++;
                }
                supportedModes = modes;
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setFlashMode(@androidx.annotation.NonNull FlashMode mode) {
        if (flashMode == mode) {
            return;
        }
        Camera.Parameters parameters = session.getCameraParameters();
        if (parameters == null) {
            return;
        }
        // False means the parameters were not modified, so writing them back is skipped.
        if (!applyFlashMode(parameters, mode)) {
            return;
        }
        // This logs the recorded mode, which can be OFF after a fallback rather than the requested
        // mode.
        Log.d("Camera1FlashController", "setFlashMode mode = " + flashMode);
        session.applyCameraParameters(parameters);
    }
}
