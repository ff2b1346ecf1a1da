/*
 * A SurfaceView that forwards its surface lifecycle, frames and settings to a VideoViewImpl, which
 * drives the render thread. The holder callbacks feed the surface and its size to that impl, and
 * frames arrive through onMediaFrame.
 */
package g.o.e.render;

import android.content.Context;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.kwai.camerasdk.log.Log;
import com.kwai.camerasdk.models.DisplayLayout;
import com.kwai.camerasdk.render.VideoViewListener;

import app.camera.core.NativeLoader;
import app.camera.frame.MediaFrame;
import app.camera.frame.MediaFrameSink;

public class VideoSurfaceView extends SurfaceView implements SurfaceHolder.Callback, MediaFrameSink, RenderThreadAware {

    public VideoViewImpl impl;

    public VideoSurfaceView(Context context) {
        super(context);
        this.impl = new VideoViewImpl();
        // Registered in the constructor so the surface callbacks below reach impl from the first
        // surface on.
        getHolder().addCallback(this);
    }

    @Override
    public void onMediaFrame(MediaFrame mediaFrame) {
        impl.onMediaFrame(mediaFrame);
    }

    public void releaseView() {
        impl.release();
    }

    public void enableDisplay() {
        impl.enableDisplay();
    }

    public DisplayLayout getDisplayLayout() {
        return impl.getDisplayLayout();
    }

    public void setDisplayLayout(DisplayLayout displayLayout) {
        impl.setDisplayLayout(displayLayout);
    }

    public void setListener(VideoViewListener listener) {
        impl.setListener(listener);
    }

    public void setOnNextFrameRenderedCallback(Runnable runnable) {
        impl.setOnNextFrameRenderedCallback(runnable);
    }

    @Override
    public void setRenderThread(RenderThread renderThread) {
        impl.setRenderThread(renderThread);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Log.d("VideoSurfaceView", "surface changed: " + format + "size: " + width + "x" + height);
        // Resizes the render viewport first, then turns display on through impl.
        impl.resize(width, height);
        enableDisplay();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Log.d("VideoSurfaceView", "surface created: ");
        // If no render thread exists yet, impl keeps the surface and binds it when a thread is set
        // or created on the first frame.
        impl.setSurface(holder.getSurface());
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // With GlRenderThread this blocks until the EGL surface has been released on the render
        // thread, so the surface is not drawn to after the holder destroys it.
        impl.releaseSurface();
    }

    public View getView() {
        return this;
    }

    static {
        // Runs once, when the class is first initialized.
        NativeLoader.initNativeLibraries();
    }
}
