package com.kwai.camerasdk.models;

/**
 * 0 is the camera layout and 1 to 12 are numbered slots, so for every listed constant the number
 * equals its ordinal.
 */
public enum SubLayoutIndex
    implements com.google.protobuf.Internal.EnumLite {
  /**
   * camera layout index
   *
   * <code>kLayoutIndexCamera = 0;</code>
   */
  kLayoutIndexCamera(0),
  /**
   * <code>kLayoutIndex1 = 1;</code>
   */
  kLayoutIndex1(1),
  /**
   * <code>kLayoutIndex2 = 2;</code>
   */
  kLayoutIndex2(2),
  /**
   * <code>kLayoutIndex3 = 3;</code>
   */
  kLayoutIndex3(3),
  /**
   * <code>kLayoutIndex4 = 4;</code>
   */
  kLayoutIndex4(4),
  /**
   * <code>kLayoutIndex5 = 5;</code>
   */
  kLayoutIndex5(5),
  /**
   * <code>kLayoutIndex6 = 6;</code>
   */
  kLayoutIndex6(6),
  /**
   * <code>kLayoutIndex7 = 7;</code>
   */
  kLayoutIndex7(7),
  /**
   * <code>kLayoutIndex8 = 8;</code>
   */
  kLayoutIndex8(8),
  /**
   * <code>kLayoutIndex9 = 9;</code>
   */
  kLayoutIndex9(9),
  /**
   * <code>kLayoutIndex10 = 10;</code>
   */
  kLayoutIndex10(10),
  /**
   * <code>kLayoutIndex11 = 11;</code>
   */
  kLayoutIndex11(11),
  /**
   * <code>kLayoutIndex12 = 12;</code>
   */
  kLayoutIndex12(12),
  /**
   * Not a slot; -1 is never returned by forNumber, and getNumber throws for this constant.
   */
  UNRECOGNIZED(-1),
  ;

  /**
   * camera layout index
   *
   * <code>kLayoutIndexCamera = 0;</code>
   */
  public static final int kLayoutIndexCamera_VALUE = 0;
  /**
   * <code>kLayoutIndex1 = 1;</code>
   */
  public static final int kLayoutIndex1_VALUE = 1;
  /**
   * <code>kLayoutIndex2 = 2;</code>
   */
  public static final int kLayoutIndex2_VALUE = 2;
  /**
   * <code>kLayoutIndex3 = 3;</code>
   */
  public static final int kLayoutIndex3_VALUE = 3;
  /**
   * <code>kLayoutIndex4 = 4;</code>
   */
  public static final int kLayoutIndex4_VALUE = 4;
  /**
   * <code>kLayoutIndex5 = 5;</code>
   */
  public static final int kLayoutIndex5_VALUE = 5;
  /**
   * <code>kLayoutIndex6 = 6;</code>
   */
  public static final int kLayoutIndex6_VALUE = 6;
  /**
   * <code>kLayoutIndex7 = 7;</code>
   */
  public static final int kLayoutIndex7_VALUE = 7;
  /**
   * <code>kLayoutIndex8 = 8;</code>
   */
  public static final int kLayoutIndex8_VALUE = 8;
  /**
   * <code>kLayoutIndex9 = 9;</code>
   */
  public static final int kLayoutIndex9_VALUE = 9;
  /**
   * <code>kLayoutIndex10 = 10;</code>
   */
  public static final int kLayoutIndex10_VALUE = 10;
  /**
   * <code>kLayoutIndex11 = 11;</code>
   */
  public static final int kLayoutIndex11_VALUE = 11;
  /**
   * <code>kLayoutIndex12 = 12;</code>
   */
  public static final int kLayoutIndex12_VALUE = 12;


  @java.lang.Override
  public final int getNumber() {
    // Stops the -1 of UNRECOGNIZED from passing as a layout index, which a caller could otherwise
    // use as an index.
    if (this == UNRECOGNIZED) {
      throw new java.lang.IllegalArgumentException(
          "Can't get the number of an unknown enum value.");
    }
    return value;
  }

  /**
   * @param value The numeric wire value of the corresponding enum entry.
   * @return The enum associated with the given numeric wire value.
   * @deprecated Use {@link #forNumber(int)} instead.
   */
  @java.lang.Deprecated
  public static SubLayoutIndex valueOf(int value) {
    return forNumber(value);
  }

  /**
   * @param value The numeric wire value of the corresponding enum entry.
   * @return The enum associated with the given numeric wire value.
   */
  public static SubLayoutIndex forNumber(int value) {
    switch (value) {
      case 0: return kLayoutIndexCamera;
      case 1: return kLayoutIndex1;
      case 2: return kLayoutIndex2;
      case 3: return kLayoutIndex3;
      case 4: return kLayoutIndex4;
      case 5: return kLayoutIndex5;
      case 6: return kLayoutIndex6;
      case 7: return kLayoutIndex7;
      case 8: return kLayoutIndex8;
      case 9: return kLayoutIndex9;
      case 10: return kLayoutIndex10;
      case 11: return kLayoutIndex11;
      case 12: return kLayoutIndex12;
      // Anything above 12, or negative, returns null; a 13th slot needs a new constant, a _VALUE
      // field and a case here.
      default: return null;
    }
  }

  public static com.google.protobuf.Internal.EnumLiteMap<SubLayoutIndex>
      internalGetValueMap() {
    return internalValueMap;
  }
  public static final com.google.protobuf.Internal.EnumLiteMap<
      SubLayoutIndex> internalValueMap =
        new com.google.protobuf.Internal.EnumLiteMap<SubLayoutIndex>() {
          @java.lang.Override
          public SubLayoutIndex findValueByNumber(int number) {
            // Uses the same switch, so this map also yields null outside 0 to 12.
            return SubLayoutIndex.forNumber(number);
          }
        };

  /**
   * Read directly, this bypasses the getNumber check and gives -1 for UNRECOGNIZED.
   */
  public final int value;

  private SubLayoutIndex(int value) {
    this.value = value;
  }
}
