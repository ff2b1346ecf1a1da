/*
 * Wraps a native registry of effect scripts; the no-argument constructor creates a new native
 * registry owned by this wrapper, which the first delete or finalize frees.
 */
package com.kwai.ElreRix.AE2;

public class AE2EffectScriptRegistry {
  public transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public AE2EffectScriptRegistry(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        AE2JNI.delete_AE2EffectScriptRegistry(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Hands the name and directory to native code and returns its success flag unchanged.
   */
  public boolean registerEffectScript(String name, String modelDirPath) {
    return AE2JNI.AE2EffectScriptRegistry_registerEffectScript(swigCPtr, this, name, modelDirPath);
  }

  public AE2EffectScriptRegistry() {
    this(AE2JNI.new_AE2EffectScriptRegistry(), true);
  }

}
