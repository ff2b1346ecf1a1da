package com.kwai.camerasdk.models;


public enum CaptureDeviceType
    implements com.google.protobuf.Internal.EnumLite {
  /**
   * <code>kCaptureDeviceTypeBuiltInWideAngleCamera = 0;</code>
   */
  kCaptureDeviceTypeBuiltInWideAngleCamera(0),
  /**
   * <code>kCaptureDeviceTypeBuiltInUltraWideCamera = 1;</code>
   */
  kCaptureDeviceTypeBuiltInUltraWideCamera(1),
  /**
   * <code>kCaptureDeviceTypeBuiltInTelephotoCamera = 2;</code>
   */
  kCaptureDeviceTypeBuiltInTelephotoCamera(2),
  /**
   * Stands for a wire number this enum does not list; it has no number of its own.
   */
  UNRECOGNIZED(-1),
  ;

  /**
   * <code>kCaptureDeviceTypeBuiltInWideAngleCamera = 0;</code>
   */
  public static final int kCaptureDeviceTypeBuiltInWideAngleCamera_VALUE = 0;
  /**
   * <code>kCaptureDeviceTypeBuiltInUltraWideCamera = 1;</code>
   */
  public static final int kCaptureDeviceTypeBuiltInUltraWideCamera_VALUE = 1;
  /**
   * <code>kCaptureDeviceTypeBuiltInTelephotoCamera = 2;</code>
   */
  public static final int kCaptureDeviceTypeBuiltInTelephotoCamera_VALUE = 2;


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
  public static CaptureDeviceType valueOf(int value) {
    return forNumber(value);
  }

  /**
   * @return the constant for the wire number, or null when this enum lists none for it.
   */
  public static CaptureDeviceType forNumber(int value) {
    switch (value) {
      case 0: return kCaptureDeviceTypeBuiltInWideAngleCamera;
      case 1: return kCaptureDeviceTypeBuiltInUltraWideCamera;
      case 2: return kCaptureDeviceTypeBuiltInTelephotoCamera;
      default: return null;
    }
  }

  public static com.google.protobuf.Internal.EnumLiteMap<CaptureDeviceType>
      internalGetValueMap() {
    return internalValueMap;
  }
  public static final com.google.protobuf.Internal.EnumLiteMap<
      CaptureDeviceType> internalValueMap =
        new com.google.protobuf.Internal.EnumLiteMap<CaptureDeviceType>() {
          @java.lang.Override
          public CaptureDeviceType findValueByNumber(int number) {
            return CaptureDeviceType.forNumber(number);
          }
        };

  public final int value;

  private CaptureDeviceType(int value) {
    this.value = value;
  }
}
