/*
 * Implements RenderThread by running all EGL and drawing work on one HandlerThread. Callers on
 * other threads post runnables through handler under threadLock, and frames pass through
 * pendingFrame under frameLock, so only the newest undrawn frame is drawn. Surface binding goes
 * through the one shared SurfaceTask. release posts EGL teardown at the front of the queue, then
 * quits the looper and blocks until teardown has run; afterwards handler is null and later posts
 * are dropped.
 */
package g.o.e.render;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.Surface;

import com.kwai.camerasdk.log.Log;
import com.kwai.camerasdk.models.DisplayLayout;
import com.kwai.camerasdk.render.OpengGL.EglBase;
import com.kwai.camerasdk.render.RenderThreadListener;
import com.kwai.camerasdk.video.VideoFrame;

import app.camera.core.ThreadUtils;

import java.util.concurrent.CountDownLatch;

public class GlRenderThread implements RenderThread {
    public EglBase eglBase;
    public final Object threadLock = new Object();
    public boolean useLocalEgl;
    public Handler handler;
    public final Object frameLock = new Object();
    /**
     * Holds only the newest frame not yet drawn; each new frame replaces it.
     */
    public VideoFrame pendingFrame = null;
    public FrameRenderer frameRenderer;
    public final SurfaceTask surfaceTask = new SurfaceTask();
    /**
     * Read and written only on the render thread, so it needs no lock.
     */
    public Runnable onNextFrameRendered = null;

    /**
     * Reused for every bind, so posting it several times does no harm: once a surface exists,
     * hasSurface makes later runs do nothing. A new surface is therefore ignored while one is
     * still bound, and releaseEglSurface must come first.
     */
    public class SurfaceTask implements Runnable {
        public Object surface;

        /**
         * Shares its monitor with run, so the render thread reads a fully set surface.
         */
        public synchronized void setSurface(Object surface) {
            this.surface = surface;
        }

        @Override
        public synchronized void run() {
            if (surface != null && eglBase != null && !eglBase.hasSurface()) {
                if (surface instanceof Surface) {
                    eglBase.createSurface((Surface) surface);
                } else if (surface instanceof SurfaceTexture) {
                    eglBase.createSurface((SurfaceTexture) surface);
                } else {
                    throw new IllegalArgumentException("Invalid surface");
                }
                eglBase.makeCurrent();
            } else if (eglBase != null && !eglBase.hasSurface() && !useLocalEgl) {
                eglBase.createDummyPbufferSurface();
                eglBase.makeCurrent();
            }
        }
    }

    public GlRenderThread() {
        frameRenderer = new FrameRenderer();
        // Starts the render thread at once, so each instance owns a thread until release.
        initEgl(null, EglBase.CONFIG_PLAIN);
    }

    @Override
    public void createEglSurface(Surface surface) {
        bindSurface(surface);
    }

    @Override
    public void createEglSurfaceTexture(SurfaceTexture surfaceTexture) {
        bindSurfaceTexture(surfaceTexture);
    }

    /**
     * Left empty here, as are setDisplayEnabled, drawLastFrame and setRenderThreadListener, so
     * those calls from VideoViewImpl have no effect with this class.
     */
    @Override
    public void enableSaveLastFrame() {

    }

    public void bindSurfaceTexture(SurfaceTexture surfaceTexture) {
        bindSurface(surfaceTexture);
    }

    /**
     * The surface is stored before posting, so the queued task binds the newest one even if
     * several binds are pending.
     */
    public final void bindSurface(Object surface) {
        surfaceTask.setSurface(surface);
        postToRenderThread(surfaceTask);
    }

    public void initEgl(final EglBase.Context eglContext, final int[] attributes) {
        startRenderThread(eglContext, attributes, true);
    }

    public void startRenderThread(final EglBase.Context eglContext, final int[] attributes, boolean useLocalEgl) {
        synchronized (threadLock) {
            HandlerThread handlerThread = new HandlerThread("GLRenderThread");
            handlerThread.start();
            handler = new Handler(handlerThread.getLooper());
            this.useLocalEgl = useLocalEgl;
            // EglBase is created on the render thread, where all later EGL calls also run.
            ThreadUtils.runOnHandler(handler, new Runnable() {
                @Override
                public void run() {
                    if (eglContext == null) {
                        eglBase = EglBase.create(attributes);
                    } else {
                        eglBase = EglBase.create(eglContext, attributes);
                    }
                }
            });

            // Runs once after creation; with no surface yet and useLocalEgl true, it does nothing.
            handler.post(surfaceTask);
        }
    }

    public void postToRenderThread(Runnable runnable) {
        synchronized (threadLock) {
            // Null after release, so any work posted then is silently dropped.
            if (handler != null) {
                handler.post(runnable);
            }
        }
    }

    @Override
    public void setDisplayLayout(DisplayLayout displayLayout) {
        // Applied on the caller's thread instead of being posted, unlike resize.
        frameRenderer.setDisplayLayout(displayLayout);
    }

    @Override
    public void setDisplayEnabled(boolean displayEnabled) {

    }

    public void runAfterEglRelease(final Runnable onReleased) {
        // Cleared first so a surfaceTask that still runs cannot rebind the old surface.
        surfaceTask.setSurface(null);

        if (handler != null) {
            // Pending binds are dropped, and posting at the front of the queue releases the
            // surface before any queued frame draws; those draws then return early because
            // hasSurface is false.
            handler.removeCallbacks(surfaceTask);
            handler.postAtFrontOfQueue(new Runnable() {
                @Override
                public void run() {
                    if (eglBase != null) {
                        eglBase.detachCurrent();
                        eglBase.releaseSurface();
                    }

                    onReleased.run();
                }
            });
        } else {
            // With no handler, onReleased runs right away on the caller's thread.
            onReleased.run();
        }
    }

    @Override
    public void onFrameAvailable(VideoFrame videoFrame) {
        synchronized (frameLock) {
            // Stored before posting. If three frames arrive before the render thread runs, the
            // first posted task draws the third frame, and the other two find null and return.
            pendingFrame = videoFrame.clone();
        }

        postToRenderThread(new Runnable() {
            @Override
            public void run() {
                // With no surface, the frame stays pending until a task runs after a surface is
                // bound, or a newer frame replaces it.
                if (eglBase == null || !eglBase.hasSurface()) {
                    return;
                }

                VideoFrame videoFrame;
                synchronized (frameLock) {
                    videoFrame = pendingFrame;
                    pendingFrame = null;
                }
                if (videoFrame == null) {
                    return;
                }

                if (frameRenderer.drawFrame(videoFrame)) {
                    eglBase.swapBuffers();
                }

                // Runs after the first frame drawn once the callback has been set, then is
                // cleared, so it fires once.
                if (onNextFrameRendered != null) {
                    onNextFrameRendered.run();
                    onNextFrameRendered = null;
                }
            }
        });
    }

    @Override
    public void drawLastFrame() {

    }

    @Override
    public void release() {
        final CountDownLatch countDownLatch = new CountDownLatch(1);

        synchronized (threadLock) {
            if (handler == null) {
                Log.d("GlRenderThread", "already released");
                return;
            }

            // Posted at the front so teardown runs before queued frames; those frames then see a
            // null eglBase and return.
            handler.postAtFrontOfQueue(new Runnable() {
                @Override
                public void run() {
                    // 释放渲染器资源
                    frameRenderer.release();

                    // 释放EGL资源
                    if (eglBase != null) {
                        eglBase.detachCurrent();
                        eglBase.release();
                        eglBase = null;
                    }
                    countDownLatch.countDown();
                }
            });

            final Looper looper = handler.getLooper();
            // Posted at the back, so every task queued before release still runs before the looper
            // stops.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    looper.quit();
                }
            });
            // Cleared under threadLock, so concurrent posts see null and are dropped, and a second
            // release logs and returns.
            handler = null;
        }

        // Blocks the caller until teardown has run on the render thread.
        ThreadUtils.awaitUninterruptibly(countDownLatch);
    }

    @Override
    public void releaseEglSurface() {
        final CountDownLatch latch = new CountDownLatch(1);
        runAfterEglRelease(new Runnable() {
            @Override
            public void run() {
                latch.countDown();
            }
        });

        // Blocks until the surface release has run, or returns at once if the thread is already
        // released.
        ThreadUtils.awaitUninterruptibly(latch);
    }

    @Override
    public void resize(final int width, final int height) {
        // Posted instead of applied directly, so the new size takes effect in order with queued
        // frames.
        postToRenderThread(new Runnable() {
            @Override
            public void run() {
                frameRenderer.setSize(width, height);
            }
        });
    }

    @Override
    public void setOnNextFrameRenderedCallback(final Runnable runnable) {
        postToRenderThread(new Runnable() {
            @Override
            public void run() {
                onNextFrameRendered = runnable;
            }
        });
    }

    @Override
    public void setRenderThreadListener(RenderThreadListener renderThreadListener) {

    }
}
