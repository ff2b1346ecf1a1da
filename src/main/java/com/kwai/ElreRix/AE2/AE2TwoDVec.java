/*
 * Exposes a native list of AE2TwoD points through the java.util.List API, forwarding each
 * operation to AE2JNI with the list's native pointer. add, remove and removeRange increment
 * modCount before delegating, which lets iterators inherited from AbstractList detect structural
 * changes. set only replaces an element and leaves the count alone.
 */
package com.kwai.ElreRix.AE2;

import java.util.AbstractList;
import java.util.RandomAccess;

public class AE2TwoDVec extends AbstractList<AE2TwoD> implements RandomAccess {
	public transient long swigCPtr;
	public transient boolean swigCMemOwn;

	public AE2TwoDVec(long cPtr, boolean cMemoryOwn) {
		swigCMemOwn = cMemoryOwn;
		swigCPtr = cPtr;
	}

	/**
	 * Yields 0 for a null list, so it can be passed to native calls that take a list pointer.
	 */
	public static long getCPtr(AE2TwoDVec obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}

	public AE2TwoDVec() {
		this(AE2JNI.new_AE2TwoDVec__SWIG_0(), true);
	}

	/**
	 * Deletes the native list only when this wrapper owns it. Clearing the flag and the pointer
	 * keeps the finalizer's later call from deleting it a second time.
	 */
	public synchronized void release() {
		if (swigCPtr != 0) {
			if (swigCMemOwn) {
				swigCMemOwn = false;
				AE2JNI.delete_AE2TwoDVec(swigCPtr);
			}
			swigCPtr = 0;
		}
	}

	@Override
	public void finalize() {
		release();
	}
	public void add(int index, AE2TwoD element) {
		this.modCount++;
		doAdd(index, element);
	}
	public void clear() { AE2JNI.AE2TwoDVec_clear(swigCPtr, this); }
	public boolean add(AE2TwoD element) {
		this.modCount++;
		doAdd(element);
		return true;
	}
	public boolean isEmpty() { return AE2JNI.AE2TwoDVec_isEmpty(swigCPtr, this); }
	public AE2TwoD remove(int index) {
		this.modCount++;
		return doRemove(index);
	}
	public void removeRange(int fromIndex, int toIndex) {
		this.modCount++;
		doRemoveRange(fromIndex, toIndex);
	}
	public AE2TwoD set(int index, AE2TwoD element) { return doSet(index, element); }
	public int size() { return doSize(); }
	public AE2TwoD get(int index) { return doGet(index); }
	public final void doAdd(int index, AE2TwoD element) { AE2JNI.AE2TwoDVec_doAdd__SWIG_1(swigCPtr, this, index, AE2TwoD.getCPtr(element), element); }
	public final void doAdd(AE2TwoD element) { AE2JNI.AE2TwoDVec_doAdd__SWIG_0(swigCPtr, this, AE2TwoD.getCPtr(element), element); }
	/**
	 * A removed or replaced point is returned as an owning wrapper, unlike doGet, whose result is
	 * a non-owning wrapper around the element still in the list.
	 */
	public final AE2TwoD doRemove(int index) { return new AE2TwoD(AE2JNI.AE2TwoDVec_doRemove(swigCPtr, this, index), true); }
	public final void doRemoveRange(int fromIndex, int toIndex) { AE2JNI.AE2TwoDVec_doRemoveRange(swigCPtr, this, fromIndex, toIndex); }
	public final AE2TwoD doSet(int index, AE2TwoD element) { return new AE2TwoD(AE2JNI.AE2TwoDVec_doSet(swigCPtr, this, index, AE2TwoD.getCPtr(element), element), true); }
	public final int doSize() { return AE2JNI.AE2TwoDVec_doSize(swigCPtr, this); }
	public final AE2TwoD doGet(int index) { return new AE2TwoD(AE2JNI.AE2TwoDVec_doGet(swigCPtr, this, index), false); }
}
