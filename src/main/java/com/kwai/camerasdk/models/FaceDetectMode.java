package com.kwai.camerasdk.models;


public enum FaceDetectMode
    implements com.google.protobuf.Internal.EnumLite {
  /**
   * <code>kFaceDetectModeDefault = 0;</code>
   */
  kFaceDetectModeDefault(0),
  /**
   * Stands for a wire number this enum does not list; it has no number of its own.
   */
  UNRECOGNIZED(-1),
  ;

  /**
   * <code>kFaceDetectModeDefault = 0;</code>
   */
  public static final int kFaceDetectModeDefault_VALUE = 0;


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
  public static FaceDetectMode valueOf(int value) {
    return forNumber(value);
  }

  /**
   * @return the constant for the wire number, or null when this enum lists none for it.
   */
  public static FaceDetectMode forNumber(int value) {
    switch (value) {
      case 0: return kFaceDetectModeDefault;
      default: return null;
    }
  }

  public static com.google.protobuf.Internal.EnumLiteMap<FaceDetectMode>
      internalGetValueMap() {
    return internalValueMap;
  }
  public static final com.google.protobuf.Internal.EnumLiteMap<
      FaceDetectMode> internalValueMap =
        new com.google.protobuf.Internal.EnumLiteMap<FaceDetectMode>() {
          @java.lang.Override
          public FaceDetectMode findValueByNumber(int number) {
            return FaceDetectMode.forNumber(number);
          }
        };

  public final int value;

  private FaceDetectMode(int value) {
    this.value = value;
  }
}
