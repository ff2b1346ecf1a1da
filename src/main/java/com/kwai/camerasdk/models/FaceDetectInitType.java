package com.kwai.camerasdk.models;


public enum FaceDetectInitType
    implements com.google.protobuf.Internal.EnumLite {
  /**
   * <code>kFaceDetectInitAuto = 0;</code>
   */
  kFaceDetectInitAuto(0),
  /**
   * Stands for a wire number this enum does not list; it has no number of its own.
   */
  UNRECOGNIZED(-1),
  ;

  /**
   * <code>kFaceDetectInitAuto = 0;</code>
   */
  public static final int kFaceDetectInitAuto_VALUE = 0;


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
  public static FaceDetectInitType valueOf(int value) {
    return forNumber(value);
  }

  /**
   * @return the constant for the wire number, or null when this enum lists none for it.
   */
  public static FaceDetectInitType forNumber(int value) {
    switch (value) {
      case 0: return kFaceDetectInitAuto;
      default: return null;
    }
  }

  public static com.google.protobuf.Internal.EnumLiteMap<FaceDetectInitType>
      internalGetValueMap() {
    return internalValueMap;
  }
  public static final com.google.protobuf.Internal.EnumLiteMap<
      FaceDetectInitType> internalValueMap =
        new com.google.protobuf.Internal.EnumLiteMap<FaceDetectInitType>() {
          @java.lang.Override
          public FaceDetectInitType findValueByNumber(int number) {
            return FaceDetectInitType.forNumber(number);
          }
        };

  public final int value;

  private FaceDetectInitType(int value) {
    this.value = value;
  }
}
