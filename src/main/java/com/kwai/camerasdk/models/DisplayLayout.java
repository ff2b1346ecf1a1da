package com.kwai.camerasdk.models;


public enum DisplayLayout
    implements com.google.protobuf.Internal.EnumLite {
  /**
   * <code>LAYOUT_NONE = 0;</code>
   */
  LAYOUT_NONE(0),
  /**
   * <code>CENTER = 1;</code>
   */
  CENTER(1),
  /**
   * <code>FIX_WIDTH_HEIGHT = 2;</code>
   */
  FIX_WIDTH_HEIGHT(2),
  /**
   * <code>FIX_WIDTH = 3;</code>
   */
  FIX_WIDTH(3),
  /**
   * <code>FIX_HEIGHT = 4;</code>
   */
  FIX_HEIGHT(4),
  /**
   * Stands for a wire number this enum does not list; it has no number of its own.
   */
  UNRECOGNIZED(-1),
  ;

  /**
   * <code>LAYOUT_NONE = 0;</code>
   */
  public static final int LAYOUT_NONE_VALUE = 0;
  /**
   * <code>CENTER = 1;</code>
   */
  public static final int CENTER_VALUE = 1;
  /**
   * <code>FIX_WIDTH_HEIGHT = 2;</code>
   */
  public static final int FIX_WIDTH_HEIGHT_VALUE = 2;
  /**
   * <code>FIX_WIDTH = 3;</code>
   */
  public static final int FIX_WIDTH_VALUE = 3;
  /**
   * <code>FIX_HEIGHT = 4;</code>
   */
  public static final int FIX_HEIGHT_VALUE = 4;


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
  public static DisplayLayout valueOf(int value) {
    return forNumber(value);
  }

  /**
   * @return the constant for the wire number, or null when this enum lists none for it.
   */
  public static DisplayLayout forNumber(int value) {
    switch (value) {
      case 0: return LAYOUT_NONE;
      case 1: return CENTER;
      case 2: return FIX_WIDTH_HEIGHT;
      case 3: return FIX_WIDTH;
      case 4: return FIX_HEIGHT;
      default: return null;
    }
  }

  public static com.google.protobuf.Internal.EnumLiteMap<DisplayLayout>
      internalGetValueMap() {
    return internalValueMap;
  }
  public static final com.google.protobuf.Internal.EnumLiteMap<
      DisplayLayout> internalValueMap =
        new com.google.protobuf.Internal.EnumLiteMap<DisplayLayout>() {
          @java.lang.Override
          public DisplayLayout findValueByNumber(int number) {
            return DisplayLayout.forNumber(number);
          }
        };

  public final int value;

  private DisplayLayout(int value) {
    this.value = value;
  }
}
