/*
 * Lists the asset kinds with int codes shared with native code. No constant has an explicit value,
 * so the counter starts at 0 and the codes follow declaration order, from Unknown at 0 to
 * PlaceHolder at 5.
 */
package com.kwai.ElreRix.AE2;

public enum AE2AssetType {
  kAssetType_Unknown,
  kAssetType_Image,
  kAssetType_ImageSeq,
  kAssetType_Video,
  kAssetType_Comp,
  kAssetType_PlaceHolder;

  public final int swigValue() {
    return swigValue;
  }

  public static AE2AssetType swigToEnum(int swigValue) {
    AE2AssetType[] swigValues = AE2AssetType.class.getEnumConstants();
    // Because codes equal ordinals, this lookup succeeds directly for 0 to 5; any other value
    // falls through to the scan and then throws.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (AE2AssetType swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + AE2AssetType.class + " with value " + swigValue);
  }

  private AE2AssetType() {
    // Takes the shared counter and advances it; declaration order fixes each constant's code.
    this.swigValue = SwigNext.next++;
  }

  private AE2AssetType(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  private AE2AssetType(AE2AssetType swigEnum) {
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
