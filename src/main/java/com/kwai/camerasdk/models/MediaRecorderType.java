package com.kwai.camerasdk.models;

/**
 * Only 0 and 1 are known numbers; anything else passed to forNumber yields null.
 */
public enum MediaRecorderType
    implements com.google.protobuf.Internal.EnumLite {
  /**
   * <code>kMain = 0;</code>
   */
  kMain(0),
  /**
   * <code>kRaw = 1;</code>
   */
  kRaw(1),
  UNRECOGNIZED(-1),
  ;

  /**
   * <code>kMain = 0;</code>
   */
  public static final int kMain_VALUE = 0;
  /**
   * <code>kRaw = 1;</code>
   */
  public static final int kRaw_VALUE = 1;


  @java.lang.Override
  public final int getNumber() {
    // The -1 of UNRECOGNIZED is never handed out as a number; this throws instead.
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
  public static MediaRecorderType valueOf(int value) {
    return forNumber(value);
  }

  /**
   * @param value The numeric wire value of the corresponding enum entry.
   * @return The enum associated with the given numeric wire value.
   */
  public static MediaRecorderType forNumber(int value) {
    switch (value) {
      case 0: return kMain;
      case 1: return kRaw;
      // Callers get null, not UNRECOGNIZED, for an unknown number and must handle it.
      default: return null;
    }
  }

  public static com.google.protobuf.Internal.EnumLiteMap<MediaRecorderType>
      internalGetValueMap() {
    return internalValueMap;
  }
  public static final com.google.protobuf.Internal.EnumLiteMap<
      MediaRecorderType> internalValueMap =
        new com.google.protobuf.Internal.EnumLiteMap<MediaRecorderType>() {
          @java.lang.Override
          public MediaRecorderType findValueByNumber(int number) {
            // Mirrors forNumber, so a new constant only needs a case there.
            return MediaRecorderType.forNumber(number);
          }
        };

  public final int value;

  private MediaRecorderType(int value) {
    this.value = value;
  }
}
