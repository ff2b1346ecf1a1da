package com.kwai.camerasdk.models;


public enum Business
    implements com.google.protobuf.Internal.EnumLite {
  /**
   * <code>kBusinessUnknown = 0;</code>
   */
  kBusinessUnknown(0),
  /**
   * <code>kVideoRecord = 1;</code>
   */
  kVideoRecord(1),
  /**
   * Stands for a wire number this enum does not list; it has no number of its own.
   */
  UNRECOGNIZED(-1),
  ;

  /**
   * <code>kBusinessUnknown = 0;</code>
   */
  public static final int kBusinessUnknown_VALUE = 0;
  /**
   * <code>kVideoRecord = 1;</code>
   */
  public static final int kVideoRecord_VALUE = 1;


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
  public static Business valueOf(int value) {
    return forNumber(value);
  }

  /**
   * @return the constant for the wire number, or null when this enum lists none for it.
   */
  public static Business forNumber(int value) {
    switch (value) {
      case 0: return kBusinessUnknown;
      case 1: return kVideoRecord;
      default: return null;
    }
  }

  public static com.google.protobuf.Internal.EnumLiteMap<Business>
      internalGetValueMap() {
    return internalValueMap;
  }
  public static final com.google.protobuf.Internal.EnumLiteMap<
      Business> internalValueMap =
        new com.google.protobuf.Internal.EnumLiteMap<Business>() {
          @java.lang.Override
          public Business findValueByNumber(int number) {
            return Business.forNumber(number);
          }
        };

  public final int value;

  private Business(int value) {
    this.value = value;
  }
}
