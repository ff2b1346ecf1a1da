/*
 * Sits between a view and its RenderThread: it caches surface, size and layout, and replays them
 * onto any render thread set later, including a GlRenderThread created on the first frame. Calls
 * to the render thread are serialized on this object's monitor, while the listener and attaching
 * it use the separate lock object. Preview size changes reported by the render thread are
 * forwarded to the listener until release clears it.
 */
package g.o.e.render;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import com.kwai.camerasdk.log.Log;
import com.kwai.camerasdk.models.DisplayLayout;
import com.kwai.camerasdk.render.RenderThreadListener;
import com.kwai.camerasdk.render.VideoViewListener;
import com.kwai.camerasdk.video.VideoFrame;

import app.camera.frame.MediaFrame;
import app.camera.frame.MediaFrameSink;

public class VideoViewImpl implements RenderThreadAware, MediaFrameSink, RenderThreadListener {

    // Saved object
    public Surface surface;
    public SurfaceTexture surfaceTexture;

    // Saved state
    public int width;
    public int height;
    public DisplayLayout displayLayout = DisplayLayout.FIX_WIDTH_HEIGHT;
    /**
     * Drawn once by renderSavedFrame and then cleared.
     */
    public VideoFrame savedFrame;

    public RenderThread renderThread;
    public volatile boolean displayEnabled = true;
    public volatile boolean renderLastFrame = true;

    public Object lock = new Object();

    public VideoViewListener listener;

    @Override
    public void onMediaFrame(MediaFrame frame) {
        // Creates a GlRenderThread on the first frame if none was set; setRenderThread then
        // replays the cached surface and size onto it.
        if (renderThread == null) {
            setRenderThread(new GlRenderThread());
        }

        // Only media type 0 is cast to VideoFrame and drawn; other frames are ignored.
        if (frame.mediaType() == 0) {
            renderFrame((VideoFrame) frame);
        }
    }

    public DisplayLayout getDisplayLayout() {
        return displayLayout;
    }

    /**
     * Keeps the renderThread reference after releasing it; a released GlRenderThread drops later
     * posts.
     */
    public synchronized void release() {
        if (renderThread != null) {
            renderThread.release();
        }

        // The listener is cleared so later preview size callbacks are not forwarded.
        synchronized (lock) {
            listener = null;
        }
    }

    public synchronized void releaseSurface() {
        if (renderThread != null) {
            renderThread.releaseEglSurface();
        }
    }

    public synchronized void renderFrame(VideoFrame frame) {
        if (renderThread != null) {
            renderThread.onFrameAvailable(frame);
        }
    }

    public final synchronized void renderSavedFrame() {
        Log.d("VideoViewImpl", "renderSavedVideoFrame");
        if (renderThread != null && savedFrame != null) {
            renderThread.onFrameAvailable(savedFrame);
            savedFrame = null;
        }
    }

    public synchronized void resize(int width, int height) {
        if (renderThread != null) {
            renderThread.resize(width, height);
        }

        // Stored even without a render thread so setRenderThread can replay the size; it stays 0x0
        // until the first call.
        this.width = width;
        this.height = height;
    }

    public synchronized void enableDisplay() {
        displayEnabled = true;
        if( renderThread != null) {
            renderThread.setDisplayEnabled(displayEnabled);
        }
    }

    public synchronized void setDisplayLayout(DisplayLayout layout) {
        this.displayLayout = layout;
        if (renderThread != null) {
            renderThread.setDisplayLayout(displayLayout);
        }
    }

    public void setListener(VideoViewListener listener) {
        synchronized (lock) {
            this.listener = listener;
        }

        attachRenderThreadListener();
    }

    public synchronized void setOnNextFrameRenderedCallback(Runnable runnable) {
        // A null runnable is ignored, and with no render thread the callback is dropped, not
        // stored.
        if (runnable == null) {
            return;
        }

        if (renderThread != null) {
            renderThread.setOnNextFrameRenderedCallback(runnable);
        }
    }

    public synchronized void setSurface(Surface surface) {
        this.surface = surface;
        if (renderThread != null) {
            renderThread.createEglSurface(surface);
            // The surface is bound first, so the last frame and the saved frame have somewhere to
            // draw.
            if (renderLastFrame) {
                renderThread.drawLastFrame();
            }
            renderSavedFrame();
        }
    }

    public final void attachRenderThreadListener() {
        synchronized (lock) {
            if (renderThread != null) {
                renderThread.setRenderThreadListener(this);
            }
        }
    }

    @Override
    public void onPreviewSizeChange(int virtualPreviewWidth, int virtualPreviewHeight, int realWidth, int realHeight) {
        synchronized (lock) {
            if (listener != null) {
                listener.onPreviewSizeChange(virtualPreviewWidth, virtualPreviewHeight, realWidth, realHeight);
            }
        }
    }

    @Override
    public synchronized void setRenderThread(RenderThread renderThread) {
        // Only detaches the listener from the old thread; it does not release that thread.
        synchronized (lock) {
            /* reset old */
            if (this.renderThread != null) {
                this.renderThread.setRenderThreadListener(null);
            }
        }

        this.renderThread = renderThread;
        if (renderThread == null) {
            return;
        }

        /* set new */
        // 1. Create EGL surface.
        if (surfaceTexture != null) {
            // Chosen over surface when both are cached.
            renderThread.createEglSurfaceTexture(surfaceTexture);
        } else if (surface != null) {
            renderThread.createEglSurface(surface);
        }

        // 2. Set render views info.
        renderThread.resize(width, height);
        renderThread.setDisplayLayout(displayLayout);
        // backup last frame
        renderThread.enableSaveLastFrame();

        // 3. Set listener to render thread.
        attachRenderThreadListener();

        // Display is enabled last, after the surface, size, layout and listener are in place.
        enableDisplay();
    }
}
