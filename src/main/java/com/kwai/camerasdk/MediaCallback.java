/*
 * Receives video frames and stores a native handle that the front-mirror flag is forwarded to. The
 * handle stays 0 until setNativeInstance runs, and setFrontMirror passes whatever handle is stored
 * at that moment.
 */
package com.kwai.camerasdk;

import androidx.annotation.Keep;

import com.kwai.camerasdk.video.VideoFrame;

@Keep
public abstract class MediaCallback {
    public long instance;
    public boolean isFrontMirror = true;

    private void setNativeInstance(long instance) {
        this.instance = instance;
    }

    public abstract void onVideoFrame(VideoFrame videoFrame);

    public void setFrontMirror(boolean isFrontMirror){
        this.isFrontMirror = isFrontMirror;
        nativeSetFrontMirror(instance, isFrontMirror);
    }

    public native void nativeSetFrontMirror(long instance, boolean isFrontMirror);
}
