/*
 * Bridges the SDK's FlashMode enum and the integer flash modes of a CameraKit session. reset must
 * run before getSupportedFlashModes reports anything, because it reads the session's supported
 * list and converts each entry with modeFromIndex. setFlashMode converts the other way with
 * flashModeToIndex and pushes the change to session.mode. The two mappings are inverses over 0 to
 * 3.
 */
package app.camera.kit;

import android.annotation.TargetApi;
import android.os.Build;

import com.kwai.camerasdk.videoCapture.cameras.FlashController;
import com.kwai.camerasdk.videoCapture.cameras.camerakit.CameraKitSession;

@TargetApi(Build.VERSION_CODES.P)
public class CameraKitFlashController implements FlashController {


    public final CameraKitSession session;
    /**
     * Starts as OFF without being sent to the session, so a first setFlashMode(OFF) is skipped.
     */
    public FlashMode mode = FlashMode.FLASH_MODE_OFF;
    public FlashMode[] supportedModes = new FlashMode[0];

    public CameraKitFlashController(CameraKitSession session) {
        this.session = session;
    }

    @Override
    public void reset() {
        // A null or empty list leaves an empty array; otherwise order is kept, so {1, 2} becomes
        // [OFF, ON].
        int[] flashModes = session.characteristics.getSupportedFlashMode();
        if (flashModes == null || flashModes.length <= 0) {
            supportedModes = new FlashMode[0];
            return;
        }
        supportedModes = new FlashMode[flashModes.length];
        for (int i = 0; i < supportedModes.length; i++) {
            supportedModes[i] = modeFromIndex(flashModes[i]);
        }
    }

    @androidx.annotation.NonNull
    @Override
    public FlashMode getFlashMode() {
        return mode;
    }

    @Override
    public void setFlashMode(@androidx.annotation.NonNull FlashMode flashMode) {
        if (mode == flashMode) return;
        mode = flashMode;
        session.mode.setFlashMode(flashModeToIndex(flashMode));
    }

    @androidx.annotation.NonNull
    @Override
    public FlashMode[] getSupportedFlashModes() {
        // Returns the stored array itself rather than a copy.
        return supportedModes;
    }

    /**
     * Any integer outside 0 to 3 reads as OFF.
     */
    public final FlashMode modeFromIndex(int i) {
        FlashMode mode = FlashMode.FLASH_MODE_OFF;
        switch (i) {
            case 0:
                return FlashMode.FLASH_MODE_AUTO;
            case 1:
                return FlashMode.FLASH_MODE_OFF;
            case 2:
                return FlashMode.FLASH_MODE_ON;
            case 3:
                return FlashMode.FLASH_MODE_TORCH;
        }
        return mode;
    }

    /**
     * Any enum value outside the four listed sends 1, the OFF index.
     */
    public final int flashModeToIndex(FlashMode flashMode) {
        int mode = 1;
        switch (flashMode) {
            case FLASH_MODE_AUTO:
                return 0;
            case FLASH_MODE_OFF:
                return 1;
            case FLASH_MODE_ON:
                return 2;
            case FLASH_MODE_TORCH:
                return 3;
        }
        return mode;
    }
}
