/*
 * Wraps a native renderer with two operations that forward to AE2JNI. replaceTextureWithId sends a
 * reference id, a width and height, and a texture id, and returns native code's boolean.
 * invalidateReplacedCache takes no arguments. delete frees native memory only when this wrapper
 * owns it.
 */
package com.kwai.ElreRix.AE2;

public class AE2AssetRenderer {
  public transient long swigPtr;
  public transient boolean swigCMemOwn;

  public AE2AssetRenderer(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigPtr = cPtr;
  }

  public synchronized void delete() {
    if (swigPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        AE2JNI.delete_AE2AssetRenderer(swigPtr);
      }
      swigPtr = 0;
    }
  }

  public void invalidateReplacedCache() {
    AE2JNI.AE2AssetRenderer_invalidateReplacedCache(swigPtr, this);
  }

  public boolean replaceTextureWithId(String refId, int width, int height, int textureId) {
    return AE2JNI.AE2AssetRenderer_replaceTextureWithId__SWIG_1(swigPtr, this, refId, width, height, textureId);
  }

  @Override
  public void finalize() {
    delete();
  }

  public AE2AssetRenderer() {
    this(AE2JNI.new_AE2AssetRenderer(), true);
  }

}
