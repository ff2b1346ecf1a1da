/*
 * Wraps a native image-sequence asset as an AE2Asset and exposes its from and to numbers. The
 * parent is built from an upcast pointer that it always owns, and delete releases this class's
 * handle before the parent's.
 */
package com.kwai.ElreRix.AE2;

public class AE2ImageSeqAsset extends AE2Asset {
  public transient long swigCPtr;
  public transient boolean swigCMemOwn6;

  public AE2ImageSeqAsset(long cPtr, boolean cMemoryOwn) {
    super(AE2JNI.AE2ImageSeqAsset_SWIGSmartPtrUpcast(cPtr), true);
    swigCMemOwn6 = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static AE2ImageSeqAsset cast(AE2Asset ae2Asset) {
    long cPtr = AE2JNI.AE2ImageSeqAsset_castFrom(AE2Asset.getCPtr(ae2Asset), ae2Asset);
    // A zero pointer from native code means the asset could not be cast, so null is returned
    // instead of a wrapper.
    return (cPtr == 0) ? null : new AE2ImageSeqAsset(cPtr, true);
  }

  @Override public void finalize() {
    delete();
  }

  @Override public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn6) {
        swigCMemOwn6 = false;
        AE2JNI.delete_AE2ImageSeqAsset(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public int getFrom() {
    return AE2JNI.AE2ImageSeqAsset_from_get(swigCPtr, this);
  }

  public int getTo() {
    return AE2JNI.AE2ImageSeqAsset_to_get(swigCPtr, this);
  }

  public AE2ImageSeqAsset() {
    this(AE2JNI.new_AE2ImageSeqAsset(), true);
  }

}
