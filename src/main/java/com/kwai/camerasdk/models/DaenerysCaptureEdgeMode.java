package com.kwai.camerasdk.models;


public enum DaenerysCaptureEdgeMode
    implements com.google.protobuf.Internal.EnumLite {
  /**
   * <code>kEdgeModeDefault = 0;</code>
   */
  kEdgeModeDefault(0),
  /**
   * <code>kEdgeModeOff = 1;</code>
   */
  kEdgeModeOff(1),
  /**
   * <code>kEdgeModeFast = 2;</code>
   */
  kEdgeModeFast(2),
  /**
   * <code>kEdgeModeHighQuality = 3;</code>
   */
  kEdgeModeHighQuality(3),
  /**
   * <code>kEdgeModeZeroShutterLag = 4;</code>
   */
  kEdgeModeZeroShutterLag(4),
  /**
   * Stands for a wire number this enum does not list; it has no number of its own.
   */
  UNRECOGNIZED(-1),
  ;

  /**
   * <code>kEdgeModeDefault = 0;</code>
   */
  public static final int kEdgeModeDefault_VALUE = 0;
  /**
   * <code>kEdgeModeOff = 1;</code>
   */
  public static final int kEdgeModeOff_VALUE = 1;
  /**
   * <code>kEdgeModeFast = 2;</code>
   */
  public static final int kEdgeModeFast_VALUE = 2;
  /**
   * <code>kEdgeModeHighQuality = 3;</code>
   */
  public static final int kEdgeModeHighQuality_VALUE = 3;
  /**
   * <code>kEdgeModeZeroShutterLag = 4;</code>
   */
  public static final int kEdgeModeZeroShutterLag_VALUE = 4;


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
  public static DaenerysCaptureEdgeMode valueOf(int value) {
    return forNumber(value);
  }

  /**
   * @return the constant for the wire number, or null when this enum lists none for it.
   */
  public static DaenerysCaptureEdgeMode forNumber(int value) {
    switch (value) {
      case 0: return kEdgeModeDefault;
      case 1: return kEdgeModeOff;
      case 2: return kEdgeModeFast;
      case 3: return kEdgeModeHighQuality;
      case 4: return kEdgeModeZeroShutterLag;
      default: return null;
    }
  }

  public static com.google.protobuf.Internal.EnumLiteMap<DaenerysCaptureEdgeMode>
      internalGetValueMap() {
    return internalValueMap;
  }
  public static final com.google.protobuf.Internal.EnumLiteMap<
      DaenerysCaptureEdgeMode> internalValueMap =
        new com.google.protobuf.Internal.EnumLiteMap<DaenerysCaptureEdgeMode>() {
          @java.lang.Override
          public DaenerysCaptureEdgeMode findValueByNumber(int number) {
            return DaenerysCaptureEdgeMode.forNumber(number);
          }
        };

  public final int value;

  private DaenerysCaptureEdgeMode(int value) {
    this.value = value;
  }
}
