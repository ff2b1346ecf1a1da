/*
 * GL-stage video processor whose native object is created in the constructors, so
 * createNativeResource returns 0. Subclasses draw each frame in onDraw and clean up in
 * onRenderThreadDestroy. post queues Runnables onto the native GL thread, and the setters and
 * getters forward to the native object through nativeProcessor.
 */
package com.kwai.camerasdk.preprocess;

import androidx.annotation.Keep;

import app.camera.core.Resolution;

import com.kwai.camerasdk.log.Log;
import com.kwai.camerasdk.video.VideoFrame;

import g.o.e.preprocess.PreProcessor;

@Keep
public abstract class GlPreProcessor extends PreProcessor {
    public static final String TAG = "GlPreProcessor";

    public GlPreProcessor() {
        nativeProcessor = nativeCreateGlPreProcessor(null);
    }

    public GlPreProcessor(String info) {
        nativeProcessor = nativeCreateGlPreProcessor(info);
    }

    public abstract void onRenderThreadDestroy();

    public abstract void onDraw(VideoFrame videoFrame, int padding);

    @Override
    public void releaseNativeResource() {
        nativeReleaseGlPreProcessor(nativeProcessor);
    }

    /**
     * A null runnable, or a call after the native processor is released, is logged and dropped
     * instead of reaching native code.
     */
    public void post(Runnable r) {
        if (r == null) {
            Log.e(TAG, "post: wrong arg runnable is null");
            return;
        }

        if (released()) {
            Log.e(TAG, "native processor already released");
            return;
        }

        nativePostRunnableToGlThread(nativeProcessor, r);
    }

    public void setExternalFilterEnabled(boolean enabled) {
        // After release this returns quietly, unlike post, which logs the rejected call.
        if (released()) {
            return;
        }

        nativeSetExternalFilterEnabled(nativeProcessor, enabled);
    }

    public Resolution getLastFrameSize() {
        // Builds a new Resolution from two separate native reads, width first and then height.
        return new Resolution(nativeGetFrameWidth(nativeProcessor), nativeGetFrameHeight(nativeProcessor));
    }


    private native long nativeCreateGlPreProcessor(String info);

    private native void nativeReleaseGlPreProcessor(long nativeProcessor);

    private native void nativePostRunnableToGlThread(long nativeProcessor, Runnable runnable);

    private native void nativeSetExternalFilterEnabled(long nativeProcessor, boolean enabled);

    private native int nativeGetFrameHeight(long nativeProcessor);

    private native int nativeGetFrameWidth(long nativeProcessor);

    @Override
    public long createNativeResource() {
        // create native GlPreProcessor's constructor, so there is no need to create a native object storing its information.
        return 0;
    }
}
