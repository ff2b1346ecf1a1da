package com.huawei.camera.camerakit;

/** Stand-in for CameraKit's camera availability callback (a device SDK; see CameraKit). */
public abstract class CameraDeviceCallback {
  public void onCameraDeviceAvailable(String cameraId) {
  }

  public void onCameraDeviceUnavailable(String cameraId) {
  }
}
