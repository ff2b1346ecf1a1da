/*
 * Contract for an object that owns EGL rendering for a view: it takes surfaces, size, layout and
 * frames from the view side, and controls teardown of either the surface or the whole thread.
 * GlRenderThread implements it and VideoViewImpl drives it.
 */
package g.o.e.render;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import com.kwai.camerasdk.models.DisplayLayout;
import com.kwai.camerasdk.render.RenderThreadListener;
import com.kwai.camerasdk.video.VideoFrame;

public interface RenderThread {
    void createEglSurface(Surface surface);
    void createEglSurfaceTexture(SurfaceTexture surfaceTexture);
    void setDisplayLayout(DisplayLayout displayLayout);
    void setDisplayEnabled(boolean displayEnabled);
    void onFrameAvailable(VideoFrame videoFrame);
    void enableSaveLastFrame();
    void drawLastFrame();
    void release();
    void releaseEglSurface();
    void resize(int width, int height);
    void setOnNextFrameRenderedCallback(Runnable runnable);
    void setRenderThreadListener(RenderThreadListener renderThreadListener);
}
