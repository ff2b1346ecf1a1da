/*
 * Presents a native vector of effects as a java.util.List: each public list method forwards
 * through a do* method to a native call on swigCPtr, so size, contents and order are held on the
 * native side only.
 */
package com.kwai.ElreRix.AE2;

import java.util.AbstractList;
import java.util.RandomAccess;

public class AE2EffectPtrVec extends AbstractList<AE2Effect> implements RandomAccess {
  public transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public AE2EffectPtrVec(long cPtr, boolean cMemoryOwn) {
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
        AE2JNI.delete_AE2EffectPtrVec(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void add(int index, AE2Effect x) {
    // Bumping modCount on structural changes lets AbstractList's iterators fail fast with
    // ConcurrentModificationException if the list changes during iteration.
    modCount++;
    doAdd(index, x);
  }

  public boolean add(AE2Effect x) {
    modCount++;
    doAdd(x);
    return true;
  }

  public void clear() {
    AE2JNI.AE2EffectPtrVec_clear(swigCPtr, this);
  }

  public AE2Effect get(int index) {
    return doGet(index);
  }

  public boolean isEmpty() {
    return AE2JNI.AE2EffectPtrVec_isEmpty(swigCPtr, this);
  }

  public AE2Effect remove(int index) {
    modCount++;
    return doRemove(index);
  }

  /**
   * AbstractList's subList().clear() ends up here, so bulk removal through a sub-list also reaches
   * native code.
   */
  public void removeRange(int fromIndex, int toIndex) {
    modCount++;
    doRemoveRange(fromIndex, toIndex);
  }

  public AE2Effect set(int index, AE2Effect val) {
    return doSet(index, val);
  }

  public int size() {
    return doSize();
  }

  public AE2EffectPtrVec() {
    this(AE2JNI.new_AE2EffectPtrVec__SWIG_0(), true);
  }

  
  public final void doAdd(int index, AE2Effect x) {
    // A null effect is sent as pointer 0, since AE2Effect.getCPtr maps null to 0.
    AE2JNI.AE2EffectPtrVec_doAdd__SWIG_1(swigCPtr, this, index, AE2Effect.getCPtr(x), x);
  }


  public final void doAdd(AE2Effect x) {
    AE2JNI.AE2EffectPtrVec_doAdd__SWIG_0(swigCPtr, this, AE2Effect.getCPtr(x), x);
  }


  public final AE2Effect doGet(int index) {
    long cPtr = AE2JNI.AE2EffectPtrVec_doGet(swigCPtr, this, index);
    // Each call wraps the returned pointer in a new owning AE2Effect, so two gets of the same
    // index give distinct Java objects; a zero pointer gives null.
    return (cPtr == 0) ? null : new AE2Effect(cPtr, true);
  }


  public final AE2Effect doRemove(int index) {
    long cPtr = AE2JNI.AE2EffectPtrVec_doRemove(swigCPtr, this, index);
    return (cPtr == 0) ? null : new AE2Effect(cPtr, true);
  }


  public final void doRemoveRange(int fromIndex, int toIndex) {
    AE2JNI.AE2EffectPtrVec_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
  }


  public final AE2Effect doSet(int index, AE2Effect val) {
    long cPtr = AE2JNI.AE2EffectPtrVec_doSet(swigCPtr, this, index, AE2Effect.getCPtr(val), val);
    // The pointer native code hands back is wrapped as owning, or null is returned when it is 0.
    return (cPtr == 0) ? null : new AE2Effect(cPtr, true);
  }


  public final int doSize() {
    return AE2JNI.AE2EffectPtrVec_doSize(swigCPtr, this);
  }

}
