package com.kwai.camerasdk.models;


public enum CameraApiVersion
    implements com.google.protobuf.Internal.EnumLite {
  /**
   * <code>kAndroidCameraAuto = 0;</code>
   */
  kAndroidCameraAuto(0),
  /**
   * <code>kAndroidCamera1 = 1;</code>
   */
  kAndroidCamera1(1),
  /**
   * <code>kAndroidCamera2 = 2;</code>
   */
  kAndroidCamera2(2),
  /**
   * <code>kAndroidCameraKit = 3;</code>
   */
  kAndroidCameraKit(3),
  /**
   * <code>kAndroidCameraUnit = 4;</code>
   */
  kAndroidCameraUnit(4),
  /**
   * Stands for a wire number this enum does not list; it has no number of its own.
   */
  UNRECOGNIZED(-1),
  ;

  /**
   * <code>kAndroidCameraAuto = 0;</code>
   */
  public static final int kAndroidCameraAuto_VALUE = 0;
  /**
   * <code>kAndroidCamera1 = 1;</code>
   */
  public static final int kAndroidCamera1_VALUE = 1;
  /**
   * <code>kAndroidCamera2 = 2;</code>
   */
  public static final int kAndroidCamera2_VALUE = 2;
  /**
   * <code>kAndroidCameraKit = 3;</code>
   */
  public static final int kAndroidCameraKit_VALUE = 3;
  /**
   * <code>kAndroidCameraUnit = 4;</code>
   */
  public static final int kAndroidCameraUnit_VALUE = 4;


  @java.lang.Override
  public final int getNumber() {
    if (this == UNRECOGNIZED) {
      throw new java.lang.IllegalArgumentException(
          "Can't get the number of an unknown enum value.");
    }
    return value;
  }

  /**
   * @deprecated Use {@link #forNumber(int)} instead.
   */
  @java.lang.Deprecated
  public static CameraApiVersion valueOf(int value) {
    return forNumber(value);
  }

  /**
   * @return the constant for the wire number, or null when this enum lists none for it.
   */
  public static CameraApiVersion forNumber(int value) {
    switch (value) {
      case 0: return kAndroidCameraAuto;
      case 1: return kAndroidCamera1;
      case 2: return kAndroidCamera2;
      case 3: return kAndroidCameraKit;
      case 4: return kAndroidCameraUnit;
      default: return null;
    }
  }

  public static com.google.protobuf.Internal.EnumLiteMap<CameraApiVersion>
      internalGetValueMap() {
    return internalValueMap;
  }
  public static final com.google.protobuf.Internal.EnumLiteMap<
      CameraApiVersion> internalValueMap =
        new com.google.protobuf.Internal.EnumLiteMap<CameraApiVersion>() {
          @java.lang.Override
          public CameraApiVersion findValueByNumber(int number) {
            return CameraApiVersion.forNumber(number);
          }
        };

  public final int value;

  private CameraApiVersion(int value) {
    this.value = value;
  }
}
