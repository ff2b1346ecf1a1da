package com.huawei.camera.camerakit;

/** Stand-in for a CameraKit mode parameter key (a device SDK; see CameraKit). */
public final class RequestKey<T> {
  public static final RequestKey<Boolean> HW_SENSOR_HDR = new RequestKey<>("hw_sensor_hdr");

  private final String name;

  private RequestKey(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }
}
