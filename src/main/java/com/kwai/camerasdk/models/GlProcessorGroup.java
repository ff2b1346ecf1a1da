package com.kwai.camerasdk.models;

/**
 * Numbers 0 to 3 are contiguous; forNumber(4) returns null.
 */
public enum GlProcessorGroup
    implements com.google.protobuf.Internal.EnumLite {
  /**
   * <code>kMainGroup = 0;</code>
   */
  kMainGroup(0),
  /**
   * <code>kPreviewGroup = 1;</code>
   */
  kPreviewGroup(1),
  /**
   * <code>kRecorderGroup = 2;</code>
   */
  kRecorderGroup(2),
  /**
   * <code>kLayoutGroup = 3;</code>
   */
  kLayoutGroup(3),
  /**
   * forNumber never returns this constant; getNumber throws for it, so it cannot be written out as
   * -1.
   */
  UNRECOGNIZED(-1),
  ;

  /**
   * <code>kMainGroup = 0;</code>
   */
  public static final int kMainGroup_VALUE = 0;
  /**
   * <code>kPreviewGroup = 1;</code>
   */
  public static final int kPreviewGroup_VALUE = 1;
  /**
   * <code>kRecorderGroup = 2;</code>
   */
  public static final int kRecorderGroup_VALUE = 2;
  /**
   * <code>kLayoutGroup = 3;</code>
   */
  public static final int kLayoutGroup_VALUE = 3;


  @java.lang.Override
  public final int getNumber() {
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
  public static GlProcessorGroup valueOf(int value) {
    return forNumber(value);
  }

  /**
   * @param value The numeric wire value of the corresponding enum entry.
   * @return The enum associated with the given numeric wire value.
   */
  public static GlProcessorGroup forNumber(int value) {
    switch (value) {
      case 0: return kMainGroup;
      case 1: return kPreviewGroup;
      case 2: return kRecorderGroup;
      case 3: return kLayoutGroup;
      // null, not UNRECOGNIZED, comes back for any number outside 0..3, including -1 itself.
      default: return null;
    }
  }

  public static com.google.protobuf.Internal.EnumLiteMap<GlProcessorGroup>
      internalGetValueMap() {
    return internalValueMap;
  }
  public static final com.google.protobuf.Internal.EnumLiteMap<
      GlProcessorGroup> internalValueMap =
        new com.google.protobuf.Internal.EnumLiteMap<GlProcessorGroup>() {
          @java.lang.Override
          public GlProcessorGroup findValueByNumber(int number) {
            // Same mapping as forNumber, so lookups through this map also yield null for numbers
            // outside 0..3.
            return GlProcessorGroup.forNumber(number);
          }
        };

  public final int value;

  private GlProcessorGroup(int value) {
    this.value = value;
  }
}
