/*
 * Wraps a native project: the frame range, frame rate, pixel size, root composition and asset list
 * are read and written through AE2JNI using the address in swigCPtr. Results come back in two
 * ways: getAssets returns a non-owning view of a native vector, while getRootAsset and
 * getEffectScriptRegistry return owning wrappers or null. delete frees the native project once
 * when this wrapper owns it, and finalize calls it as a fallback.
 */
package com.kwai.ElreRix.AE2;

public class AE2Project  {
    public transient long swigCPtr;
    public transient boolean swigCMemOwn;

    public AE2Project(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    public static long getCPtr(AE2Project obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    public synchronized void delete() {
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                AE2JNI.delete_AE2Project(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    /**
     * construct method
     */
    public AE2Project() {
        this(AE2JNI.new_AE2Project(), true);
    }

    /**
     * assets
     * @return the project's assets
     */
    public AE2AssetPtrVec getAssets() {
        // The vector wrapper is created with ownership false, so deleting or finalizing it never
        // frees the native list.
        return new AE2AssetPtrVec(AE2JNI.AE2Project_assets(swigCPtr, this), false);
    }

    public AE2EffectScriptRegistry getEffectScriptRegistry() {
        long cPtr = AE2JNI.AE2Project_effectScriptRegistry(swigCPtr, this);
        return (cPtr == 0) ? null : new AE2EffectScriptRegistry(cPtr, true);
    }

    public void flushAssets() {
        AE2JNI.AE2Project_flushAssets(swigCPtr, this);
    }

    /**
     * rootAsset
     * @return the root composition asset
     */
    public AE2CompAsset getRootAsset() {
        // A new owning wrapper is made on each call, and a 0 address becomes null, so callers must
        // handle a project without a root asset.
        long cPtr = AE2JNI.AE2Project_rootAsset(swigCPtr, this);
        return (cPtr == 0) ? null : new AE2CompAsset(cPtr, true);
    }

    public float getFrameRate() {
        return AE2JNI.AE2Project_frameRate(swigCPtr, this);
    }

    public int getHeight() {
        return AE2JNI.AE2Project_height(swigCPtr, this);
    }

    /**
     * In and out frames are floats, so fractional frame positions pass through unchanged.
     */
    public float getInFrame() {
        return AE2JNI.AE2Project_inFrame(swigCPtr, this);
    }

    public float getOutFrame() {
        return AE2JNI.AE2Project_outFrame(swigCPtr, this);
    }

    public int getWidth() {
        return AE2JNI.AE2Project_width(swigCPtr, this);
    }

    /**
     * Passes both the asset's native address and the Java object; a null asset sends address 0.
     */
    public void addAsset(AE2Asset asset) {
        AE2JNI.AE2Project_addAsset(swigCPtr, this, AE2Asset.getCPtr(asset), asset);
    }

    public void removeAssetWithId(String id) {
        AE2JNI.AE2Project_removeAssetWithId(swigCPtr, this, id);
    }

    public void replaceAsset(AE2Asset asset) {
        AE2JNI.AE2Project_replaceAsset(swigCPtr, this, AE2Asset.getCPtr(asset), asset);
    }

    public void setCurrentFrame(float frame) {
        AE2JNI.AE2Project_setCurrentFrame(swigCPtr, this, frame);
    }

    public void setFrameRate(float frameRate) {
        AE2JNI.AE2Project_setFrameRate(swigCPtr, this, frameRate);
    }

    public void setHeight(int height) {
        AE2JNI.AE2Project_setHeight(swigCPtr, this, height);
    }

    public void setInFrame(float inFrame) {
        AE2JNI.AE2Project_setInFrame(swigCPtr, this, inFrame);
    }

    public void setOutFrame(float outFrame) {
        AE2JNI.AE2Project_setOutFrame(swigCPtr, this, outFrame);
    }

    public void setRootAsset(AE2CompAsset asset) {
        AE2JNI.AE2Project_setRootAsset(swigCPtr, this, AE2CompAsset.getCPtr(asset), asset);
    }

    public void setWidth(int width) {
        AE2JNI.AE2Project_setWidth(swigCPtr, this, width);
    }

    @Override
    public void finalize() {
        delete();
    }
}
