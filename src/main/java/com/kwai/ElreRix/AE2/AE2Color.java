/*
 * Wraps a native RGBA color. The four-float constructor allocates the color and owns it, each
 * getter reads one channel through AE2JNI, and there are no setters. getCPtr maps null to address
 * 0.
 */
package com.kwai.ElreRix.AE2;

public class AE2Color {
  public transient long swigPtr;
  public transient boolean swigCMemOwn;

  public AE2Color(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigPtr = cPtr;
  }

  public static long getCPtr(AE2Color obj) {
    return (obj == null) ? 0 : obj.swigPtr;
  }

  public float getAlpha() {
    return AE2JNI.AE2Color_a(swigPtr, this);
  }

  public float getBlue() {
    return AE2JNI.AE2Color_b(swigPtr, this);
  }

  public synchronized void delete() {
    if (swigPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        AE2JNI.delete_AE2Color(swigPtr);
      }
      swigPtr = 0;
    }
  }

  public float getGreen() {
    return AE2JNI.AE2Color_g(swigPtr, this);
  }

  public float getRed() {
    return AE2JNI.AE2Color_r(swigPtr, this);
  }

  @Override
  public void finalize() {
    delete();
  }

  public AE2Color(float red, float green, float blue, float alpha) {
    // Channels are passed in red, green, blue, alpha order, with no range check on the Java side.
    this(AE2JNI.new_AE2Color(red, green, blue, alpha), true);
  }

}
