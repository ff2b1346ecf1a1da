/*
 * Presents a native vector of layer handles as a java.util.List. size, get, set, add and remove
 * forward through the doX helpers to AE2JNI, so no elements are stored on the Java side. add,
 * remove and removeRange bump modCount so AbstractList iterators can detect structural change,
 * while set does not. get, set and remove each return a fresh AE2AVLayer that owns the returned
 * address, so reading one index twice gives two distinct Java objects.
 */
package com.kwai.ElreRix.AE2;

import java.util.AbstractList;
import java.util.RandomAccess;

public class AE2AVLayerPtrVec extends AbstractList<AE2AVLayer> implements RandomAccess {
  public transient long swigPtr;
  public transient boolean swigCMemOwn;

  public AE2AVLayerPtrVec(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigPtr = cPtr;
  }

  @Override
  public void add(int index, AE2AVLayer x) {
    modCount++;
    doAddAt(index, x);
  }

  @Override
  public void clear() {
    // Clears through one native call instead of AbstractList's removeRange path.
    AE2JNI.AE2AVLayerPtrVec_clear(swigPtr, this);
  }

  @Override
  public boolean add(AE2AVLayer x) {
    modCount++;
    doAdd(x);
    return true;
  }

  public synchronized void delete() {
    if (swigPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        AE2JNI.delete_AE2AVLayerPtrVec(swigPtr);
      }
      swigPtr = 0;
    }
  }

  public final void doAddAt(int index, AE2AVLayer x) {
    // A null x passes address 0 through getCPtr.
    AE2JNI.AE2AVLayerPtrVec_doAdd__SWIG_1(swigPtr, this, index, AE2AVLayer.getCPtr(x), x);
  }

  @Override
  public void finalize() {
    delete();
  }

  public final void doAdd(AE2AVLayer x) {
    AE2JNI.AE2AVLayerPtrVec_doAdd__SWIG_0(swigPtr, this, AE2AVLayer.getCPtr(x), x);
  }

  public final AE2AVLayer doGet(int index) {
    long cPtr = AE2JNI.AE2AVLayerPtrVec_doGet(swigPtr, this, index);
    // Native code decides what happens for an out-of-range index; a zero address becomes null.
    return (cPtr == 0) ? null : new AE2AVLayer(cPtr, true);
  }

  @Override
  public boolean isEmpty() {
    return AE2JNI.AE2AVLayerPtrVec_isEmpty(swigPtr, this);
  }

  public final AE2AVLayer doRemove(int index) {
    long cPtr = AE2JNI.AE2AVLayerPtrVec_doRemove(swigPtr, this, index);
    // The removed element comes back as a new owning wrapper, or null for address 0.
    return (cPtr == 0) ? null : new AE2AVLayer(cPtr, true);
  }

  public final void doRemoveRange(int fromIndex, int toIndex) {
    AE2JNI.AE2AVLayerPtrVec_doRemoveRange(swigPtr, this, fromIndex, toIndex);
  }

  public final AE2AVLayer doSet(int index, AE2AVLayer val) {
    long cPtr = AE2JNI.AE2AVLayerPtrVec_doSet(swigPtr, this, index, AE2AVLayer.getCPtr(val), val);
    return (cPtr == 0) ? null : new AE2AVLayer(cPtr, true);
  }

  public final int doSize() {
    return AE2JNI.AE2AVLayerPtrVec_doSize(swigPtr, this);
  }

  public AE2AVLayerPtrVec() {
    // Allocates an empty native vector that this wrapper owns.
    this(AE2JNI.new_AE2AVLayerPtrVec__SWIG_0(), true);
  }

  @Override
  public AE2AVLayer get(int index) {
    return doGet(index);
  }

  @Override
  public AE2AVLayer remove(int index) {
    modCount++;
    return doRemove(index);
  }

  @Override
  public AE2AVLayer set(int index, AE2AVLayer x) {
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
