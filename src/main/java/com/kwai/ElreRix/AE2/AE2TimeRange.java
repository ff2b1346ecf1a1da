/*
 * Wraps a native time range made of a start time, an end time and a reference id string, each read
 * and written through native field accessors; the no-argument constructor creates a native range
 * owned by this wrapper.
 */
package com.kwai.ElreRix.AE2;

public class AE2TimeRange {
  public transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public AE2TimeRange(long ptr, boolean manageNative) {
    swigCMemOwn = manageNative;
    swigCPtr = ptr;
  }

  public static long getCPtr(AE2TimeRange obj) {
    // A null range reaches native code as pointer 0.
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    // Frees the native range only when it is owned, then zeroes the pointer so later calls and
    // finalization do nothing.
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        AE2JNI.delete_AE2TimeRange(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public float getEndTime() {
    return AE2JNI.AE2TimeRange_endTime_get(swigCPtr, this);
  }

  public String getRefId() {
    return AE2JNI.AE2TimeRange_refId_get(swigCPtr, this);
  }

  public float getStartTime() {
    return AE2JNI.AE2TimeRange_startTime_get(swigCPtr, this);
  }

  public void setEndTime(float endTime) {
    AE2JNI.AE2TimeRange_endTime_set(swigCPtr, this, endTime);
  }

  @Override
  public void finalize() {
    delete();
  }

  public void setRefId(String refId) {
    AE2JNI.AE2TimeRange_refId_set(swigCPtr, this, refId);
  }

  public void setStartTime(float startTime) {
    AE2JNI.AE2TimeRange_startTime_set(swigCPtr, this, startTime);
  }

  public AE2TimeRange() {
    this(AE2JNI.new_AE2TimeRange(), true);
  }
}
