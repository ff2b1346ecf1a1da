package com.kwai.camerasdk.models;


public enum DaenerysCaptureStabilizationType
    implements com.google.protobuf.Internal.EnumLite {
  /**
   * <code>kStabilizationTypeNone = 0;</code>
   */
  kStabilizationTypeNone(0),
  /**
   * <code>kStabilizationTypeSystemEIS = 1;</code>
   */
  kStabilizationTypeSystemEIS(1),
  /**
   * <code>kStabilizationTypeSystemOIS = 2;</code>
   */
  kStabilizationTypeSystemOIS(2),
  /**
   * <code>kStabilizationTypeVendorEIS = 3;</code>
   */
  kStabilizationTypeVendorEIS(3),
  /**
   * <code>kStabilizationTypeVendorOIS = 4;</code>
   */
  kStabilizationTypeVendorOIS(4),
  /**
   * <code>kStabilizationTypeVendorSuperEIS = 5;</code>
   */
  kStabilizationTypeVendorSuperEIS(5),
  /**
   * Stands for a wire number this enum does not list; it has no number of its own.
   */
  UNRECOGNIZED(-1),
  ;

  /**
   * <code>kStabilizationTypeNone = 0;</code>
   */
  public static final int kStabilizationTypeNone_VALUE = 0;
  /**
   * <code>kStabilizationTypeSystemEIS = 1;</code>
   */
  public static final int kStabilizationTypeSystemEIS_VALUE = 1;
  /**
   * <code>kStabilizationTypeSystemOIS = 2;</code>
   */
  public static final int kStabilizationTypeSystemOIS_VALUE = 2;
  /**
   * <code>kStabilizationTypeVendorEIS = 3;</code>
   */
  public static final int kStabilizationTypeVendorEIS_VALUE = 3;
  /**
   * <code>kStabilizationTypeVendorOIS = 4;</code>
   */
  public static final int kStabilizationTypeVendorOIS_VALUE = 4;
  /**
   * <code>kStabilizationTypeVendorSuperEIS = 5;</code>
   */
  public static final int kStabilizationTypeVendorSuperEIS_VALUE = 5;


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
  public static DaenerysCaptureStabilizationType valueOf(int value) {
    return forNumber(value);
  }

  /**
   * @return the constant for the wire number, or null when this enum lists none for it.
   */
  public static DaenerysCaptureStabilizationType forNumber(int value) {
    switch (value) {
      case 0: return kStabilizationTypeNone;
      case 1: return kStabilizationTypeSystemEIS;
      case 2: return kStabilizationTypeSystemOIS;
      case 3: return kStabilizationTypeVendorEIS;
      case 4: return kStabilizationTypeVendorOIS;
      case 5: return kStabilizationTypeVendorSuperEIS;
      default: return null;
    }
  }

  public static com.google.protobuf.Internal.EnumLiteMap<DaenerysCaptureStabilizationType>
      internalGetValueMap() {
    return internalValueMap;
  }
  public static final com.google.protobuf.Internal.EnumLiteMap<
      DaenerysCaptureStabilizationType> internalValueMap =
        new com.google.protobuf.Internal.EnumLiteMap<DaenerysCaptureStabilizationType>() {
          @java.lang.Override
          public DaenerysCaptureStabilizationType findValueByNumber(int number) {
            return DaenerysCaptureStabilizationType.forNumber(number);
          }
        };

  public final int value;

  private DaenerysCaptureStabilizationType(int value) {
    this.value = value;
  }
}
