package com.huawei.camera.camerakit;

import android.hardware.camera2.CameraCharacteristics;
import android.util.Size;

import java.util.List;
import java.util.Map;

/** Stand-in for what a CameraKit mode supports (a device SDK; see CameraKit). */
public abstract class ModeCharacteristics {
  public abstract <T> T get(CameraCharacteristics.Key<T> key);

  public abstract List<RequestKey<?>> getSupportedParameters();

  public abstract List<Size> getSupportedCaptureSizes(int format);

  public abstract <T> List<Size> getSupportedPreviewSizes(Class<T> klass);

  /** Video sizes by frame rate. */
  public abstract <T> Map<Integer, List<Size>> getSupportedVideoSizes(Class<T> klass);

  public abstract int[] getSupportedFlashMode();

  public abstract float[] getSupportedZoom();

  public abstract boolean isCaptureSupported();
}
