package com.kwai.camerasdk.models;


public enum RecordMode
    implements com.google.protobuf.Internal.EnumLite {
  /**
   * <code>kDefault = 0;</code>
   */
  kDefault(0),
  /**
   * Stands for a wire number this enum does not list; it has no number of its own.
   */
  UNRECOGNIZED(-1),
  ;

  /**
   * <code>kDefault = 0;</code>
   */
  public static final int kDefault_VALUE = 0;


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
  public static RecordMode valueOf(int value) {
    return forNumber(value);
  }

  /**
   * @return the constant for the wire number, or null when this enum lists none for it.
   */
  public static RecordMode forNumber(int value) {
    switch (value) {
      case 0: return kDefault;
      default: return null;
    }
  }

  public static com.google.protobuf.Internal.EnumLiteMap<RecordMode>
      internalGetValueMap() {
    return internalValueMap;
  }
  public static final com.google.protobuf.Internal.EnumLiteMap<
      RecordMode> internalValueMap =
        new com.google.protobuf.Internal.EnumLiteMap<RecordMode>() {
          @java.lang.Override
          public RecordMode findValueByNumber(int number) {
            return RecordMode.forNumber(number);
          }
        };

  public final int value;

  private RecordMode(int value) {
    this.value = value;
  }
}
