package com.kwai.camerasdk.models;


public enum DaenerysCaptureStabilizationMode
    implements com.google.protobuf.Internal.EnumLite {
  /**
   * <code>kStabilizationModeOff = 0;</code>
   */
  kStabilizationModeOff(0),
  /**
   * <code>kStabilizationModeAuto = 1;</code>
   */
  kStabilizationModeAuto(1),
  /**
   * <code>kStabilizationModeEIS = 2;</code>
   */
  kStabilizationModeEIS(2),
  /**
   * <code>kStabilizationModeOIS = 3;</code>
   */
  kStabilizationModeOIS(3),
  /**
   * <code>kStabilizationModeSuperEIS = 4;</code>
   */
  kStabilizationModeSuperEIS(4),
  /**
   * <code>kStabilizationModeProSuperEIS = 5;</code>
   */
  kStabilizationModeProSuperEIS(5),
  /**
   * Stands for a wire number this enum does not list; it has no number of its own.
   */
  UNRECOGNIZED(-1),
  ;

  /**
   * <code>kStabilizationModeOff = 0;</code>
   */
  public static final int kStabilizationModeOff_VALUE = 0;
  /**
   * <code>kStabilizationModeAuto = 1;</code>
   */
  public static final int kStabilizationModeAuto_VALUE = 1;
  /**
   * <code>kStabilizationModeEIS = 2;</code>
   */
  public static final int kStabilizationModeEIS_VALUE = 2;
  /**
   * <code>kStabilizationModeOIS = 3;</code>
   */
  public static final int kStabilizationModeOIS_VALUE = 3;
  /**
   * <code>kStabilizationModeSuperEIS = 4;</code>
   */
  public static final int kStabilizationModeSuperEIS_VALUE = 4;
  /**
   * <code>kStabilizationModeProSuperEIS = 5;</code>
   */
  public static final int kStabilizationModeProSuperEIS_VALUE = 5;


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
  public static DaenerysCaptureStabilizationMode valueOf(int value) {
    return forNumber(value);
  }

  /**
   * @return the constant for the wire number, or null when this enum lists none for it.
   */
  public static DaenerysCaptureStabilizationMode forNumber(int value) {
    switch (value) {
      case 0: return kStabilizationModeOff;
      case 1: return kStabilizationModeAuto;
      case 2: return kStabilizationModeEIS;
      case 3: return kStabilizationModeOIS;
      case 4: return kStabilizationModeSuperEIS;
      case 5: return kStabilizationModeProSuperEIS;
      default: return null;
    }
  }

  public static com.google.protobuf.Internal.EnumLiteMap<DaenerysCaptureStabilizationMode>
      internalGetValueMap() {
    return internalValueMap;
  }
  public static final com.google.protobuf.Internal.EnumLiteMap<
      DaenerysCaptureStabilizationMode> internalValueMap =
        new com.google.protobuf.Internal.EnumLiteMap<DaenerysCaptureStabilizationMode>() {
          @java.lang.Override
          public DaenerysCaptureStabilizationMode findValueByNumber(int number) {
            return DaenerysCaptureStabilizationMode.forNumber(number);
          }
        };

  public final int value;

  private DaenerysCaptureStabilizationMode(int value) {
    this.value = value;
  }
}
