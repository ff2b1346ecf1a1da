package com.kwai.camerasdk.models;

/**
 * Only 0 and 1 are known numbers; forNumber(2) returns null.
 */
public enum FaceDetectorName
    implements com.google.protobuf.Internal.EnumLite {
  /**
   * <code>kVideoDetector = 0;</code>
   */
  kVideoDetector(0),
  /**
   * <code>kImageDetector = 1;</code>
   */
  kImageDetector(1),
  UNRECOGNIZED(-1),
  ;

  /**
   * <code>kVideoDetector = 0;</code>
   */
  public static final int kVideoDetector_VALUE = 0;
  /**
   * <code>kImageDetector = 1;</code>
   */
  public static final int kImageDetector_VALUE = 1;


  @java.lang.Override
  public final int getNumber() {
    // Keeps the -1 placeholder from being used as a real number, though reading the public value
    // field directly still yields -1.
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
  public static FaceDetectorName valueOf(int value) {
    return forNumber(value);
  }

  /**
   * @param value The numeric wire value of the corresponding enum entry.
   * @return The enum associated with the given numeric wire value.
   */
  public static FaceDetectorName forNumber(int value) {
    switch (value) {
      case 0: return kVideoDetector;
      case 1: return kImageDetector;
      // A new constant needs its own case here, or forNumber and the value map will both return
      // null for it.
      default: return null;
    }
  }

  public static com.google.protobuf.Internal.EnumLiteMap<FaceDetectorName>
      internalGetValueMap() {
    return internalValueMap;
  }
  public static final com.google.protobuf.Internal.EnumLiteMap<
      FaceDetectorName> internalValueMap =
        new com.google.protobuf.Internal.EnumLiteMap<FaceDetectorName>() {
          @java.lang.Override
          public FaceDetectorName findValueByNumber(int number) {
            return FaceDetectorName.forNumber(number);
          }
        };

  public final int value;

  private FaceDetectorName(int value) {
    this.value = value;
  }
}
