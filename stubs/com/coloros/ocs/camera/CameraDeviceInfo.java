package com.coloros.ocs.camera;

import android.hardware.camera2.CameraCharacteristics;
import android.util.Size;

import java.util.List;
import java.util.Map;

/**
 * Stand-in for a CameraUnit camera's characteristics (a device SDK no registry serves); only
 * handed out by an opened CameraUnit camera, which the device here does not have.
 */
public abstract class CameraDeviceInfo {
  public abstract <T> T get(CameraCharacteristics.Key<T> key);

  public abstract <T> List<T> getPreviewParameterRange(CameraParameter<T> key);

  public abstract List<String> getPhysicalCameraTypeList();

  public abstract List<Size> getSupportPictureSize(Map<String, String> params);

  public abstract List<Size> getSupportPreviewSize(int format, Map<String, String> params);

  public abstract List<Size> getSupportVideoSize();
}
