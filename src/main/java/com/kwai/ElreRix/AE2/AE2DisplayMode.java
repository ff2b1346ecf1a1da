/*
 * Maps the display modes to fixed integer codes 0 to 3 for exchange with native code: swigValue()
 * gives a constant's code, swigToEnum turns a code back into a constant, and SwigNext holds the
 * counter the constructors use when numbering constants.
 */
package com.kwai.ElreRix.AE2;

public enum AE2DisplayMode {
  kDisplayMode_Fill(0),
  kDisplayMode_AspectFill(1),
  kDisplayMode_AspectFit(2),
  kDisplayMode_Num(3);

  public final int swigValue() {
    return swigValue;
  }

  /**
   * Tries direct indexing first, which works because each code equals its declaration position;
   * e.g. 2 gives swigValues[2], AspectFit. Otherwise it scans every constant, and an unknown code
   * such as 7 or -1 ends in IllegalArgumentException.
   */
  public static AE2DisplayMode swigToEnum(int swigValue) {
    AE2DisplayMode[] swigValues = AE2DisplayMode.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (AE2DisplayMode swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + AE2DisplayMode.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private AE2DisplayMode() {
    this.swigValue = SwigNext.takeNext();
  }

  @SuppressWarnings("unused")
  private AE2DisplayMode(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.setNext(swigValue+1);
  }

  @SuppressWarnings("unused")
  private AE2DisplayMode(AE2DisplayMode swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.setNext(this.swigValue+1);
  }

  public final int swigValue;

  // Tracks the value given to constants declared without an explicit one.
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
