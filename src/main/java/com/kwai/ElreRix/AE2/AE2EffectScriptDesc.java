/*
 * Exposes two read-only strings from a native effect script description, the asset directory and
 * the index file name, and on delete frees the native object once, only when this wrapper owns it.
 */
package com.kwai.ElreRix.AE2;

public class AE2EffectScriptDesc {
  public transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        AE2JNI.delete_AE2EffectScriptDesc(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public String getAssetDir() {
    return AE2JNI.AE2EffectScriptDesc_assetDir(swigCPtr, this);
  }

  public String getIndexFileName() {
    return AE2JNI.AE2EffectScriptDesc_indexFileName(swigCPtr, this);
  }

}
