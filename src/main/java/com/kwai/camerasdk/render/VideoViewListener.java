package com.kwai.camerasdk.render;

/**
 * Told by a video view when the size its preview is drawn at changes.
 */
public interface VideoViewListener {
    void onPreviewSizeChange(int virtualPreviewWidth, int virtualPreviewHeight, int realWidth, int realHeight);
}
