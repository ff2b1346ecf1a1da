package com.kwai.camerasdk.models;


public enum DataExtractType
    implements com.google.protobuf.Internal.EnumLite {
  /**
   * <code>kDataExtractTypeNone = 0;</code>
   */
  kDataExtractTypeNone(0),
  /**
   * Stands for a wire number this enum does not list; it has no number of its own.
   */
  UNRECOGNIZED(-1),
  ;

  /**
   * <code>kDataExtractTypeNone = 0;</code>
   */
  public static final int kDataExtractTypeNone_VALUE = 0;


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
  public static DataExtractType valueOf(int value) {
    return forNumber(value);
  }

  /**
   * @return the constant for the wire number, or null when this enum lists none for it.
   */
  public static DataExtractType forNumber(int value) {
    switch (value) {
      case 0: return kDataExtractTypeNone;
      default: return null;
    }
  }

  public static com.google.protobuf.Internal.EnumLiteMap<DataExtractType>
      internalGetValueMap() {
    return internalValueMap;
  }
  public static final com.google.protobuf.Internal.EnumLiteMap<
      DataExtractType> internalValueMap =
        new com.google.protobuf.Internal.EnumLiteMap<DataExtractType>() {
          @java.lang.Override
          public DataExtractType findValueByNumber(int number) {
            return DataExtractType.forNumber(number);
          }
        };

  public final int value;

  private DataExtractType(int value) {
    this.value = value;
  }
}
