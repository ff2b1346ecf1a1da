package com.kwai.camerasdk.models;


public enum ColorSpace
    implements com.google.protobuf.Internal.EnumLite {
  /**
   * <code>kBt601VideoRange = 0;</code>
   */
  kBt601VideoRange(0),
  /**
   * <code>kBt601FullRange = 1;</code>
   */
  kBt601FullRange(1),
  /**
   * Stands for a wire number this enum does not list; it has no number of its own.
   */
  UNRECOGNIZED(-1),
  ;

  /**
   * <code>kBt601VideoRange = 0;</code>
   */
  public static final int kBt601VideoRange_VALUE = 0;
  /**
   * <code>kBt601FullRange = 1;</code>
   */
  public static final int kBt601FullRange_VALUE = 1;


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
  public static ColorSpace valueOf(int value) {
    return forNumber(value);
  }

  /**
   * @return the constant for the wire number, or null when this enum lists none for it.
   */
  public static ColorSpace forNumber(int value) {
    switch (value) {
      case 0: return kBt601VideoRange;
      case 1: return kBt601FullRange;
      default: return null;
    }
  }

  public static com.google.protobuf.Internal.EnumLiteMap<ColorSpace>
      internalGetValueMap() {
    return internalValueMap;
  }
  public static final com.google.protobuf.Internal.EnumLiteMap<
      ColorSpace> internalValueMap =
        new com.google.protobuf.Internal.EnumLiteMap<ColorSpace>() {
          @java.lang.Override
          public ColorSpace findValueByNumber(int number) {
            return ColorSpace.forNumber(number);
          }
        };

  public final int value;

  private ColorSpace(int value) {
    this.value = value;
  }
}
