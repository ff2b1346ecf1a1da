/*
 * Holds a native two-component float value, x and y, read and written through AE2JNI with the
 * stored pointer and ownership flag.
 */
package com.kwai.ElreRix.AE2;

public class AE2TwoD {
  public transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public AE2TwoD(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Returns 0 for null, so callers can pass a null point as a zero native pointer.
   */
  public static long getCPtr(AE2TwoD obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void release() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        AE2JNI.delete_AE2TwoD(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  public void finalize() {
    release();
  }

  /**
   * Creates the native value and owns it, so release deletes it.
   */
  public AE2TwoD(float x, float y) {
    this(AE2JNI.new_AE2TwoD(x, y), true);
  }

  public void setX(float x) {
    AE2JNI.AE2TwoD_setX(swigCPtr, this, x);
  }

  public void setY(float y) {
    AE2JNI.AE2TwoD_setY(swigCPtr, this, y);
  }

  public float getX() {
    return AE2JNI.AE2TwoD_x(swigCPtr, this);
  }

  public float getY() {
    return AE2JNI.AE2TwoD_y(swigCPtr, this);
  }

}
