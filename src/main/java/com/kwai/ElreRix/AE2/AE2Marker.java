/*
 * Wraps a native marker with a comment, a time and a duration, each read and written directly on
 * the native object through swigCPtr.
 */
package com.kwai.ElreRix.AE2;

public class AE2Marker {
  public transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public AE2Marker(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Returns 0 for null so callers such as AE2MarkerVec can pass a missing marker as a zero
   * pointer.
   */
  public static long getCPtr(AE2Marker obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        AE2JNI.delete_AE2Marker(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setComment(String comment) {
    AE2JNI.AE2Marker_comment_set(swigCPtr, this, comment);
  }

  public String getComment() {
    return AE2JNI.AE2Marker_comment_get(swigCPtr, this);
  }

  public void setTime(float time) {
    AE2JNI.AE2Marker_time_set(swigCPtr, this, time);
  }

  public float getTime() {
    return AE2JNI.AE2Marker_time_get(swigCPtr, this);
  }

  public void setDuration(float duration) {
    AE2JNI.AE2Marker_duration_set(swigCPtr, this, duration);
  }

  public float getDuration() {
    return AE2JNI.AE2Marker_duration_get(swigCPtr, this);
  }

  /**
   * Allocates a new native marker owned by this wrapper.
   */
  public AE2Marker() {
    this(AE2JNI.new_AE2Marker(), true);
  }

}
