/*
 * Holds a native extra-data object by address. The no-argument constructor allocates the object
 * and owns it, and delete frees it only when owned.
 */
package com.kwai.ElreRix.AE2;

public class AE2AssetExtraData {
  public transient long swigPtr;
  public transient boolean swigCMemOwn;

  public AE2AssetExtraData(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigPtr = cPtr;
  }

  public synchronized void delete() {
    if (swigPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        AE2JNI.delete_AE2AssetExtraData(swigPtr);
      }
      swigPtr = 0;
    }
  }

  @Override
  public void finalize() {
    delete();
  }

  public AE2AssetExtraData() {
    this(AE2JNI.new_AE2AssetExtraData(), true);
  }

  /**
   * Implemented in native code. The caller passes the target address explicitly, along with the
   * byte buffer.
   */
  public native void nativeCopyFromProtoBuf(long swigCPtr, byte[] buffer);
}
