package com.kwai.camerasdk.models;


public enum MemoryLogLevel
    implements com.google.protobuf.Internal.EnumLite {
  /**
   * <code>kMemoryLogLevelNone = 0;</code>
   */
  kMemoryLogLevelNone(0),
  /**
   * Stands for a wire number this enum does not list; it has no number of its own.
   */
  UNRECOGNIZED(-1),
  ;

  /**
   * <code>kMemoryLogLevelNone = 0;</code>
   */
  public static final int kMemoryLogLevelNone_VALUE = 0;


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
  public static MemoryLogLevel valueOf(int value) {
    return forNumber(value);
  }

  /**
   * @return the constant for the wire number, or null when this enum lists none for it.
   */
  public static MemoryLogLevel forNumber(int value) {
    switch (value) {
      case 0: return kMemoryLogLevelNone;
      default: return null;
    }
  }

  public static com.google.protobuf.Internal.EnumLiteMap<MemoryLogLevel>
      internalGetValueMap() {
    return internalValueMap;
  }
  public static final com.google.protobuf.Internal.EnumLiteMap<
      MemoryLogLevel> internalValueMap =
        new com.google.protobuf.Internal.EnumLiteMap<MemoryLogLevel>() {
          @java.lang.Override
          public MemoryLogLevel findValueByNumber(int number) {
            return MemoryLogLevel.forNumber(number);
          }
        };

  public final int value;

  private MemoryLogLevel(int value) {
    this.value = value;
  }
}
