/*
 * Presents a native list of AE2TimeRange values as a java.util.List, forwarding every read and
 * write to AE2JNI with the stored native pointer. The public List methods delegate to the final
 * do* methods. The structural ones bump modCount first, so iterators inherited from AbstractList
 * fail fast on changes made during iteration. The wrapper keeps a pointer and an ownership flag,
 * and release or finalization deletes the native list only when that flag is set.
 */
package com.kwai.ElreRix.AE2;

import java.util.AbstractList;
import java.util.RandomAccess;

public class AE2TimeRangeVec extends AbstractList<AE2TimeRange> implements RandomAccess {
	/**
	 * Native address of the list; it is zero after release, and every method passes it unchanged
	 * to AE2JNI.
	 */
	public transient long swigCPtr;
	public transient boolean swigCMemOwn;

	public AE2TimeRangeVec(long cPtr, boolean cMemoryOwn) {
		swigCMemOwn = cMemoryOwn;
		swigCPtr = cPtr;
	}

	public AE2TimeRangeVec() {
		this(AE2JNI.new_AE2TimeRangeVec__SWIG_0(), true);
	}

	/**
	 * Clearing the flag before the delete and zeroing the pointer afterwards turn a second call
	 * into a no-op, including the call from finalize. A wrapper built with cMemoryOwn false never
	 * deletes the list.
	 */
	public synchronized void release() {
		if (swigCPtr != 0) {
			if (swigCMemOwn) {
				swigCMemOwn = false;
				AE2JNI.delete_AE2TimeRangeVec(swigCPtr);
			}
			swigCPtr = 0;
		}
	}

	@Override
	public void finalize() {
		release();
	}
	public void add(int index, AE2TimeRange element) {
		this.modCount++;
		doAdd(index, element);
	}
	public void clear() { AE2JNI.AE2TimeRangeVec_clear(swigCPtr, this); }
	public boolean add(AE2TimeRange element) {
		this.modCount++;
		doAdd(element);
		return true;
	}
	public boolean isEmpty() { return AE2JNI.AE2TimeRangeVec_isEmpty(swigCPtr, this); }
	public AE2TimeRange remove(int index) {
		this.modCount++;
		return doRemove(index);
	}
	public void removeRange(int fromIndex, int toIndex) {
		this.modCount++;
		doRemoveRange(fromIndex, toIndex);
	}
	public AE2TimeRange set(int index, AE2TimeRange element) { return doSet(index, element); }
	public int size() { return doSize(); }
	public AE2TimeRange get(int index) { return doGet(index); }
	public final void doAdd(int index, AE2TimeRange element) { AE2JNI.AE2TimeRangeVec_doAdd__SWIG_1(swigCPtr, this, index, AE2TimeRange.getCPtr(element), element); }
	public final void doAdd(AE2TimeRange element) { AE2JNI.AE2TimeRangeVec_doAdd__SWIG_0(swigCPtr, this, AE2TimeRange.getCPtr(element), element); }
	/**
	 * Removed and replaced elements come back as wrappers marked as owning their pointer, while
	 * doGet returns a non-owning wrapper around the element still in the list.
	 */
	public final AE2TimeRange doRemove(int index) { return new AE2TimeRange(AE2JNI.AE2TimeRangeVec_doRemove(swigCPtr, this, index), true); }
	public final void doRemoveRange(int fromIndex, int toIndex) { AE2JNI.AE2TimeRangeVec_doRemoveRange(swigCPtr, this, fromIndex, toIndex); }
	public final AE2TimeRange doSet(int index, AE2TimeRange element) { return new AE2TimeRange(AE2JNI.AE2TimeRangeVec_doSet(swigCPtr, this, index, AE2TimeRange.getCPtr(element), element), true); }
	public final int doSize() { return AE2JNI.AE2TimeRangeVec_doSize(swigCPtr, this); }
	public final AE2TimeRange doGet(int index) { return new AE2TimeRange(AE2JNI.AE2TimeRangeVec_doGet(swigCPtr, this, index), false); }
}
