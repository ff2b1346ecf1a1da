/*
 * Presents a native vector of AE2Mask entries as a java.util.List, forwarding every read and write
 * through AE2JNI with the native address in swigCPtr. The public List methods delegate to the do*
 * methods, and add, remove and removeRange bump modCount so iterators inherited from AbstractList
 * fail fast after those changes. Ownership is tracked by swigCMemOwn: delete frees native memory
 * only for an owning wrapper, and afterwards the address is 0.
 */
package com.kwai.ElreRix.AE2;

import java.util.AbstractList;
import java.util.RandomAccess;

/**
 * auto generate from swig
 */
public class AE2MaskPtrVec extends AbstractList<AE2Mask> implements RandomAccess {
    public transient long swigCPtr;
    public transient boolean swigCMemOwn;

    public AE2MaskPtrVec(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    /**
     * Clears the ownership flag before the native free and zeroes the address, so a second call,
     * including the one from finalize, does nothing.
     */
    public synchronized void delete() {
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                AE2JNI.delete_AE2MaskPtrVec(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    @Override
    public void finalize() {
        delete();
    }

    /**
     * Allocates a fresh native vector that this wrapper owns and frees on delete.
     */
    public AE2MaskPtrVec() {
        this(AE2JNI.new_AE2MaskPtrVec__SWIG_0(), true);
    }

    public boolean isEmpty() {
        return AE2JNI.AE2MaskPtrVec_isEmpty(swigCPtr, this);
    }

    @Override
    public void clear() {
        AE2JNI.AE2MaskPtrVec_clear(swigCPtr, this);
    }

    @Override
    public AE2Mask get(int index) {
        return doGet(index);
    }

    @Override
    public AE2Mask set(int index, AE2Mask e) {
        return doSet(index, e);
    }

    @Override
    public boolean add(AE2Mask e) {
        modCount++;
        doAdd(e);
        return true;
    }

    @Override
    public void add(int index, AE2Mask e) {
        modCount++;
        doAdd(index, e);
    }

    @Override
    public AE2Mask remove(int index) {
        modCount++;
        return doRemove(index);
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

    public final void doAdd(int index, AE2Mask e) {
        AE2JNI.AE2MaskPtrVec_doAdd__SWIG_1(swigCPtr, this, index, AE2Mask.getCPtr(e), e);
    }

    public final void doAdd(AE2Mask e) {
        AE2JNI.AE2MaskPtrVec_doAdd__SWIG_0(swigCPtr, this, AE2Mask.getCPtr(e), e);
    }

    /**
     * Each call builds a new owning AE2Mask wrapper around the returned address, so two get calls
     * on one index give distinct Java objects; a 0 address maps to null.
     */
    public final AE2Mask doGet(int index) {
        long cPtr = AE2JNI.AE2MaskPtrVec_doGet(swigCPtr, this, index);
        return (cPtr == 0) ? null : new AE2Mask(cPtr, true);
    }

    public final AE2Mask doRemove(int index) {
        long cPtr = AE2JNI.AE2MaskPtrVec_doRemove(swigCPtr, this, index);
        return (cPtr == 0) ? null : new AE2Mask(cPtr, true);
    }

    public final void doRemoveRange(int fromIndex, int toIndex) {
        AE2JNI.AE2MaskPtrVec_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
    }

    public final AE2Mask doSet(int index, AE2Mask e) {
        long cPtr = AE2JNI.AE2MaskPtrVec_doSet(swigCPtr, this, index, AE2Mask.getCPtr(e), e);
        return (cPtr == 0) ? null : new AE2Mask(cPtr, true);
    }

    public final int doSize() {
        return AE2JNI.AE2MaskPtrVec_doSize(swigCPtr, this);
    }

}
