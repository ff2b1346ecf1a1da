package com.kwai.camerasdk.mediarecorder;

import com.kwai.camerasdk.video.VideoFrame;

/**
 * Receives the one frame a capture asked for; null when none could be taken.
 */
public interface CaptureOneVideoFrameListener {
    void onCaptureOneVideoFrame(VideoFrame frame);
}
