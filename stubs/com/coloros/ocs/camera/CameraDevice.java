package com.coloros.ocs.camera;

import android.hardware.camera2.CaptureRequest;
import android.os.Handler;
import android.view.Surface;

import java.util.Map;

/**
 * Stand-in for an open CameraUnit camera (a device SDK no registry serves); only opened through
 * CameraUnitClient, which the device here does not have.
 */
public abstract class CameraDevice {
  public abstract <T> void setParameter(CameraParameter<T> key, T value);

  public abstract <T> void setParameter(CaptureRequest.Key<T> key, T value);

  public abstract void startPreview(Map<String, Surface> surfaces, CameraPreviewCallback callback, Handler handler);

  public abstract void takePicture(CameraPictureCallback callback, Handler handler);

  public abstract void close(boolean immediately);
}
