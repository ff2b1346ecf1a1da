package com.coloros.ocs.camera;

import android.content.Context;
import android.os.Handler;

import java.util.List;
import java.util.Map;

/**
 * Stand-in for the CameraUnit SDK's client (a device SDK no registry serves). The device here has
 * no CameraUnit service: no client is ever handed out, so these are only the members the app calls.
 */
public abstract class CameraUnitClient {
  /**
   * The client of the device's CameraUnit service, or null where the device has none (as here).
   */
  public static CameraUnitClient getClient(Context context) {
    return null;
  }

  /** Camera ids (front_main, rear_wide, ...) with the modes each supports. */
  public abstract Map<String, List<String>> getAllSupportCameraMode();

  public abstract void openCamera(String cameraId, CameraStateCallback callback, Handler handler);
}
