package com.kwai.camerasdk.models;

public enum FaceDetectType
    implements com.google.protobuf.Internal.EnumLite {
  /**
   * <code>kYcnnFaceDetect = 0;</code>
   */
  kYcnnFaceDetect(0),
  /**
   * Stands for a wire number this enum does not list, such as 1; it has no number of its own.
   */
  UNRECOGNIZED(-1),
  ;

  /**
   * <code>kYcnnFaceDetect = 0;</code>
   */
  public static final int kYcnnFaceDetect_VALUE = 0;


  @java.lang.Override
  public final int getNumber() {
    // UNRECOGNIZED has no number to write back, so asking for one throws rather than returning -1.
    if (this == UNRECOGNIZED) {
      throw new java.lang.IllegalArgumentException(
          "Can't get the number of an unknown enum value.");
    }
    return value;
  }

  /**
   * @param value The numeric wire value of the corresponding enum entry.
   * @return The enum associated with the given numeric wire value.
   * @deprecated Use {@link #forNumber(int)} instead.
   */
  @java.lang.Deprecated
  public static FaceDetectType valueOf(int value) {
    return forNumber(value);
  }

  /**
   * @param value The numeric wire value of the corresponding enum entry.
   * @return The enum associated with the given numeric wire value.
   */
  public static FaceDetectType forNumber(int value) {
    switch (value) {
      case 0: return kYcnnFaceDetect;
      // Unknown numbers give null, never UNRECOGNIZED, so callers must check for null.
      default: return null;
    }
  }

  public static com.google.protobuf.Internal.EnumLiteMap<FaceDetectType>
      internalGetValueMap() {
    return internalValueMap;
  }
  public static final com.google.protobuf.Internal.EnumLiteMap<
      FaceDetectType> internalValueMap =
        new com.google.protobuf.Internal.EnumLiteMap<FaceDetectType>() {
          @java.lang.Override
          public FaceDetectType findValueByNumber(int number) {
            return FaceDetectType.forNumber(number);
          }
        };

  public final int value;

  private FaceDetectType(int value) {
    this.value = value;
  }
}
