/*
 * Wraps a native texture-info object; the no-argument constructor creates one owned by this
 * wrapper, which frees it on delete or finalization.
 */
package com.kwai.ElreRix.AE2;

@SuppressWarnings({"UnusedDeclaration", "JniMissingFunction"})
public class AE2TextureInfo {
    public transient long swigCPtr;
    public transient boolean swigCMemOwn;

    public AE2TextureInfo(long ptr, boolean manageNative) {
        swigCMemOwn = manageNative;
        swigCPtr = ptr;
    }

    public synchronized void delete() {
      // Frees the native object only when it is owned, then zeroes the pointer so repeat calls do
      // nothing.
      if (swigCPtr != 0) {
        if (swigCMemOwn) {
          swigCMemOwn = false;
          AE2JNI.delete_AE2TextureInfo(swigCPtr);
        }
        swigCPtr = 0;
      }
    }

    @Override
    public void finalize() {
      delete();
    }

    public AE2TextureInfo() {
        this(AE2JNI.new_AE2TextureInfo(), true);
    }
}
