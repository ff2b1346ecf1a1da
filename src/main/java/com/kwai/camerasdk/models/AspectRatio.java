package com.kwai.camerasdk.models;


public enum AspectRatio
    implements com.google.protobuf.Internal.EnumLite {
  /**
   * <code>kAspectRatioNone = 0;</code>
   */
  kAspectRatioNone(0),
  /**
   * <code>kAspectRatio1x1 = 1;</code>
   */
  kAspectRatio1x1(1),
  /**
   * <code>kAspectRatio4x3 = 2;</code>
   */
  kAspectRatio4x3(2),
  /**
   * <code>kAspectRatio16x9 = 3;</code>
   */
  kAspectRatio16x9(3),
  /**
   * <code>kAspectRatio9x16 = 4;</code>
   */
  kAspectRatio9x16(4),
  /**
   * Stands for a wire number this enum does not list; it has no number of its own.
   */
  UNRECOGNIZED(-1),
  ;

  /**
   * <code>kAspectRatioNone = 0;</code>
   */
  public static final int kAspectRatioNone_VALUE = 0;
  /**
   * <code>kAspectRatio1x1 = 1;</code>
   */
  public static final int kAspectRatio1x1_VALUE = 1;
  /**
   * <code>kAspectRatio4x3 = 2;</code>
   */
  public static final int kAspectRatio4x3_VALUE = 2;
  /**
   * <code>kAspectRatio16x9 = 3;</code>
   */
  public static final int kAspectRatio16x9_VALUE = 3;
  /**
   * <code>kAspectRatio9x16 = 4;</code>
   */
  public static final int kAspectRatio9x16_VALUE = 4;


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
  public static AspectRatio valueOf(int value) {
    return forNumber(value);
  }

  /**
   * @return the constant for the wire number, or null when this enum lists none for it.
   */
  public static AspectRatio forNumber(int value) {
    switch (value) {
      case 0: return kAspectRatioNone;
      case 1: return kAspectRatio1x1;
      case 2: return kAspectRatio4x3;
      case 3: return kAspectRatio16x9;
      case 4: return kAspectRatio9x16;
      default: return null;
    }
  }

  public static com.google.protobuf.Internal.EnumLiteMap<AspectRatio>
      internalGetValueMap() {
    return internalValueMap;
  }
  public static final com.google.protobuf.Internal.EnumLiteMap<
      AspectRatio> internalValueMap =
        new com.google.protobuf.Internal.EnumLiteMap<AspectRatio>() {
          @java.lang.Override
          public AspectRatio findValueByNumber(int number) {
            return AspectRatio.forNumber(number);
          }
        };

  public final int value;

  private AspectRatio(int value) {
    this.value = value;
  }
}
