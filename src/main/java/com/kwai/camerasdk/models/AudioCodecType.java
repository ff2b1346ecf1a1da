package com.kwai.camerasdk.models;


public enum AudioCodecType
    implements com.google.protobuf.Internal.EnumLite {
  /**
   * <code>kFdkAac = 0;</code>
   */
  kFdkAac(0),
  /**
   * Stands for a wire number this enum does not list; it has no number of its own.
   */
  UNRECOGNIZED(-1),
  ;

  /**
   * <code>kFdkAac = 0;</code>
   */
  public static final int kFdkAac_VALUE = 0;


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
  public static AudioCodecType valueOf(int value) {
    return forNumber(value);
  }

  /**
   * @return the constant for the wire number, or null when this enum lists none for it.
   */
  public static AudioCodecType forNumber(int value) {
    switch (value) {
      case 0: return kFdkAac;
      default: return null;
    }
  }

  public static com.google.protobuf.Internal.EnumLiteMap<AudioCodecType>
      internalGetValueMap() {
    return internalValueMap;
  }
  public static final com.google.protobuf.Internal.EnumLiteMap<
      AudioCodecType> internalValueMap =
        new com.google.protobuf.Internal.EnumLiteMap<AudioCodecType>() {
          @java.lang.Override
          public AudioCodecType findValueByNumber(int number) {
            return AudioCodecType.forNumber(number);
          }
        };

  public final int value;

  private AudioCodecType(int value) {
    this.value = value;
  }
}
