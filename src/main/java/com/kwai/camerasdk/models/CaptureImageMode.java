package com.kwai.camerasdk.models;


public enum CaptureImageMode
    implements com.google.protobuf.Internal.EnumLite {
  /**
   * <code>kCaptureNextFrame = 0;</code>
   */
  kCaptureNextFrame(0),
  /**
   * <code>kCaptureLastFrame = 1;</code>
   */
  kCaptureLastFrame(1),
  /**
   * <code>kCaptureSpecificFrame = 2;</code>
   */
  kCaptureSpecificFrame(2),
  /**
   * Stands for a wire number this enum does not list; it has no number of its own.
   */
  UNRECOGNIZED(-1),
  ;

  /**
   * <code>kCaptureNextFrame = 0;</code>
   */
  public static final int kCaptureNextFrame_VALUE = 0;
  /**
   * <code>kCaptureLastFrame = 1;</code>
   */
  public static final int kCaptureLastFrame_VALUE = 1;
  /**
   * <code>kCaptureSpecificFrame = 2;</code>
   */
  public static final int kCaptureSpecificFrame_VALUE = 2;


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
  public static CaptureImageMode valueOf(int value) {
    return forNumber(value);
  }

  /**
   * @return the constant for the wire number, or null when this enum lists none for it.
   */
  public static CaptureImageMode forNumber(int value) {
    switch (value) {
      case 0: return kCaptureNextFrame;
      case 1: return kCaptureLastFrame;
      case 2: return kCaptureSpecificFrame;
      default: return null;
    }
  }

  public static com.google.protobuf.Internal.EnumLiteMap<CaptureImageMode>
      internalGetValueMap() {
    return internalValueMap;
  }
  public static final com.google.protobuf.Internal.EnumLiteMap<
      CaptureImageMode> internalValueMap =
        new com.google.protobuf.Internal.EnumLiteMap<CaptureImageMode>() {
          @java.lang.Override
          public CaptureImageMode findValueByNumber(int number) {
            return CaptureImageMode.forNumber(number);
          }
        };

  public final int value;

  private CaptureImageMode(int value) {
    this.value = value;
  }
}
