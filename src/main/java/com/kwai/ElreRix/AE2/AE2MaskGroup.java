/*
 * Wraps a native group of masks as a property group: addMask passes a mask's pointer to native
 * code, with null sent as 0, and getMasks returns a list view of the native masks.
 */
package com.kwai.ElreRix.AE2;

public class AE2MaskGroup extends AE2PropertyGroup {
  public transient long swigCPtr5;
  public transient boolean swigCMemOwn8;

  public AE2MaskGroup(long cPtr, boolean cMemoryOwn) {
    super(AE2JNI.AE2MaskGroup_SWIGSmartPtrUpcast(cPtr), true);
    swigCMemOwn8 = cMemoryOwn;
    swigCPtr5 = cPtr;
  }

  @Override public void finalize() {
    delete();
  }

  @Override public synchronized void delete() {
    if (swigCPtr5 != 0) {
      if (swigCMemOwn8) {
        swigCMemOwn8 = false;
        AE2JNI.delete_AE2MaskGroup(swigCPtr5);
      }
      swigCPtr5 = 0;
    }
    super.delete();
  }

  public void addMask(AE2Mask mask) {
    AE2JNI.AE2MaskGroup_addMask(swigCPtr5, this, AE2Mask.getCPtr(mask), mask);
  }

  public AE2MaskPtrVec getMasks() {
    // The vector wrapper does not own its pointer, so deleting the returned list frees nothing on
    // the native side.
    return new AE2MaskPtrVec(AE2JNI.AE2MaskGroup_masks(swigCPtr5, this), false);
  }

  public AE2MaskGroup() {
    this(AE2JNI.new_AE2MaskGroup(), true);
  }

}
