package com.kwai.camerasdk.render;

/**
 * Told by a render thread when the size it draws the preview at changes: the virtual size the
 * layout asked for and the real size of the surface.
 */
public interface RenderThreadListener {
    void onPreviewSizeChange(int virtualPreviewWidth, int virtualPreviewHeight, int realWidth, int realHeight);
}
