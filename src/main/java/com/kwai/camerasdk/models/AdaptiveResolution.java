package com.kwai.camerasdk.models;


public enum AdaptiveResolution
    implements com.google.protobuf.Internal.EnumLite {
  /**
   * <code>k1080P = 0;</code>
   */
  k1080P(0),
  /**
   * Stands for a wire number this enum does not list; it has no number of its own.
   */
  UNRECOGNIZED(-1),
  ;

  /**
   * <code>k1080P = 0;</code>
   */
  public static final int k1080P_VALUE = 0;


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
  public static AdaptiveResolution valueOf(int value) {
    return forNumber(value);
  }

  /**
   * @return the constant for the wire number, or null when this enum lists none for it.
   */
  public static AdaptiveResolution forNumber(int value) {
    switch (value) {
      case 0: return k1080P;
      default: return null;
    }
  }

  public static com.google.protobuf.Internal.EnumLiteMap<AdaptiveResolution>
      internalGetValueMap() {
    return internalValueMap;
  }
  public static final com.google.protobuf.Internal.EnumLiteMap<
      AdaptiveResolution> internalValueMap =
        new com.google.protobuf.Internal.EnumLiteMap<AdaptiveResolution>() {
          @java.lang.Override
          public AdaptiveResolution findValueByNumber(int number) {
            return AdaptiveResolution.forNumber(number);
          }
        };

  public final int value;

  private AdaptiveResolution(int value) {
    this.value = value;
  }
}
