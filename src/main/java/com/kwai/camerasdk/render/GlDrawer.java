/*
 * Draws VideoFrames through a native drawer created in the constructor and freed by destroy.
 * drawFrame passes the frame with the target rectangle, the reverse flag and the layout's number.
 */
package com.kwai.camerasdk.render;

import com.kwai.camerasdk.models.DisplayLayout;
import com.kwai.camerasdk.video.VideoFrame;

public class GlDrawer {

    public long nativeDrawer;

    public GlDrawer() {
        nativeDrawer = nativeCreateDrawer();
    }

    public void drawFrame(VideoFrame frame, int x, int y, int width, int height, boolean reverse, DisplayLayout layout) {
        // layout must be non-null, since getNumber() is called on it before the native draw.
        nativeDrawFrame(nativeDrawer, frame, x, y, width, height, reverse, layout.getNumber());
    }

    public void destroy() {
        nativeDestroy(nativeDrawer);
    }

    private native long nativeCreateDrawer();

    private native void nativeDrawFrame(long nativeHandler, VideoFrame frame, int x, int y, int width, int height, boolean reverse, int layout);

    private native void nativeDestroy(long nativeHandler);
}
