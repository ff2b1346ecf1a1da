/*
 * Creates and deletes texture names on the GL_TEXTURE_EXTERNAL_OES target. Every call acts on the
 * GL context that is current on the calling thread, so callers must run on a thread with a current
 * context.
 */
package g.o.e.render;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;

/**
 * External (camera) textures on the current GL context.
 */
public final class GlTextureUtils {
    private GlTextureUtils() {
    }

    /** A new external texture, linear and clamped, as a SurfaceTexture needs it. */
    public static int createTexture() {
        // glGenTextures writes the new name into an array, hence this one-slot array. The name in
        // ids[0] is what the method returns.
        int[] ids = new int[1];
        GLES20.glGenTextures(1, ids, 0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, ids[0]);
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        // Binding 0 afterwards stops later calls on the external target from changing this
        // texture's settings.
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0);
        return ids[0];
    }

    public static void deleteTexture(int textureId) {
        // GL silently ignores a name of 0, or a name that is not a texture.
        GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
    }
}
