/*
 * Wraps a native keyframe and exposes its fields through paired get and set calls: frame number,
 * hold flag, 2D and 3D spatial tangents in and out, temporal ease in and out, and a value. Setters
 * pass the argument's native pointer, and getters build a new wrapper around the pointer native
 * code returns.
 */
package com.kwai.ElreRix.AE2;

public class AE2Keyframe {
  public transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public AE2Keyframe(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Lets other wrappers, such as AE2KeyFramePtrVec, pass a keyframe to native code; null maps to
   * 0.
   */
  public static long getCPtr(AE2Keyframe obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        AE2JNI.delete_AE2Keyframe(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setFrame(int frame) {
    AE2JNI.AE2Keyframe_frame_set(swigCPtr, this, frame);
  }

  public int getFrame() {
    return AE2JNI.AE2Keyframe_frame_get(swigCPtr, this);
  }

  public void setHold(boolean hold) {
    AE2JNI.AE2Keyframe_isHold_set(swigCPtr, this, hold);
  }

  public boolean isHold() {
    return AE2JNI.AE2Keyframe_isHold_get(swigCPtr, this);
  }

  public void setSpatialTangentIn2D(AE2TwoD spatialTangentIn2D) {
    AE2JNI.AE2Keyframe_spatialTangentIn2D_set(swigCPtr, this, AE2TwoD.getCPtr(spatialTangentIn2D), spatialTangentIn2D);
  }

  public AE2TwoD getSpatialTangentIn2D() {
    long cPtr = AE2JNI.AE2Keyframe_spatialTangentIn2D_get(swigCPtr, this);
    // The returned wrapper does not own its pointer, so deleting or finalizing it frees nothing; a
    // zero pointer yields null.
    return (cPtr == 0) ? null : new AE2TwoD(cPtr, false);
  }

  public void setSpatialTangentIn3D(AE2ThreeD spatialTangentIn3D) {
    AE2JNI.AE2Keyframe_spatialTangentIn3D_set(swigCPtr, this, AE2ThreeD.getCPtr(spatialTangentIn3D), spatialTangentIn3D);
  }

  public AE2ThreeD getSpatialTangentIn3D() {
    long cPtr = AE2JNI.AE2Keyframe_spatialTangentIn3D_get(swigCPtr, this);
    // Same non-owning wrapping as the 2D getter, applied to the 3D tangent.
    return (cPtr == 0) ? null : new AE2ThreeD(cPtr, false);
  }

  public void setSpatialTangentOut2D(AE2TwoD spatialTangentOut2D) {
    AE2JNI.AE2Keyframe_spatialTangentOut2D_set(swigCPtr, this, AE2TwoD.getCPtr(spatialTangentOut2D), spatialTangentOut2D);
  }

  public AE2TwoD getSpatialTangentOut2D() {
    long cPtr = AE2JNI.AE2Keyframe_spatialTangentOut2D_get(swigCPtr, this);
    return (cPtr == 0) ? null : new AE2TwoD(cPtr, false);
  }

  public void setSpatialTangentOut3D(AE2ThreeD spatialTangentOut3D) {
    AE2JNI.AE2Keyframe_spatialTangentOut3D_set(swigCPtr, this, AE2ThreeD.getCPtr(spatialTangentOut3D), spatialTangentOut3D);
  }

  public AE2ThreeD getSpatialTangentOut3D() {
    long cPtr = AE2JNI.AE2Keyframe_spatialTangentOut3D_get(swigCPtr, this);
    return (cPtr == 0) ? null : new AE2ThreeD(cPtr, false);
  }

  public void setTemporalEaseIn(AE2TwoD temporalEaseIn) {
    AE2JNI.AE2Keyframe_temporalEaseIn_set(swigCPtr, this, AE2TwoD.getCPtr(temporalEaseIn), temporalEaseIn);
  }

  public AE2TwoD getTemporalEaseIn() {
    long cPtr = AE2JNI.AE2Keyframe_temporalEaseIn_get(swigCPtr, this);
    // Non-owning, as with the tangent getters; a zero pointer yields null.
    return (cPtr == 0) ? null : new AE2TwoD(cPtr, false);
  }

  public void setTemporalEaseOut(AE2TwoD temporalEaseOut) {
    AE2JNI.AE2Keyframe_temporalEaseOut_set(swigCPtr, this, AE2TwoD.getCPtr(temporalEaseOut), temporalEaseOut);
  }

  public AE2TwoD getTemporalEaseOut() {
    long cPtr = AE2JNI.AE2Keyframe_temporalEaseOut_get(swigCPtr, this);
    return (cPtr == 0) ? null : new AE2TwoD(cPtr, false);
  }

  public void setValue(AE2Value value) {
    AE2JNI.AE2Keyframe_value_set(swigCPtr, this, AE2Value.getCPtr(value), value);
  }

  public AE2Value getValue() {
    long cPtr = AE2JNI.AE2Keyframe_value_get(swigCPtr, this);
    // Unlike the tangent and ease getters, the value comes back in an owning wrapper, so deleting
    // or finalizing it frees the native value.
    return (cPtr == 0) ? null : new AE2Value(cPtr, true);
  }

  /**
   * Creates a fresh native keyframe that this wrapper owns and frees on delete.
   */
  public AE2Keyframe() {
    this(AE2JNI.new_AE2Keyframe(), true);
  }

}
