/*
 * Tests GL sync support by creating a temporary EglBase, passing its EGL context to a native
 * probe, releasing the EglBase and returning the probe's result.
 */
package com.kwai.camerasdk.render;

import com.kwai.camerasdk.render.OpengGL.EglBase;

import app.camera.core.NativeLoader;

public class OpenGLAvailabilityChecker {
    public static boolean isGlSyncAvailable() {
        EglBase eglBase = EglBase.create();
        boolean result = nativeTestGlSyncAvailable(eglBase.getEglContext());
        eglBase.release();
        return result;
    }

    public static native boolean nativeTestGlSyncAvailable(Object eglContext);

    static {
        NativeLoader.initNativeLibraries();
    }
}
