/*
 * Wraps a native mask as a property group with an invert flag, a mode and a name, all held
 * natively via swigCPtr4. The parent gets an upcast pointer it always owns, and delete frees the
 * mask handle before the parent's.
 */
package com.kwai.ElreRix.AE2;

public class AE2Mask extends AE2PropertyGroup {
  public transient long swigCPtr4;
  public transient boolean swigCMemOwn7;

  public AE2Mask(long cPtr, boolean cMemoryOwn) {
    super(AE2JNI.AE2Mask_SWIGSmartPtrUpcast(cPtr), true);
    swigCMemOwn7 = cMemoryOwn;
    swigCPtr4 = cPtr;
  }

  public static long getCPtr(AE2Mask obj) {
    return (obj == null) ? 0 : obj.swigCPtr4;
  }

  @Override public void finalize() {
    delete();
  }

  @Override public synchronized void delete() {
    if (swigCPtr4 != 0) {
      if (swigCMemOwn7) {
        swigCMemOwn7 = false;
        AE2JNI.delete_AE2Mask(swigCPtr4);
      }
      swigCPtr4 = 0;
    }
    super.delete();
  }

  public void setInvertMask(boolean invMask) {
    AE2JNI.AE2Mask_setInvertMask(swigCPtr4, this, invMask);
  }

  public boolean isInvertMask() {
    return AE2JNI.AE2Mask_invertMask(swigCPtr4, this);
  }

  public void setMaskMode(AE2MaskMode maskMode) {
    // The enum travels as its swigValue integer; a null mode throws NullPointerException before
    // any native call.
    AE2JNI.AE2Mask_setMaskMode(swigCPtr4, this, maskMode.swigValue());
  }

  public AE2MaskMode getMaskMode() {
    // The native integer is turned back into an AE2MaskMode by its swigToEnum.
    return AE2MaskMode.swigToEnum(AE2JNI.AE2Mask_maskMode(swigCPtr4, this));
  }

  public void setMaskName(String maskName) {
    AE2JNI.AE2Mask_setMaskName(swigCPtr4, this, maskName);
  }

  public String getMaskName() {
    return AE2JNI.AE2Mask_maskName(swigCPtr4, this);
  }

  public AE2Mask() {
    this(AE2JNI.new_AE2Mask(), true);
  }

}
