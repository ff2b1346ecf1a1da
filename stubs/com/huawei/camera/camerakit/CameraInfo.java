package com.huawei.camera.camerakit;

/** Stand-in for a CameraKit camera's description (a device SDK; see CameraKit). */
public abstract class CameraInfo {
  /** CameraCharacteristics.LENS_FACING_FRONT or LENS_FACING_BACK. */
  public abstract int getFacingType();
}
