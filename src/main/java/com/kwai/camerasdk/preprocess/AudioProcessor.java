/*
 * Audio-frame processor backed by a native object. createNativeResource returns the handle from
 * the native constructor, and releaseNativeResource frees the inherited nativeProcessor handle
 * through the matching native call.
 */
package com.kwai.camerasdk.preprocess;

import androidx.annotation.Keep;

import app.camera.core.NativeLoader;

import com.kwai.camerasdk.audio.AudioFrame;

import g.o.e.preprocess.PreProcessor;

@Keep
public abstract class AudioProcessor extends PreProcessor {
    public static final String TAG = "AudioProcessor";

    static {
        // Runs on class initialization, so the libraries are loaded before
        // nativeCreateAudioProcessor can be called.
        NativeLoader.initNativeLibraries();
    }

    public abstract AudioFrame onAudioFrame(AudioFrame frame);

    @Override
    public long createNativeResource() {
        return nativeCreateAudioProcessor();
    }

    @Override
    public void releaseNativeResource() {
        nativeReleaseAudioProcessor(nativeProcessor);
    }

    private native long nativeCreateAudioProcessor();

    private native void nativeReleaseAudioProcessor(long processor);
}
