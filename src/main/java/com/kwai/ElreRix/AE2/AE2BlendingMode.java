/*
 * Lists the blend modes with int codes shared with native code; AE2AVLayer reads and writes these
 * codes. kBlendingMode_Normal(0) fixes the start, and each later constant takes the next integer.
 * Multiply is therefore 1, Add is 21, and Unsupported is 38, which makes 39 constants in all.
 */
package com.kwai.ElreRix.AE2;

public enum AE2BlendingMode {
  kBlendingMode_Normal(0),
  kBlendingMode_Multiply,
  kBlendingMode_Screen,
  kBlendingMode_Overlay,
  kBlendingMode_Darken,
  kBlendingMode_Lighten,
  kBlendingMode_ColorDodge,
  kBlendingMode_ColorBurn,
  kBlendingMode_HardLight,
  kBlendingMode_SoftLight,
  kBlendingMode_Difference,
  kBlendingMode_Exclusion,
  kBlendingMode_Hue,
  kBlendingMode_Saturation,
  kBlendingMode_Color,
  kBlendingMode_Luminosity,
  kBlendingMode_Dissolve,
  kBlendingMode_DancingDissolve,
  kBlendingMode_ClassicColorBurn,
  kBlendingMode_LinearBurn,
  kBlendingMode_DarkerColor,
  kBlendingMode_Add,
  kBlendingMode_ClassicColorDodge,
  kBlendingMode_LinearDodge,
  kBlendingMode_LighterColor,
  kBlendingMode_LinearLight,
  kBlendingMode_VividLight,
  kBlendingMode_PinLight,
  kBlendingMode_HardMix,
  kBlendingMode_ClassicDifference,
  kBlendingMode_Subtract,
  kBlendingMode_Divide,
  kBlendingMode_StencilAlpha,
  kBlendingMode_StencilLuma,
  kBlendingMode_SilhouetteAlpha,
  kBlendingMode_SilhouetteLuma,
  kBlendingMode_AlphaAdd,
  kBlendingMode_LuminescentPremul,
  kBlendingMode_Unsupported;

  public final int swigValue() {
    return swigValue;
  }

  public static AE2BlendingMode swigToEnum(int swigValue) {
    AE2BlendingMode[] swigValues = AE2BlendingMode.class.getEnumConstants();
    // Direct index lookup: 21 returns kBlendingMode_Add immediately, while 39 or above skips to
    // the scan, finds nothing and throws.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (AE2BlendingMode swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + AE2BlendingMode.class + " with value " + swigValue);
  }

  private AE2BlendingMode() {
    // Takes the shared counter and advances it, so each implicit constant is one higher than the
    // constant before it.
    this.swigValue = SwigNext.next++;
  }

  private AE2BlendingMode(int swigValue) {
    this.swigValue = swigValue;
    // An explicit value resets the counter, so 0 here makes the following constant 1.
    SwigNext.next = swigValue+1;
  }

  private AE2BlendingMode(AE2BlendingMode swigEnum) {
    this.swigValue = swigEnum.swigValue;
    // Copies another constant's code and continues the numbering after it, so the next implicit
    // constant gets that code plus one.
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
