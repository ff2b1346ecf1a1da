/*
 * Wraps a native 3D point of floats; the three-float constructor creates an owned native point,
 * and the getters read each coordinate from it.
 */
package com.kwai.ElreRix.AE2;

@SuppressWarnings("JniMissingFunction")
public class AE2ThreeD {
    public transient boolean swigCMemOwn;
    public transient long swigCPtr;

    public AE2ThreeD(long ptr, boolean manageNative) {
        swigCMemOwn = manageNative;
        swigCPtr = ptr;
    }

    public static long getCPtr(AE2ThreeD obj) {
        // A null point reaches native code as pointer 0.
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    public synchronized void delete() {
        // Only an owning wrapper frees the native point, and zeroing the pointer turns repeated
        // calls into no-ops.
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                AE2JNI.delete_AE2ThreeD(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    public float getX() {
        return AE2JNI.AE2ThreeD_x(swigCPtr, this);
    }

    public float getY() {
        return AE2JNI.AE2ThreeD_y(swigCPtr, this);
    }

    public float getZ() {
        return AE2JNI.AE2ThreeD_z(swigCPtr, this);
    }

    @Override
    public void finalize() {
        delete();
    }

    public AE2ThreeD(float x, float y, float z) {
        this(AE2JNI.new_AE2ThreeD(x, y, z), true);
    }
}
