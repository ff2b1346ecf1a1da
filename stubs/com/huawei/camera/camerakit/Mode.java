package com.huawei.camera.camerakit;

import android.graphics.Rect;

/** Stand-in for a created CameraKit capture mode (a device SDK; see CameraKit). */
public abstract class Mode {
  public abstract <T> void setParameter(RequestKey<T> key, T value);

  public abstract void setFocus(int focusMode, Rect region);

  public abstract void setFlashMode(int flashMode);

  public abstract void setZoom(float zoom);

  public abstract void takePicture();

  public abstract void stopPreview();

  public abstract void release();

  public abstract ModeCharacteristics getModeCharacteristics();
}
