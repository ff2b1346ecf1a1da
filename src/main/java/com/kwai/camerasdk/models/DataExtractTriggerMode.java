package com.kwai.camerasdk.models;


public enum DataExtractTriggerMode
    implements com.google.protobuf.Internal.EnumLite {
  /**
   * <code>kDataExtractTriggerDefault = 0;</code>
   */
  kDataExtractTriggerDefault(0),
  /**
   * Stands for a wire number this enum does not list; it has no number of its own.
   */
  UNRECOGNIZED(-1),
  ;

  /**
   * <code>kDataExtractTriggerDefault = 0;</code>
   */
  public static final int kDataExtractTriggerDefault_VALUE = 0;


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
  public static DataExtractTriggerMode valueOf(int value) {
    return forNumber(value);
  }

  /**
   * @return the constant for the wire number, or null when this enum lists none for it.
   */
  public static DataExtractTriggerMode forNumber(int value) {
    switch (value) {
      case 0: return kDataExtractTriggerDefault;
      default: return null;
    }
  }

  public static com.google.protobuf.Internal.EnumLiteMap<DataExtractTriggerMode>
      internalGetValueMap() {
    return internalValueMap;
  }
  public static final com.google.protobuf.Internal.EnumLiteMap<
      DataExtractTriggerMode> internalValueMap =
        new com.google.protobuf.Internal.EnumLiteMap<DataExtractTriggerMode>() {
          @java.lang.Override
          public DataExtractTriggerMode findValueByNumber(int number) {
            return DataExtractTriggerMode.forNumber(number);
          }
        };

  public final int value;

  private DataExtractTriggerMode(int value) {
    this.value = value;
  }
}
