/*
 * Lists the layer kinds, each with an int code shared with native code. kAVLayerType_PreComp(0)
 * sets SwigNext.next to 1, and each later constant takes the counter and advances it. The codes
 * therefore run in declaration order: Solid is 1, Shape is 4, and Unsupported is 15.
 */
package com.kwai.ElreRix.AE2;

public enum AE2AVLayerType {
  kAVLayerType_PreComp(0),
  kAVLayerType_Solid,
  kAVLayerType_Image,
  kAVLayerType_Null,
  kAVLayerType_Shape,
  kAVLayerType_Text,
  kAVLayerType_Audio,
  kAVLayerType_PHolderVideo,
  kAVLayerType_ImageSeq,
  kAVLayerType_Video,
  kAVLayerType_PHolderImage,
  kAVLayerType_Guide,
  kAVLayerType_Adjustment,
  kAVLayerType_Camera,
  kAVLayerType_Light,
  kAVLayerType_Unsupported;

  public final int swigValue() {
    return swigValue;
  }

  public static AE2AVLayerType swigToEnum(int swigValue) {
    AE2AVLayerType[] swigValues = AE2AVLayerType.class.getEnumConstants();
    // Fast path: because codes equal ordinals here, the array index is the code, so 4 returns
    // kAVLayerType_Shape without a scan.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    // A linear scan covers codes that differ from ordinals; an unmatched code such as 16 or -1
    // throws.
    for (AE2AVLayerType swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + AE2AVLayerType.class + " with value " + swigValue);
  }

  private AE2AVLayerType() {
    // Takes the shared counter and advances it. Constants initialize in declaration order, which
    // keeps their codes sequential.
    this.swigValue = SwigNext.next++;
  }

  private AE2AVLayerType(int swigValue) {
    this.swigValue = swigValue;
    // An explicit value also resets the counter, so the next implicit constant continues from it.
    SwigNext.next = swigValue+1;
  }

  private AE2AVLayerType(AE2AVLayerType swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  public final int swigValue;

  // Value handed to the next constant declared without an explicit value.
  public static class SwigNext {
    public static int next = 0;

    public static int setNext(int value) {
      next = value;
      return value;
    }

    public static int takeNext() {
      return next++;
    }
  }
}
