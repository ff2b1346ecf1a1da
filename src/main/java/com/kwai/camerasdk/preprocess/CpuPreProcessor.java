/*
 * CPU-side video processor whose native object is created eagerly in the constructors, optionally
 * with an info string. Because of that, createNativeResource has nothing to build and returns 0.
 * Subclasses receive frames through onVideoFrame, and releaseNativeResource frees the handle
 * stored in nativeProcessor.
 */
package com.kwai.camerasdk.preprocess;

import androidx.annotation.Keep;

import com.kwai.camerasdk.video.VideoFrame;

import g.o.e.preprocess.PreProcessor;

@Keep
public abstract class CpuPreProcessor extends PreProcessor {
    public static final String TAG = "CpuPreProcessor";

    public CpuPreProcessor() {
        // Same native constructor as the String overload, with null as the info string.
        nativeProcessor = nativeCreateCpuPreProcessor(null);
    }

    public CpuPreProcessor(String processorInfo) {
        nativeProcessor = nativeCreateCpuPreProcessor(processorInfo);
    }

    @Override
    public void releaseNativeResource() {
        nativeReleaseCpuPreProcessor(nativeProcessor);
    }

    abstract public void onVideoFrame(VideoFrame videoFrame);

    private native long nativeCreateCpuPreProcessor(String processorInfo);

    private native void nativeReleaseCpuPreProcessor(long nativeProcessor);

    @Override
    public long createNativeResource() {
        // create native CpuPreProcessor's constructor, so there is no need to create a native object storing its information.
        return 0;
    }
}
