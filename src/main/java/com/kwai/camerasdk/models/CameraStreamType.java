package com.kwai.camerasdk.models;


public enum CameraStreamType
    implements com.google.protobuf.Internal.EnumLite {
  /**
   * <code>kCameraPreviewStream = 0;</code>
   */
  kCameraPreviewStream(0),
  /**
   * <code>kCameraRecordStream = 1;</code>
   */
  kCameraRecordStream(1),
  /**
   * Stands for a wire number this enum does not list; it has no number of its own.
   */
  UNRECOGNIZED(-1),
  ;

  /**
   * <code>kCameraPreviewStream = 0;</code>
   */
  public static final int kCameraPreviewStream_VALUE = 0;
  /**
   * <code>kCameraRecordStream = 1;</code>
   */
  public static final int kCameraRecordStream_VALUE = 1;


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
  public static CameraStreamType valueOf(int value) {
    return forNumber(value);
  }

  /**
   * @return the constant for the wire number, or null when this enum lists none for it.
   */
  public static CameraStreamType forNumber(int value) {
    switch (value) {
      case 0: return kCameraPreviewStream;
      case 1: return kCameraRecordStream;
      default: return null;
    }
  }

  public static com.google.protobuf.Internal.EnumLiteMap<CameraStreamType>
      internalGetValueMap() {
    return internalValueMap;
  }
  public static final com.google.protobuf.Internal.EnumLiteMap<
      CameraStreamType> internalValueMap =
        new com.google.protobuf.Internal.EnumLiteMap<CameraStreamType>() {
          @java.lang.Override
          public CameraStreamType findValueByNumber(int number) {
            return CameraStreamType.forNumber(number);
          }
        };

  public final int value;

  private CameraStreamType(int value) {
    this.value = value;
  }
}
