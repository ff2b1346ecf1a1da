/*
 * Presents a native vector of markers as a java.util.List, forwarding each list method through a
 * do* method to native code on swigCPtr. Unlike the effect and keyframe vectors, no zero-pointer
 * check is made, so no method here returns null.
 */
package com.kwai.ElreRix.AE2;

import java.util.AbstractList;
import java.util.RandomAccess;

public class AE2MarkerVec extends AbstractList<AE2Marker> implements RandomAccess {
  public transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public AE2MarkerVec(long cPtr, boolean cMemoryOwn) {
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
        AE2JNI.delete_AE2MarkerVec(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void add(int index, AE2Marker x) {
    // Structural changes bump modCount so AbstractList iterators notice modification during
    // iteration.
    modCount++;
    doAdd(index, x);
  }

  public boolean add(AE2Marker x) {
    modCount++;
    doAdd(x);
    return true;
  }

  public void clear() {
    AE2JNI.AE2MarkerVec_clear(swigCPtr, this);
  }

  public AE2Marker get(int index) {
    return doGet(index);
  }

  public boolean isEmpty() {
    return AE2JNI.AE2MarkerVec_isEmpty(swigCPtr, this);
  }

  public AE2Marker remove(int index) {
    modCount++;
    return doRemove(index);
  }

  public void removeRange(int fromIndex, int toIndex) {
    modCount++;
    doRemoveRange(fromIndex, toIndex);
  }

  public AE2Marker set(int index, AE2Marker val) {
    return doSet(index, val);
  }

  public int size() {
    return doSize();
  }

  public AE2MarkerVec() {
    this(AE2JNI.new_AE2MarkerVec__SWIG_0(), true);
  }

  
  public final void doAdd(int index, AE2Marker x) {
    AE2JNI.AE2MarkerVec_doAdd__SWIG_1(swigCPtr, this, index, AE2Marker.getCPtr(x), x);
  }


  public final void doAdd(AE2Marker x) {
    AE2JNI.AE2MarkerVec_doAdd__SWIG_0(swigCPtr, this, AE2Marker.getCPtr(x), x);
  }


  public final AE2Marker doGet(int index) {
    // get hands back a non-owning wrapper, so deleting or finalizing it never frees the native
    // marker.
    return new AE2Marker(AE2JNI.AE2MarkerVec_doGet(swigCPtr, this, index), false);
  }


  public final AE2Marker doRemove(int index) {
    // The removed marker comes back in an owning wrapper, which frees it on delete or finalize.
    return new AE2Marker(AE2JNI.AE2MarkerVec_doRemove(swigCPtr, this, index), true);
  }


  public final void doRemoveRange(int fromIndex, int toIndex) {
    AE2JNI.AE2MarkerVec_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
  }


  public final AE2Marker doSet(int index, AE2Marker val) {
    // The pointer native code returns is wrapped as owning, as in doRemove.
    return new AE2Marker(AE2JNI.AE2MarkerVec_doSet(swigCPtr, this, index, AE2Marker.getCPtr(val), val), true);
  }


  public final int doSize() {
    return AE2JNI.AE2MarkerVec_doSize(swigCPtr, this);
  }

}
