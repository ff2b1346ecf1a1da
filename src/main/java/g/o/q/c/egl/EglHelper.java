/*
 * Sets up EGL14 so OpenGL ES 2 calls can run with no window, using an off-screen pbuffer surface.
 * initEgl fills display, configs and context, and only then can createPbufferSurface run, since it
 * reads display and configs[0]. setUp rebuilds whatever release or releaseSurface cleared and then
 * makes the context current. release tears everything down in order: surface, context, thread
 * state, display. The public fields are the shared state between these steps.
 */
package g.o.q.c.egl;

import android.annotation.TargetApi;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.os.Build;

/**
 * Helper class for EGL setup.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class EglHelper {
    
    /**
     * Null until initEgl succeeds, and set back to null by release; setUp reads null here as
     * "initialise again".
     */
    public EGLDisplay display = null;
    
    public EGLContext context = null;
    
    /**
     * A one-slot array that eglChooseConfig fills; both the context and each pbuffer are created
     * from configs[0].
     */
    public EGLConfig[] configs = null;
    
    public EGLSurface surface = null;
    
    /**
     * Order matters here: the pbuffer needs the display and config from initEgl. The context is
     * not made current until setUp or makeCurrent is called.
     */
    public EglHelper() {
        initEgl();
        surface = createPbufferSurface(1, 1);
    }
    
    /**
     * eglGetError reports the calling thread's last EGL error and resets it, so this must run
     * right after the call it checks. Any code other than EGL_SUCCESS throws.
     */
    public static void checkEglError(String step) {
        int errCode = EGL14.eglGetError();
        if (errCode != EGL14.EGL_SUCCESS) {
            String msg = step + ": eglGetError: 0x" + Integer.toHexString(errCode);
            throw new RuntimeException("eglGetError encountered (see log)");
        }
    }
    
    public EGLSurface createPbufferSurface(int width, int height) {
        // EGL attribute lists are key/value pairs ended by EGL_NONE, so this asks for a
        // width-by-height surface.
        int[] attributes = {EGL14.EGL_WIDTH, width, EGL14.EGL_HEIGHT, height, EGL14.EGL_NONE};
        EGLSurface surface = EGL14
                .eglCreatePbufferSurface(display, configs[0], attributes, 0);
        if (surface == null || surface == EGL14.EGL_NO_SURFACE) {
            throw new RuntimeException("surface was null");
        }
        return surface;
    }
    
    /**
     * Discard the current EGL surface, if any.
     */
    public final void releaseSurface() {
        if (surface != null) {
            // Unbinds the context and surfaces from this thread before destroying the surface, so
            // the surface is no longer current when it goes.
            EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE,
                    EGL14.EGL_NO_CONTEXT);
            EGL14.eglDestroySurface(display, surface);
            surface = null;
        }
    }
    
    public final void initEgl() {
        display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        if (display == EGL14.EGL_NO_DISPLAY) {
            throw new RuntimeException("unable to get EGL14 display");
        }
        int[] version = new int[2];
        // Writes the major version to version[0] and the minor to version[1]. On failure the
        // display is cleared so a later setUp tries initEgl again.
        if (!EGL14.eglInitialize(display, version, 0, version, 1)) {
            display = null;
            throw new RuntimeException("unable to initialize EGL14");
        }
        
        // Asks for 8-bit red, green and blue, ES2 renderable, with the Android recordable
        // attribute set to 1.
        int[] configSpec = new int[]{EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8,
                EGL14.EGL_BLUE_SIZE, 8, EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                0x3142 /* EGL_RECORDABLE_ANDROID */, 1, EGL14.EGL_NONE};
        configs = new EGLConfig[1];
        int[] numConfigs = new int[1];
        // At most one config is written, because the capacity passed is configs.length, which is
        // 1.
        if (!EGL14.eglChooseConfig(display, configSpec, 0, configs, 0, configs.length,
                numConfigs, 0)) {
            throw new RuntimeException("unable to find RGB888+recordable ES2 EGL config");
        }
        // Client version 2 matches the EGL_OPENGL_ES2_BIT requested in the config.
        int[] attribList = {EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE};
        context = EGL14.eglCreateContext(display, configs[0], EGL14.EGL_NO_CONTEXT, attribList,
                0);
        checkEglError("eglCreateContext");
        if (context == null) {
            throw new RuntimeException("null context");
        }
    }
    
    /**
     * A current context over a 1x1 off-screen surface, for GL work that draws nothing on screen.
     */
    public void setUp() {
        // After release both fields are null, so EGL is initialised again before the surface is
        // rebuilt.
        if (display == null || context == null) {
            initEgl();
        }
        if (surface == null) {
            surface = createPbufferSurface(1, 1);
        }
        makeCurrent();
    }

    public void makeCurrent() {
        // One surface serves as both the draw and the read target.
        if (!EGL14.eglMakeCurrent(display, surface, surface, context)) {
            throw new RuntimeException("eglMakeContext failed");
        }
    }
    
    public void release() {
        // The surface goes first, since releaseSurface still needs the display. Then the context
        // is destroyed and the display terminated, and the fields are nulled so setUp rebuilds
        // them. configs is left as it is.
        releaseSurface();
        EGL14.eglDestroyContext(display, context);
        EGL14.eglReleaseThread();
        EGL14.eglTerminate(display);
        display = null;
        context = null;
    }
}
