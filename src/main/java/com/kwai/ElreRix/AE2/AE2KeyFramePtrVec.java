/*
 * Presents a native vector of keyframes as a java.util.List: every list operation goes through a
 * do* method to a native call on swigCPtr, and nothing is cached in Java, so size() and get()
 * always reflect the native vector.
 */
package com.kwai.ElreRix.AE2;

import java.util.AbstractList;
import java.util.RandomAccess;

public class AE2KeyFramePtrVec extends AbstractList<AE2Keyframe> implements RandomAccess {
  public transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public AE2KeyFramePtrVec(long cPtr, boolean cMemoryOwn) {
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
        AE2JNI.delete_AE2KeyFramePtrVec(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void add(int index, AE2Keyframe x) {
    // Structural changes bump modCount so AbstractList's iterators throw
    // ConcurrentModificationException when the list is changed mid-iteration.
    modCount++;
    doAdd(index, x);
  }

  public boolean add(AE2Keyframe x) {
    modCount++;
    doAdd(x);
    return true;
  }

  public void clear() {
    AE2JNI.AE2KeyFramePtrVec_clear(swigCPtr, this);
  }

  public AE2Keyframe get(int index) {
    return doGet(index);
  }

  public boolean isEmpty() {
    return AE2JNI.AE2KeyFramePtrVec_isEmpty(swigCPtr, this);
  }

  public AE2Keyframe remove(int index) {
    modCount++;
    return doRemove(index);
  }

  /**
   * AbstractList's subList().clear() calls this, so sub-list removals are also forwarded to native
   * code.
   */
  public void removeRange(int fromIndex, int toIndex) {
    modCount++;
    doRemoveRange(fromIndex, toIndex);
  }

  public AE2Keyframe set(int index, AE2Keyframe val) {
    return doSet(index, val);
  }

  public int size() {
    return doSize();
  }

  public AE2KeyFramePtrVec() {
    this(AE2JNI.new_AE2KeyFramePtrVec__SWIG_0(), true);
  }

  
  public final void doAdd(int index, AE2Keyframe x) {
    // A null keyframe is sent as pointer 0, because AE2Keyframe.getCPtr returns 0 for null.
    AE2JNI.AE2KeyFramePtrVec_doAdd__SWIG_1(swigCPtr, this, index, AE2Keyframe.getCPtr(x), x);
  }


  public final void doAdd(AE2Keyframe x) {
    AE2JNI.AE2KeyFramePtrVec_doAdd__SWIG_0(swigCPtr, this, AE2Keyframe.getCPtr(x), x);
  }


  public final AE2Keyframe doGet(int index) {
    long cPtr = AE2JNI.AE2KeyFramePtrVec_doGet(swigCPtr, this, index);
    // Wraps the native pointer in a new owning AE2Keyframe on every call, so repeated gets return
    // different Java objects; a zero pointer yields null.
    return (cPtr == 0) ? null : new AE2Keyframe(cPtr, true);
  }


  public final AE2Keyframe doRemove(int index) {
    long cPtr = AE2JNI.AE2KeyFramePtrVec_doRemove(swigCPtr, this, index);
    return (cPtr == 0) ? null : new AE2Keyframe(cPtr, true);
  }


  public final void doRemoveRange(int fromIndex, int toIndex) {
    AE2JNI.AE2KeyFramePtrVec_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
  }


  public final AE2Keyframe doSet(int index, AE2Keyframe val) {
    long cPtr = AE2JNI.AE2KeyFramePtrVec_doSet(swigCPtr, this, index, AE2Keyframe.getCPtr(val), val);
    // The pointer returned by native code is wrapped as owning, or null is returned when it is 0.
    return (cPtr == 0) ? null : new AE2Keyframe(cPtr, true);
  }


  public final int doSize() {
    return AE2JNI.AE2KeyFramePtrVec_doSize(swigCPtr, this);
  }

}
