/*
 * Static helpers that turn a CameraConfig into capture and photo settings and probe the device's
 * camera hardware. Both converters start from builders supplied by the CameraKitManager
 * singleton's config, so any field not set here keeps that config's default. The probes combine
 * PackageManager feature flags with a runtime check: the legacy camera count in one case, and the
 * controller's flash modes in the other.
 */
package app.camera.magic;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;

import com.kwai.camerasdk.videoCapture.cameras.FlashController;

import lib.video.kit.camera.CameraKitManager;
import app.camera.settings.CameraSettings;
import app.camera.settings.MediaConfig;

public final class CameraUtils {
    public static CameraSettings toCaptureConfig(CameraConfig cameraConfig) {
        // Only preview width, height and frame rate come from cameraConfig; the path field is not
        // used here.
        CameraSettings.CameraSettingsBuilder builder = CameraKitManager.getInstance().getConfigSafe().buildCaptureConfig();
        builder.setPreviewWidth(cameraConfig.width);
        builder.setPreviewHeight(cameraConfig.height);
        builder.setFrameRate(cameraConfig.fps);
        return builder.build();
    }

    public static MediaConfig toPhotoConfig(CameraConfig cameraConfig) {
        MediaConfig.Builder builder = CameraKitManager.getInstance().getConfigSafe().createDefaultRenderConfig();
        // Audio bitrate and bit depth are forced to 0, and cameraConfig.path becomes the builder's
        // name.
        builder.setAudioBitrate(0);
        builder.setBitDepth(0);
        builder.setName(cameraConfig.path);
        return builder.build();
    }

    public static boolean hasCamera(Context context){
        if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            return true;
        }
        // Falls back to the legacy Camera API count, so a device without the feature flag still
        // counts as having a camera if any camera is enumerated.
        return Camera.getNumberOfCameras() > 0;
    }

    /**
     * Returns true only when the device reports a flash and the controller lists FLASH_MODE_TORCH
     * among its modes; an empty mode array gives false.
     */
    public static boolean supportsTorch(@androidx.annotation.NonNull Context context, @androidx.annotation.NonNull MagicCameraController controller) {
        if (!context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
            return false;
        } else {
            FlashController.FlashMode[] supportedModes = controller.getSupportedFlashModes();
            boolean hasTorch = false;
            FlashController.FlashMode[] modes = supportedModes;
            int count = supportedModes.length;
            // Linear scan that stops at the first torch entry.
            for (int index = 0; index < count; ++index) {
                FlashController.FlashMode mode = modes[index];
                if (mode == FlashController.FlashMode.FLASH_MODE_TORCH) {
                    hasTorch = true;
                    break;
                }
            }
            if (!hasTorch) {
                return false;
            } else {
                return true;
            }
        }
    }
}
