/*
 * Base for processors whose native side is freed through the GL-processor release call. The static
 * block loads the native libraries when the class is initialized, before any native method can
 * run.
 */
package com.kwai.camerasdk.preprocess;

import androidx.annotation.Keep;

import app.camera.core.NativeLoader;

import g.o.e.preprocess.PreProcessor;

@Keep
public abstract class AbstractGlProcessor extends PreProcessor {

    static {
        NativeLoader.initNativeLibraries();
    }

    @Override
    public void releaseNativeResource() {
        nativeReleaseGlProcessor(nativeProcessor);
    }

    private native void nativeReleaseGlProcessor(long processor);
}
