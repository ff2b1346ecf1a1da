/*
 * Wraps a native layer and forwards each accessor straight to native code on swigCPtr: name,
 * enabled flag, current frame, in and out points, start frame, 3D flag, collapse-transform flag
 * and stretch. No value is stored or checked in Java, so setInPoint(-5f), for example, reaches
 * native code as is.
 */
package com.kwai.ElreRix.AE2;

public class AE2Layer {
  public transient long swigCPtr;
  public transient boolean swigCMemOwn;

  /**
   * Passing false for cMemoryOwn makes the wrapper a view that never frees the native layer.
   */
  public AE2Layer(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public void finalize() {
    delete();
  }

  /**
   * Frees the native layer only if this wrapper owns it, and clears the pointer either way, so a
   * second delete or a later finalize does nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        AE2JNI.delete_AE2Layer(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setName(String name) {
    AE2JNI.AE2Layer_setName(swigCPtr, this, name);
  }

  public String getName() {
    return AE2JNI.AE2Layer_name(swigCPtr, this);
  }

  public void setEnabled(boolean enabled) {
    AE2JNI.AE2Layer_setEnabled(swigCPtr, this, enabled);
  }

  public boolean isEnabled() {
    return AE2JNI.AE2Layer_enabled(swigCPtr, this);
  }

  /**
   * Frames are floats here, so a fractional frame such as 12.5 is passed through unchanged.
   */
  public void setCurrentFrame(float frame) {
    AE2JNI.AE2Layer_setCurrentFrame(swigCPtr, this, frame);
  }

  public float getCurrentFrame() {
    return AE2JNI.AE2Layer_currentFrame(swigCPtr, this);
  }

  public void setInPoint(float inPoint) {
    AE2JNI.AE2Layer_setInPoint(swigCPtr, this, inPoint);
  }

  public float getInPoint() {
    return AE2JNI.AE2Layer_inPoint(swigCPtr, this);
  }

  public void setOutPoint(float outPoint) {
    AE2JNI.AE2Layer_setOutPoint(swigCPtr, this, outPoint);
  }

  public float getOutPoint() {
    return AE2JNI.AE2Layer_outPoint(swigCPtr, this);
  }

  public void setStartFrame(float startFrame) {
    AE2JNI.AE2Layer_setStartFrame(swigCPtr, this, startFrame);
  }

  public float getStartFrame() {
    return AE2JNI.AE2Layer_startFrame(swigCPtr, this);
  }

  public void setIs3D(boolean is3D) {
    AE2JNI.AE2Layer_setIs3D(swigCPtr, this, is3D);
  }

  public boolean is3D() {
    return AE2JNI.AE2Layer_is3D(swigCPtr, this);
  }

  public void setCollapseTransform(boolean collapseTransform) {
    AE2JNI.AE2Layer_setCollapseTransform(swigCPtr, this, collapseTransform);
  }

  public boolean getCollapseTransform() {
    return AE2JNI.AE2Layer_getCollapseTransform(swigCPtr, this);
  }

  public void setStretch(float stretch) {
    AE2JNI.AE2Layer_setStretch(swigCPtr, this, stretch);
  }

  public float getStretch() {
    return AE2JNI.AE2Layer_stretch(swigCPtr, this);
  }

  public AE2Layer() {
    this(AE2JNI.new_AE2Layer(), true);
  }

}
