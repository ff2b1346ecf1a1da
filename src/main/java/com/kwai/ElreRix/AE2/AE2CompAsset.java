/*
 * Wraps a native composition asset. It holds its own address alongside the AE2Asset superclass
 * handle, which receives the upcast address and always owns it. Both layer getters return
 * non-owning AE2AVLayerPtrVec views. cast asks native code to convert a generic asset and returns
 * null when the result is address 0.
 */
package com.kwai.ElreRix.AE2;

public class AE2CompAsset extends AE2Asset {
  public transient long swigPtr;
  public transient boolean swigCMemOwn;

  public AE2CompAsset(long cPtr, boolean cMemoryOwn) {
    super(AE2JNI.AE2CompAsset_SWIGSmartPtrUpcast(cPtr), true);
    swigCMemOwn = cMemoryOwn;
    swigPtr = cPtr;
  }

  public static long getCPtr(AE2CompAsset obj) {
    return (obj == null) ? 0 : obj.swigPtr;
  }

  public AE2AVLayerPtrVec getLayers() {
    return new AE2AVLayerPtrVec(AE2JNI.AE2CompAsset_layers(swigPtr, this), false);
  }

  public AE2AVLayerPtrVec getMutableLayers() {
    return new AE2AVLayerPtrVec(AE2JNI.AE2CompAsset_mutableLayers(swigPtr, this), false);
  }

  public static AE2CompAsset cast(AE2Asset asset) {
    long cPtr = AE2JNI.AE2CompAsset_castFrom(AE2Asset.getCPtr(asset), asset);
    // The result owns its address while the input asset keeps its own handle, and each call
    // creates a new wrapper.
    return (cPtr == 0) ? null : new AE2CompAsset(cPtr, true);
  }

  @Override
  public synchronized void delete() {
    if (swigPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        AE2JNI.delete_AE2CompAsset(swigPtr);
      }
      swigPtr = 0;
    }
    // The superclass part is released after this class's part, on every call.
    super.delete();
  }

  @Override
  public void finalize() {
    delete();
  }

  public AE2CompAsset() {
    this(AE2JNI.new_AE2CompAsset(), true);
  }

}
