/*
 * Wraps a native media source created from a unit context and forwards captured video and audio
 * frames to it until disposed; dispose and both frame methods share the object's lock.
 */
package com.kwai.camerasdk.videoCapture;

import com.kwai.camerasdk.audio.AudioFrame;
import com.kwai.camerasdk.video.VideoFrame;

public class DaenerysFrameObserver {
  public final long mediaSourceHandle;
  public volatile boolean disposed;

  public DaenerysFrameObserver(final long unitContext) {
    mediaSourceHandle = nativeCreateMediaSource(unitContext);
    disposed = false;
  }

  public synchronized void dispose() {
    if (disposed) {
      return;
    }
    // The flag is set before destroying, under the same lock, so a frame method running afterward
    // returns without touching the destroyed handle; a repeat dispose does nothing.
    disposed = true;
    nativeDestroyMediaSource(mediaSourceHandle);
  }

  private native long nativeCreateMediaSource(final long nativeContext);

  private native void nativeDestroyMediaSource(final long mediaSourceHandle);

  private native void nativeOnAudioFrameCaptured(final long nativeContext, final AudioFrame aframe);

  private native void nativeOnVideoFrameCaptured(final long nativeContext, final VideoFrame vframe);

  public synchronized void onVideoFrame(final VideoFrame vframe) {
    if (disposed) {
      return;
    }
    nativeOnVideoFrameCaptured(mediaSourceHandle, vframe);
  }

  public synchronized void onAudioFrame(final AudioFrame aframe) {
    if (disposed) {
      return;
    }
    nativeOnAudioFrameCaptured(mediaSourceHandle, aframe);
  }
}
