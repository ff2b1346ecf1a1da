/*
 * Exposes a native vector of asset handles as a RandomAccess java.util.List whose storage lives
 * entirely in native code. Size, lookup, insertion and removal all go through the doX helpers to
 * AE2JNI. add, remove and removeRange increment modCount for AbstractList's iterator checks. Each
 * element returned by get, set or remove is a new AE2Asset that owns its returned address, so
 * separate reads never share a Java object.
 */
package com.kwai.ElreRix.AE2;

import java.util.AbstractList;
import java.util.RandomAccess;

public class AE2AssetPtrVec extends AbstractList<AE2Asset> implements RandomAccess {
  public transient long swigPtr;
  public transient boolean swigCMemOwn;

  public AE2AssetPtrVec(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigPtr = cPtr;
  }

  @Override
  public void add(int index, AE2Asset x) {
    modCount++;
    doAddAt(index, x);
  }

  @Override
  public void clear() {
    // Empties the native vector in one call rather than by removing each element.
    AE2JNI.AE2AssetPtrVec_clear(swigPtr, this);
  }

  @Override
  public boolean add(AE2Asset x) {
    modCount++;
    doAdd(x);
    return true;
  }

  public synchronized void delete() {
    if (swigPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        AE2JNI.delete_AE2AssetPtrVec(swigPtr);
      }
      swigPtr = 0;
    }
  }

  public final void doAddAt(int index, AE2Asset x) {
    // A null x is passed as address 0 through getCPtr.
    AE2JNI.AE2AssetPtrVec_doAdd__SWIG_1(swigPtr, this, index, AE2Asset.getCPtr(x), x);
  }

  @Override
  public void finalize() {
    delete();
  }

  public final void doAdd(AE2Asset x) {
    AE2JNI.AE2AssetPtrVec_doAdd__SWIG_0(swigPtr, this, AE2Asset.getCPtr(x), x);
  }

  public final AE2Asset doGet(int index) {
    long cPtr = AE2JNI.AE2AssetPtrVec_doGet(swigPtr, this, index);
    // Bounds handling happens in native code; address 0 becomes null.
    return (cPtr == 0) ? null : new AE2Asset(cPtr, true);
  }

  @Override
  public boolean isEmpty() {
    return AE2JNI.AE2AssetPtrVec_isEmpty(swigPtr, this);
  }

  public final AE2Asset doRemove(int index) {
    long cPtr = AE2JNI.AE2AssetPtrVec_doRemove(swigPtr, this, index);
    return (cPtr == 0) ? null : new AE2Asset(cPtr, true);
  }

  public final void doRemoveRange(int fromIndex, int toIndex) {
    AE2JNI.AE2AssetPtrVec_doRemoveRange(swigPtr, this, fromIndex, toIndex);
  }

  public final AE2Asset doSet(int index, AE2Asset val) {
    long cPtr = AE2JNI.AE2AssetPtrVec_doSet(swigPtr, this, index, AE2Asset.getCPtr(val), val);
    // Returns the element that was replaced, as a new owning wrapper, or null for address 0.
    return (cPtr == 0) ? null : new AE2Asset(cPtr, true);
  }

  public final int doSize() {
    return AE2JNI.AE2AssetPtrVec_doSize(swigPtr, this);
  }

  public AE2AssetPtrVec() {
    // Allocates an empty native vector owned by this wrapper.
    this(AE2JNI.new_AE2AssetPtrVec__SWIG_0(), true);
  }

  @Override
  public AE2Asset get(int index) {
    return doGet(index);
  }

  @Override
  public AE2Asset remove(int index) {
    modCount++;
    return doRemove(index);
  }

  @Override
  public AE2Asset set(int index, AE2Asset x) {
    return doSet(index, x);
  }

  @Override
  public void removeRange(int fromIndex, int toIndex) {
    modCount++;
    doRemoveRange(fromIndex, toIndex);
  }

  @Override
  public int size() {
    return doSize();
  }

}
