package com.kwai.camerasdk.videoCapture.cameras.cameraunit;

import android.content.Context;

import com.coloros.ocs.camera.CameraUnitClient;
import com.kwai.camerasdk.log.Log;
import com.kwai.camerasdk.models.CaptureDeviceType;

import java.util.List;
import java.util.Map;

import app.camera.compat.CameraCompat;

/**
 * Whether the vendor CameraUnit API can be used, and its client. It exists only on Oppo and Realme
 * devices, after the client has been handed out; an authentication failure reported by a session
 * rules it out until a caller asks again with retry.
 */
public final class CameraUnitVideoMode {
  private static final String TAG = "CameraUnitVideoMode";
  private static final String REAR_WIDE = "rear_wide";

  private static volatile CameraUnitClient cameraUnitClient;
  private static volatile boolean authenticationFailed;

  private CameraUnitVideoMode() {
  }

  /**
   * Asks the vendor service for its client; nothing happens on other devices.
   */
  public static synchronized void startAuthentication(Context context) {
    if (cameraUnitClient == null && isVendorDevice()) {
      cameraUnitClient = CameraUnitClient.getClient(context.getApplicationContext());
      Log.i(TAG, "startAuthentication client: " + (cameraUnitClient != null));
    }
  }

  public static CameraUnitClient getCameraUnitClient() {
    return cameraUnitClient;
  }

  public static boolean isAuthenticationFailed() {
    return authenticationFailed;
  }

  public static void onAuthenticationFailed() {
    authenticationFailed = true;
  }

  /**
   * After an authentication failure only a call with retry authenticates again.
   */
  public static boolean isCameraUnitAvailable(Context context, boolean withRetry) {
    if (!isVendorDevice()) {
      return false;
    }
    if (authenticationFailed) {
      if (!withRetry) {
        return false;
      }
      authenticationFailed = false;
      cameraUnitClient = null;
    }
    startAuthentication(context);
    return cameraUnitClient != null;
  }

  /**
   * The front camera offers only its wide-angle lens; the back camera offers the ultra-wide one
   * too when the service lists modes for it.
   */
  public static boolean isCaptureDeviceTypeSupported(
      CaptureDeviceType type, boolean isFront, Context context) {
    if (type == CaptureDeviceType.kCaptureDeviceTypeBuiltInWideAngleCamera) {
      return true;
    }
    if (isFront || type != CaptureDeviceType.kCaptureDeviceTypeBuiltInUltraWideCamera
        || !isCameraUnitAvailable(context, false)) {
      return false;
    }
    Map<String, List<String>> modes = cameraUnitClient.getAllSupportCameraMode();
    return modes != null && modes.get(REAR_WIDE) != null && !modes.get(REAR_WIDE).isEmpty();
  }

  private static boolean isVendorDevice() {
    return CameraCompat.isOppo() || CameraCompat.isRealme();
  }
}
