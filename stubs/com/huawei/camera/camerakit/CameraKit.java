package com.huawei.camera.camerakit;

import android.content.Context;
import android.os.Handler;

/**
 * Stand-in for one phone maker's CameraKit SDK (a device SDK no registry serves). The device here
 * has no CameraKit service, so getInstance answers null, as the SDK does on such a device, and the
 * app falls back to the platform camera.
 */
public abstract class CameraKit {
  public static CameraKit getInstance(Context context) {
    return null;
  }

  public abstract void registerCameraDeviceCallback(CameraDeviceCallback callback, Handler handler);

  public abstract void unregisterCameraDeviceCallback(CameraDeviceCallback callback);

  public abstract String[] getCameraIdList();

  public abstract int[] getSupportedModes(String cameraId);

  public abstract CameraInfo getCameraInfo(String cameraId);

  public abstract ModeCharacteristics getModeCharacteristics(String cameraId, int modeType);

  public abstract void createMode(String cameraId, int modeType, ModeStateCallback callback, Handler handler);
}
