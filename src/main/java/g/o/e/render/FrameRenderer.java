/*
 * Draws a VideoFrame with a GlDrawer into a viewport at the origin, using the size and layout set
 * beforehand; GlRenderThread calls it on its render thread.
 */
package g.o.e.render;

import com.kwai.camerasdk.models.DisplayLayout;
import com.kwai.camerasdk.render.GlDrawer;
import com.kwai.camerasdk.video.VideoFrame;

import app.camera.core.NativeLoader;

public class FrameRenderer {
    public DisplayLayout layout = DisplayLayout.FIX_WIDTH_HEIGHT;
    /**
     * The viewport stays 0x0 until setSize is called.
     */
    public int width = 0;
    public int height = 0;
    public GlDrawer drawer;

    public FrameRenderer() {
        drawer = new GlDrawer();
    }

    public void release() {
        if( drawer != null ) {
            drawer.destroy();
            drawer = null;
        }
    }

    /**
     * Returns false only for a null frame; otherwise it draws into (0, 0, width, height) and
     * returns true, which tells the caller to swap buffers.
     */
    public boolean drawFrame(VideoFrame videoFrame) {
        if( videoFrame == null ) {
            return false;
        }

        drawer.drawFrame(videoFrame, 0, 0, width, height, false, layout);
        return true;
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setDisplayLayout(DisplayLayout displayLayout) {
        layout = displayLayout;
    }

    static {
        // Runs once, when the class is first initialized, before any instance is built.
        NativeLoader.initNativeLibraries();
    }
}
