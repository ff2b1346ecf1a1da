package com.kwai.camerasdk.models;


public enum AudioProfile
    implements com.google.protobuf.Internal.EnumLite {
  /**
   * <code>kAacLow = 0;</code>
   */
  kAacLow(0),
  /**
   * Stands for a wire number this enum does not list; it has no number of its own.
   */
  UNRECOGNIZED(-1),
  ;

  /**
   * <code>kAacLow = 0;</code>
   */
  public static final int kAacLow_VALUE = 0;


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
  public static AudioProfile valueOf(int value) {
    return forNumber(value);
  }

  /**
   * @return the constant for the wire number, or null when this enum lists none for it.
   */
  public static AudioProfile forNumber(int value) {
    switch (value) {
      case 0: return kAacLow;
      default: return null;
    }
  }

  public static com.google.protobuf.Internal.EnumLiteMap<AudioProfile>
      internalGetValueMap() {
    return internalValueMap;
  }
  public static final com.google.protobuf.Internal.EnumLiteMap<
      AudioProfile> internalValueMap =
        new com.google.protobuf.Internal.EnumLiteMap<AudioProfile>() {
          @java.lang.Override
          public AudioProfile findValueByNumber(int number) {
            return AudioProfile.forNumber(number);
          }
        };

  public final int value;

  private AudioProfile(int value) {
    this.value = value;
  }
}
