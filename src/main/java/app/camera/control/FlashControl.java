/*
 * Implements FlashController over a camera unit session, translating between FlashMode values and
 * the lowercase strings used by the FLASH_MODE parameter. reset fills the supported list from the
 * device's preview parameter range. setFlashMode stores the chosen mode, then writes it and
 * restarts the preview when the session is running.
 */
package app.camera.control;

import android.annotation.TargetApi;
import android.os.Build;

import androidx.annotation.NonNull;

import com.coloros.ocs.camera.CameraParameter;
import com.kwai.camerasdk.videoCapture.cameras.FlashController;

import java.util.List;

@TargetApi(Build.VERSION_CODES.P)
public class FlashControl implements FlashController {
  public VideoCameraUnitSession session;
  public FlashController.FlashMode flashMode = FlashMode.FLASH_MODE_OFF;
  public FlashMode[] supportedModes = new FlashController.FlashMode[0];

  public FlashControl(VideoCameraUnitSession session) {
    this.session = session;
  }

  /**
   * FLASH_MODE_OFF and any unlisted mode share the default and map to "off".
   */
  public final String modeToString(FlashMode mode) {
    String flashMode = "off";
    switch (mode) {
      case FLASH_MODE_OFF:
      default:
        break;
      case FLASH_MODE_ON:
        flashMode = "on";
        break;
      case FLASH_MODE_AUTO:
        flashMode = "auto";
        break;
      case FLASH_MODE_TORCH:
        flashMode = "torch";
    }
    return flashMode;
  }

  public final boolean isReady() {
    return session != null && session.isRunning()
        && session.cameraDevice != null;
  }

  /**
   * Any string other than the four known names maps to FLASH_MODE_OFF, so an unrecognised device
   * entry appears as OFF in the supported list.
   */
  public final FlashMode stringToMode(String flashMode) {
    FlashMode mode = FlashMode.FLASH_MODE_OFF;
    if (flashMode.equals("off")) {
      mode = FlashMode.FLASH_MODE_OFF;
    } else if (flashMode.equals("on")) {
      mode = FlashMode.FLASH_MODE_ON;
    } else if (flashMode.equals("auto")) {
      mode = FlashMode.FLASH_MODE_AUTO;
    } else if (flashMode.equals("torch")) {
      mode = FlashMode.FLASH_MODE_TORCH;
    }
    return mode;
  }

  @NonNull
  @Override
  public FlashMode getFlashMode() {
    return flashMode;
  }

  @NonNull
  @Override
  public FlashMode[] getSupportedFlashModes() {
    return supportedModes;
  }

  @Override
  public void reset() {
    if (session == null || session.cameraInfo == null) {
      // Without camera info the supported list is emptied rather than kept from an earlier
      // session.
      supportedModes = new FlashMode[0];
      return;
    }

    List<String> modes = session.cameraInfo.getPreviewParameterRange(
        CameraParameter.FLASH_MODE);
    if (modes == null || modes.size() <= 0) {
      supportedModes = new FlashMode[0];
    } else {
      supportedModes = new FlashMode[modes.size()];
      for (int i = 0; i < modes.size(); ++i) {
        supportedModes[i] = stringToMode(modes.get(i));
      }
    }
  }

  @Override
  public void setFlashMode(@NonNull FlashMode mode) {
    // An unchanged mode sends nothing to the device.
    if (flashMode == mode) {
      return;
    }
    // The mode is stored before the readiness check, so getFlashMode reports the requested mode
    // even when nothing was sent to the device.
    flashMode = mode;
    String modeStr = modeToString(mode);
    if (!isReady()) {
      return;
    }
    session.cameraDevice.setParameter(CameraParameter.FLASH_MODE, modeStr);
    session.startPreview();
  }
}
