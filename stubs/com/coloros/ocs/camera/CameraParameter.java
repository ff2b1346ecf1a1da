package com.coloros.ocs.camera;

/**
 * Stand-in for the CameraUnit SDK of one phone maker (a device SDK no registry serves): the keys of
 * the preview parameters the app reads and sets. The device here has no CameraUnit, so no value is
 * ever applied.
 */
public final class CameraParameter<T> {
  public static final CameraParameter<Integer> FOCUS_MODE = new CameraParameter<>("focus_mode");
  public static final CameraParameter<Float> ZOOM_RATIO = new CameraParameter<>("zoom_ratio");
  public static final CameraParameter<String> FLASH_MODE = new CameraParameter<>("flash_mode");
  public static final CameraParameter<Object> AF_REGIONS = new CameraParameter<>("af_regions");
  public static final CameraParameter<Object> AE_REGIONS = new CameraParameter<>("ae_regions");

  private final String name;

  private CameraParameter(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }
}
