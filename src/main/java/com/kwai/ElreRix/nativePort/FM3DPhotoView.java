/*
 * Renders the 3D-photo effect on a GL surface, redrawing continuously on the GL thread.
 * onSurfaceChanged creates the effect handler and drawer on the first size and only resizes them
 * later. loadEffect stores a runnable under mLoaderLock, and the next onDrawFrame takes and runs
 * it on the GL thread. Each frame then advances the handler's clock, renders the effect, clears
 * the screen to transparent and blends the result texture into mViewport. Setters and clear are
 * posted with queueEvent so native calls stay on the GL thread; setters expect an effect to be
 * loaded already, since they use m3DPhotoEffect directly.
 */
package com.kwai.ElreRix.nativePort;

import android.content.Context;
import android.graphics.Rect;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.SystemClock;
import android.util.AttributeSet;

import java.nio.ByteBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import glkit.render.drawer.GlHelper;
import glkit.render.view.GLSurfaceBase;

public class FM3DPhotoView extends GLSurfaceBase implements GLSurfaceBase.Renderer {
    /**
     * indexFile stays null when the one-argument constructor is used.
     */
    public static class EffectParams {
        public String effectPath;
        public String indexFile;

        public EffectParams(String path) {
            effectPath = path;
        }

        public EffectParams(String path, String index) {
            effectPath = path;
            indexFile = index;
        }
    }

    public GlHelper mDrawer;
    public FMEffectHandler mEffectHandler;

    /**
     * Guards mLoadEffectRunnable, which is written by loadEffect callers and taken by the GL
     * thread in onDrawFrame.
     */
    public final Object mLoaderLock = new Object();
    /**
     * Holds at most one pending load: a second loadEffect before the next frame replaces the
     * first.
     */
    public Runnable mLoadEffectRunnable = null;

    /**
     * Accumulated milliseconds since the last load; mLastRenderTime of 0 means no frame has run
     * yet.
     */
    public long mTotalRenderTime = 0;
    public long mLastRenderTime = 0;
    public int mWidth = 0;
    public int mHeight = 0;

    public FMEffectConfig mEffectConfig = new FMEffectConfig();
    /**
     * Built while mWidth and mHeight are still 0, so it starts as an empty rect; the result is
     * drawn into this area, so it must be given a real size for output to appear.
     */
    public Rect mViewport = new Rect(0, 0, mWidth, mHeight);

    public FM3DPhotoEffect m3DPhotoEffect;

    public FM3DPhotoView(Context context) {
        super(context);
        init();
    }

    public FM3DPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Requests a GLES 2 context with 8-bit RGBA and no depth or stencil; continuous mode makes
        // onDrawFrame run every frame so pending loads get picked up, and a non-opaque surface
        // lets transparent pixels show what is behind the view.
        setEGLContextClientVersion(2);
        setEGLConfigChooser(8, 8, 8, 8, 0, 0);
        setRenderer(this);
        setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
        setOpaque(false);
    }

    public void clear() {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                // Runs on the GL thread so native GL resources are freed in their own context;
                // with the handler set to null, the next onSurfaceChanged creates fresh ones.
                mEffectHandler.release();
                mEffectHandler = null;
                mDrawer.release();
                mDrawer = null;

                m3DPhotoEffect = null;
            }
        });

        super.onPause();
    }

    public void runInProcessing(Runnable runnable) {
        queueEvent(runnable);
    }

    public void loadEffect(final EffectParams params) {
        synchronized (mLoaderLock) {
            mLoadEffectRunnable = new Runnable() {
                @Override
                public void run() {
                    // Resetting both times restarts the effect's clock at 0 for the new effect.
                    mTotalRenderTime = 0;
                    mLastRenderTime = 0;

                    // If the handler or drawer is missing, for example after clear, this load does
                    // nothing; it has already been taken from mLoadEffectRunnable, so it is not
                    // retried.
                    if (mEffectHandler != null && mDrawer != null) {
                        m3DPhotoEffect = FM3DPhotoEffect.createWithKey(mEffectConfig.nativeAddress(), "3d_photo");
                        if (m3DPhotoEffect != null) {
                            mEffectHandler.setEffects(m3DPhotoEffect.toEffects());
                        }
                    };
                }
            };
        }
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        mWidth = width;
        mHeight = height;
        // Only the first size, or the first after clear, creates the handler from the resized
        // config; later size changes resize the existing handler.
        if (mEffectHandler == null) {
            mEffectConfig.resize(width, height);
            mEffectHandler = FMEffectHandler.create(mEffectConfig);
            mDrawer = GlHelper.create();
        } else {
            mEffectHandler.resize(width, height);
        }
    }

    @Override
    public void onDrawFrame(GL10 gl) {

        // The unlocked check keeps the lock off the per-frame path; the check is repeated under
        // the lock, and the load runs outside it so loadEffect callers are not blocked while
        // native loading happens.
        if (mLoadEffectRunnable != null) { // 加载特效（在OpenGL线程中执行）
            Runnable load = null;
            synchronized (mLoaderLock) {
                if (mLoadEffectRunnable != null) {
                    load = mLoadEffectRunnable;
                    mLoadEffectRunnable = null;
                }
            }

            if (load != null) {
                load.run();
            }
        }

        // 处理特效
        if (mEffectHandler != null && mDrawer != null) {
            final long currentTime = SystemClock.uptimeMillis();
            long deltaTime = 0;
            // The first frame after a load gets a delta of 0; for example, frames at 1000 ms and
            // 1016 ms give a delta of 16 and a total of 16.
            if (mLastRenderTime > 0) {
                deltaTime = currentTime - mLastRenderTime;
                mTotalRenderTime += deltaTime;
            }

            mEffectHandler.update(mTotalRenderTime, deltaTime);
            mLastRenderTime = currentTime;

            if (mEffectHandler.isValid()) {
                // Renders into the handler's own target; the lines below then switch to the
                // default framebuffer 0 for screen output.
                mEffectHandler.render(0, -1);
            }

            // 缩放输出
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            GLES20.glViewport(0, 0, mWidth, mHeight);
            GLES20.glClearColor(0f, 0f, 0f, 0f);
            // The full surface is cleared to transparent first, so any area outside mViewport
            // stays see-through.
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

            if (mEffectHandler.isValid()) {

                GLES20.glViewport(mViewport.left, mViewport.top, mViewport.width(), mViewport.height());
                GLES20.glEnable(GLES20.GL_BLEND);
                // GL_ONE with ONE_MINUS_SRC_ALPHA blends premultiplied-alpha colour over the
                // cleared surface.
                GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
                mDrawer.drawTexture(mEffectHandler.getResultTexture());
                GLES20.glDisable(GLES20.GL_BLEND);
            }
        }
    }

    public void setFacePercent(final float percent) {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                m3DPhotoEffect.setFacePercent(percent);
            }
        });
    }

    public void setShapeImage(final ByteBuffer buffer) {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                // The current surface width and height are sent as the image size, so the buffer
                // must hold an image of exactly the view's pixel size.
                m3DPhotoEffect.setShapeImageTexture(buffer, mWidth, mHeight);
            }
        });
    }

    public void setCombinedImage(final ByteBuffer buffer) {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                m3DPhotoEffect.setCombinedImageTexture(buffer, mWidth, mHeight);
            }
        });
    }

    public void setFaceDepthTex(final int texID) {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                m3DPhotoEffect.setFaceDepthTexID(texID);
            }
        });
    }

    public void setFocalLength(final float len) {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                m3DPhotoEffect.setFocalLength(len);
            }
        });
    }

    public void setOffset(final float dx, final float dy) {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                m3DPhotoEffect.setOffset(dx, dy);
            }
        });
    }
}
