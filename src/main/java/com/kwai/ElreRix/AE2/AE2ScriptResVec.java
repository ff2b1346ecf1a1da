/*
 * Presents a native vector of script resources as a random-access java.util.List. The List methods
 * delegate to final helpers, which pass the native address of the vector and of each element to
 * AE2JNI by index.
 */
package com.kwai.ElreRix.AE2;

import java.util.AbstractList;
import java.util.RandomAccess;

public class AE2ScriptResVec extends AbstractList<AE2Parser.ScriptResource> implements RandomAccess {
  public transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public AE2ScriptResVec(long ptr, boolean manageNative) {
    swigCMemOwn = manageNative;
    swigCPtr = ptr;
  }

  @Override @SuppressWarnings("unchecked")
  public boolean add(AE2Parser.ScriptResource obj) {
    // modCount rises on each structural change, so AbstractList iterators fail fast when the list
    // changes under them; set leaves it alone because it only replaces an element.
    modCount++;
    appendItem(obj);
    // Returns true, as Collection.add requires for a list.
    return true;
  }

  @Override @SuppressWarnings("unchecked")
  public void add(int index, AE2Parser.ScriptResource obj) {
    modCount++;
    insertAt(index, obj);
  }

  public void clear() {
    AE2JNI.AE2ScriptResVec_clear(swigCPtr, this);
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        AE2JNI.delete_AE2ScriptResVec(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public final void insertAt(int index, AE2Parser.ScriptResource obj) {
    AE2JNI.AE2ScriptResVec_doAdd__SWIG_1(swigCPtr, this, index, AE2Parser.ScriptResource.getCPtr(obj), obj);
  }

  @Override
  public void finalize() {
    delete();
  }

  public final void appendItem(AE2Parser.ScriptResource obj) {
    AE2JNI.AE2ScriptResVec_doAdd__SWIG_0(swigCPtr, this, AE2Parser.ScriptResource.getCPtr(obj), obj);
  }

  public final AE2Parser.ScriptResource getAt(int index) {
    // The returned wrapper does not own its element, which stays owned by the vector.
    return new AE2Parser.ScriptResource(AE2JNI.AE2ScriptResVec_doGet(swigCPtr, this, index), false);
  }

  public boolean isEmpty() {
    return AE2JNI.AE2ScriptResVec_isEmpty(swigCPtr, this);
  }

  public final AE2Parser.ScriptResource removeAt(int index) {
    // The removed element passes to the caller, so its wrapper owns it and frees it on delete.
    return new AE2Parser.ScriptResource(AE2JNI.AE2ScriptResVec_doRemove(swigCPtr, this, index), true);
  }

  public final void removeSpan(int fromIndex, int toIndex) {
    AE2JNI.AE2ScriptResVec_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
  }

  public final AE2Parser.ScriptResource setAt(int index, AE2Parser.ScriptResource obj) {
    // The wrapper returned for the replaced element owns that native object.
    return new AE2Parser.ScriptResource(AE2JNI.AE2ScriptResVec_doSet(swigCPtr, this, index, AE2Parser.ScriptResource.getCPtr(obj), obj), true);
  }

  public final int nativeSize() {
    return AE2JNI.AE2ScriptResVec_doSize(swigCPtr, this);
  }

  @Override @SuppressWarnings("unchecked")
  public AE2Parser.ScriptResource get(int index) {
    return getAt(index);
  }

  @Override @SuppressWarnings("unchecked")
  public AE2Parser.ScriptResource remove(int index) {
    modCount++;
    return removeAt(index);
  }

  @Override @SuppressWarnings("unchecked")
  public AE2Parser.ScriptResource set(int index, AE2Parser.ScriptResource obj) {
    return setAt(index, obj);
  }

  @Override
  public void removeRange(int fromIndex, int toIndex) {
    modCount++;
    removeSpan(fromIndex, toIndex);
  }

  public int size() {
    return nativeSize();
  }

  public AE2ScriptResVec() {
    this(AE2JNI.new_AE2ScriptResVec__SWIG_0(), true);
  }
}
