/*
 * Wraps a native requirement record holding one boolean, requireFace, which is read and written
 * through AE2JNI. Wrappers from AE2Asset.getExtraRequirement do not own their address, while the
 * no-argument constructor allocates one and owns it.
 */
package com.kwai.ElreRix.AE2;

public class AE2AssetExtraRequirement {
  public transient long swigPtr;
  public transient boolean swigCMemOwn;

  public AE2AssetExtraRequirement(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigPtr = cPtr;
  }

  public synchronized void delete() {
    if (swigPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        AE2JNI.delete_AE2AssetExtraRequirement(swigPtr);
      }
      swigPtr = 0;
    }
  }

  public boolean isRequireFace() {
    return AE2JNI.AE2AssetExtraRequirement_requireFace_get(swigPtr, this);
  }

  public void setRequireFace(boolean requireFace) {
    AE2JNI.AE2AssetExtraRequirement_requireFace_set(swigPtr, this, requireFace);
  }

  @Override
  public void finalize() {
    delete();
  }

  public AE2AssetExtraRequirement() {
    this(AE2JNI.new_AE2AssetExtraRequirement(), true);
  }

}
