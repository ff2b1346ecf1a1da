/*
 * Wraps one native 3D-photo effect object, held as a long handle. createWithKey builds the native
 * object from a config handle and a key, and returns null instead of a wrapper when the native
 * side returns 0. Each setter forwards its values to the matching native method only while the
 * handle is non-zero, so calls on an empty instance do nothing. toEffects hands out the native
 * effects handle, or 0 when there is no object.
 */
package com.kwai.ElreRix.nativePort;

import java.nio.ByteBuffer;

public class FM3DPhotoEffect {
    static {
        // The static initializer runs once, when the class is first used, so the native library is
        // loaded before any native method here can be called.
        FMNativeLibraryLoader.load();
    }

    /**
     * Zero means no native object; every public method checks this and does nothing, or returns 0,
     * in that case.
     */
    public long mNativeAddress = 0;
    public FMEffectConfig mEffectConfig = null;

    public FM3DPhotoEffect() {
        mNativeAddress = 0;
    }

    public static FM3DPhotoEffect createWithKey(long effectConfig, String key) {
        FM3DPhotoEffect effect = new FM3DPhotoEffect();
        effect.mNativeAddress = nativeCreateWithKey(effectConfig, key);
        // A zero handle means native creation failed, so the caller gets null rather than an
        // instance that would silently ignore every call.
        if (effect.mNativeAddress == 0) {
            nativeRelease(effect.mNativeAddress);
            effect = null;
        }
        return effect;
    }

    /**
     * Static because it runs before any instance has a handle; effectConfig is a config's native
     * address, not a Java object.
     */
    public static native long nativeCreateWithKey(long effectConfig, String key);

    private native void nativeSetFacePercent(long _ptr, float percent);

    private native void nativeSetShapeImageTexture(long _ptr,
                                                   ByteBuffer buffer,
                                                   float width, float height);

    private native void nativeSetCombinedImageTexture(long _ptr,
                                                      ByteBuffer buffer,
                                                      float width, float height);

    private native void nativeSetFaceDepthTexID(long _ptr,
                                                int faceDepth);

    private native void nativeSetFocalLength(long _ptr,
                                             float len);

    private native void nativeSetOffset(long _ptr, float dx, float dy);

    public static native void nativeRelease(long _ptr);

    private native long nativeEffects(long _ptr);

    public void setFacePercent(float percent) {
        if (this.mNativeAddress == 0) return;

        nativeSetFacePercent(this.mNativeAddress, percent);
    }

    public void setShapeImageTexture(ByteBuffer buffer, float width, float height) {
        if (this.mNativeAddress == 0) return;

        nativeSetShapeImageTexture(this.mNativeAddress, buffer, width, height);
    }

    public void setCombinedImageTexture(ByteBuffer buffer, float width, float height) {
        if (this.mNativeAddress == 0) return;

        nativeSetCombinedImageTexture(this.mNativeAddress, buffer, width, height);
    }

    public void setFaceDepthTexID(int texID) {
        if (this.mNativeAddress == 0) return;

        nativeSetFaceDepthTexID(this.mNativeAddress, texID);
    }

    public void setFocalLength(float len) {
        if (this.mNativeAddress == 0) return;

        nativeSetFocalLength(this.mNativeAddress, len);
    }

    public void setOffset(float dx, float dy) {
        if (this.mNativeAddress == 0) return;

        nativeSetOffset(this.mNativeAddress, dx, dy);
    }

    /**
     * FM3DPhotoView passes this value to its effect handler's setEffects after a successful
     * createWithKey.
     */
    public long toEffects() {
        if (this.mNativeAddress == 0) return 0;
        return nativeEffects(this.mNativeAddress);
    }
}
