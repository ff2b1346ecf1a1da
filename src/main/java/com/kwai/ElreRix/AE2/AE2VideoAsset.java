/*
 * Wraps a native video asset, an AE2Asset subtype whose clipped time ranges are exposed as an
 * AE2TimeRangeVec.
 */
package com.kwai.ElreRix.AE2;

public class AE2VideoAsset extends AE2Asset {
	public transient boolean swigCMemOwn;
	public transient long swigCPtr;

	public AE2VideoAsset(long cPtr, boolean cMemoryOwn) {
		super(AE2JNI.AE2VideoAsset_SWIGSmartPtrUpcast(cPtr), true);
		swigCMemOwn = cMemoryOwn;
		swigCPtr = cPtr;
	}

	public AE2VideoAsset() {
		this(AE2JNI.new_AE2VideoAsset(), true);
	}

	@Override
	public synchronized void delete() {
		if (swigCPtr != 0) {
			if (swigCMemOwn) {
				swigCMemOwn = false;
				AE2JNI.delete_AE2VideoAsset(swigCPtr);
			}
			swigCPtr = 0;
		}
		super.delete();
	}

	@Override
	public void finalize() {
		delete();
	}
	public AE2TimeRangeVec getClippedRanges() {
		long cPtr = AE2JNI.AE2VideoAsset_clippedRanges_get(swigCPtr, this);
		// Returns null for a zero pointer; otherwise the list is a non-owning wrapper, so
		// releasing it leaves the asset's ranges in place.
		return (cPtr == 0) ? null : new AE2TimeRangeVec(cPtr, false);
	}
	public static AE2VideoAsset fromAsset(AE2Asset asset) {
		long cPtr = AE2JNI.AE2VideoAsset_castFrom(AE2Asset.getCPtr(asset), asset);
		// A zero result from the native cast yields null; any other result becomes an owning
		// wrapper with its own handle.
		return (cPtr == 0) ? null : new AE2VideoAsset(cPtr, true);
	}
}
