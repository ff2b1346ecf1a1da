package com.kwai.camerasdk.render.OpengGL;

import android.graphics.SurfaceTexture;
import android.view.Surface;

/**
 * Stand-in for the camera SDK's EGL wrapper (native GL context and surfaces). It keeps the state
 * that its callers read (whether a surface is bound, which context is shared) and draws nothing.
 */
public class EglBase {
    /** Config attributes of a plain RGB context, the default of the render threads. */
    public static final int[] CONFIG_PLAIN = {0x3024, 8, 0x3023, 8, 0x3022, 8, 0x3038};

    /** A context that another EglBase can share. */
    public static class Context {
        public final EglBase owner;

        Context(EglBase owner) {
            this.owner = owner;
        }
    }

    private final Context context = new Context(this);
    private final Context sharedContext;
    private Object surface;
    private boolean current;
    private boolean released;

    EglBase(Context sharedContext) {
        this.sharedContext = sharedContext;
    }

    public static EglBase create() {
        return new EglBase(null);
    }

    public static EglBase create(int[] configAttributes) {
        return new EglBase(null);
    }

    public static EglBase create(Context sharedContext) {
        return new EglBase(sharedContext);
    }

    public static EglBase create(Context sharedContext, int[] configAttributes) {
        return new EglBase(sharedContext);
    }

    /** The context handed to native code. */
    public Object getEglContext() {
        return context;
    }

    public void createSurface(Surface surface) {
        bindSurface(surface);
    }

    public void createSurface(SurfaceTexture surfaceTexture) {
        bindSurface(surfaceTexture);
    }

    /** An off-screen surface, for a context that only renders into textures. */
    public void createDummyPbufferSurface() {
        bindSurface(new Object());
    }

    private void bindSurface(Object target) {
        if (released) {
            throw new IllegalStateException("EglBase released");
        }
        if (surface != null) {
            throw new RuntimeException("Already has an EGLSurface");
        }
        surface = target;
    }

    public boolean hasSurface() {
        return surface != null;
    }

    public void makeCurrent() {
        if (surface == null) {
            throw new RuntimeException("No EGLSurface - can't make current");
        }
        current = true;
    }

    public void detachCurrent() {
        current = false;
    }

    public void swapBuffers() {
        if (surface == null) {
            throw new RuntimeException("No EGLSurface - can't swap buffers");
        }
    }

    public void releaseSurface() {
        surface = null;
        current = false;
    }

    public void release() {
        releaseSurface();
        released = true;
    }
}
