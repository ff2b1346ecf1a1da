/*
 * Holds a native resizable framebuffer and exposes its texture id; when this wrapper owns the
 * framebuffer, it frees it on delete or finalization.
 */
package com.kwai.ElreRix.AE2;

@SuppressWarnings({"UnusedDeclaration", "JniMissingFunction", "FieldCanBeLocal"})
public class AE2ResizeableFBO {
    public transient boolean swigCMemOwn;
    public transient long swigCPtr;

    public AE2ResizeableFBO(long ptr, boolean manageNative) {
        swigCMemOwn = manageNative;
        swigCPtr = ptr;
    }

    // Zeroing the pointer turns second and later calls into no-ops.
    public synchronized void delete() {
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                AE2JNI.delete_AE2ResizeableFBO(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    public int getTexId() {
        return AE2JNI.AE2ResizeableFBO_texId(swigCPtr, this);
    }

    @Override
    public void finalize() {
        delete();
    }
}
