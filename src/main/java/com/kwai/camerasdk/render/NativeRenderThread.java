/*
 * Implements RenderThread by forwarding each call to a native render thread identified by
 * nativeHandle, plus one display context created in the constructor. Surfaces or SurfaceTextures
 * are bound to that context and resized and colored through it, while frames are drawn through the
 * render thread. handleLock serializes every public call against release. Each method first checks
 * that nativeHandle is not 0, so once release zeroes it, every later call is a no-op.
 */
package com.kwai.camerasdk.render;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import androidx.annotation.Keep;

import com.kwai.camerasdk.mediarecorder.CaptureOneVideoFrameListener;
import com.kwai.camerasdk.models.DisplayLayout;
import com.kwai.camerasdk.video.VideoFrame;

import g.o.e.render.RenderThread;

@Keep
public class NativeRenderThread implements RenderThread {
    public static final String TAG = "NativeRenderThread";
    /**
     * Guards nativeHandle. Every public method reads the handle inside this lock, so no call can
     * run while release is tearing down the native objects.
     */
    public final Object handleLock = new Object();
    /**
     * Created once and never reset. After release it still holds the destroyed context's value, so
     * methods that pass it to native code rely on the nativeHandle check instead.
     */
    public final long nativeDisplayContext;
    /**
     * A value of 0 means released; only release sets it to 0.
     */
    public long nativeHandle;

    public NativeRenderThread(long nativeHandle) {
        this.nativeHandle = nativeHandle;
        // The render thread is bound before the display context is created, so the context created
        // next belongs to a bound thread.
        nativeBindRenderThread(nativeHandle);
        // 约定：每个RenderThread绑定一个DisplayContext
        nativeDisplayContext = nativeCreateDisplayContext();
    }

    @Override
    public void setRenderThreadListener(RenderThreadListener listener) {
        synchronized (handleLock) {
            if (nativeHandle != 0) {
                nativeSetRenderThreadListener(nativeHandle, listener);
            }
        }
    }

    @Override
    public void resize(int width, int height) {
        synchronized (handleLock) {
            if (nativeHandle != 0) {
                // Resizing goes to the display context, not to the render thread handle.
                nativeResizeView(nativeDisplayContext, width, height);
            }
        }
    }

    @Override
    public void onFrameAvailable(VideoFrame frame) {
        synchronized (handleLock) {
            if (nativeHandle != 0) {
                nativeDrawFrame(nativeHandle, frame);
            }
        }
    }

    @Override
    public void createEglSurface(Surface surface) {
        synchronized (handleLock) {
            if (nativeHandle != 0) {
                // Both createEglSurface and createEglSurfaceTexture use the same native bind call
                // with the target typed as Object. Each binds the constructor's display context to
                // the render thread.
                nativeBindDisplayContext(nativeHandle, nativeDisplayContext, surface);
            }
        }
    }

    @Override
    public void createEglSurfaceTexture(SurfaceTexture surfaceTexture) {
        synchronized (handleLock) {
            if (nativeHandle != 0) {
                nativeBindDisplayContext(nativeHandle, nativeDisplayContext, surfaceTexture);
            }
        }
    }

    @Override
    public void releaseEglSurface() {
        synchronized (handleLock) {
            if (nativeHandle != 0) {
                // Passes false for stopRenderThread, unlike release, which passes true, so only
                // the surface binding is dropped here.
                nativeUnbindDisplayContext(nativeHandle, false);
            }
        }
    }

    @Override
    public void setDisplayLayout(DisplayLayout layout) {
        synchronized (handleLock) {
            if (nativeHandle != 0) {
                nativeSetDisplayLayout(nativeHandle, layout.getNumber());
            }
        }
    }

    @Override
    public void release() {
        synchronized (handleLock) {
            if (nativeHandle != 0) {
                // Order matters here: the listener is cleared first, then the context is unbound
                // with stopRenderThread true, and finally the display context is destroyed. This
                // is the only place the display context is destroyed.
                nativeSetRenderThreadListener(nativeHandle, null);
                nativeUnbindDisplayContext(nativeHandle, true);
                nativeDestroyDisplayContext(nativeDisplayContext);
            }
            // Zeroed even when it is already 0, so a repeated release simply skips the native
            // teardown.
            nativeHandle = 0;
        }
    }

    @Override
    public void setDisplayEnabled(boolean enabled) {
        synchronized (handleLock) {
            if (nativeHandle != 0) {
                nativeSetDisplayEnabled(nativeHandle, enabled);
            }
        }
    }

    @Override
    public void drawLastFrame() {
        synchronized (handleLock) {
            if (nativeHandle != 0) {
                nativeDrawLastFrame(nativeHandle);
            }
        }
    }

    @Override
    public void enableSaveLastFrame() {
        synchronized (handleLock) {
            if (nativeHandle != 0) {
                nativeEnableSaveLastFrame(nativeHandle);
            }
        }
    }

    public void setBackgroundColor(float red, float green, float blue, float alpha) {
        synchronized (handleLock) {
            if (nativeHandle != 0) {
                // Background color goes to the display context rather than to the render thread,
                // like resize.
                nativeSetBackgroundColor(nativeDisplayContext, red, green, blue, alpha);
            }
        }
    }

    @Override
    public void setOnNextFrameRenderedCallback(Runnable callback) {
        synchronized (handleLock) {
            if (nativeHandle != 0) {
                nativeSetOnNextFrameRenderedCallback(nativeHandle, callback);
            }
        }
    }

    public void captureVideoFrame(CaptureOneVideoFrameListener listener) {
        synchronized (handleLock) {
            // A null listener is ignored, the same as a released thread.
            if (nativeHandle != 0 && listener != null) {
                nativeCaptureVideoFrame(nativeHandle, listener);
            }
        }
    }

    private native void nativeSetRenderThreadListener(long nativeHandler, RenderThreadListener listener);

    private native void nativeResizeView(long nativeDisplayContext, int width, int height);

    private native void nativeDrawFrame(long nativeHandler, VideoFrame frame);

    private native void nativeSetDisplayEnabled(long nativeHandle, boolean displayEnabled);

    private native void nativeBindRenderThread(long nativeHandle);

    private native long nativeCreateDisplayContext();

    private native void nativeBindDisplayContext(long nativeHandle, long nativeDisplayContext, Object surfaceOrSurfaceTexture);

    private native void nativeUnbindDisplayContext(long nativeHandle, boolean stopRenderThread);

    private native void nativeDestroyDisplayContext(long nativeDisplayContext);

    private native void nativeSetDisplayLayout(long nativeHandle, int layout);

    private native void nativeDrawLastFrame(long nativeHandle);

    private native void nativeEnableSaveLastFrame(long nativeHandle);

    private native void nativeSetBackgroundColor(long nativeDisplayContext, float red, float green, float blue, float alpha);

    private native void nativeSetOnNextFrameRenderedCallback(long nativeHandle, Runnable callback);

    private native void nativeCaptureVideoFrame(long nativeHandle, CaptureOneVideoFrameListener listener);
}
