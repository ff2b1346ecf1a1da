package app.editor;

import android.opengl.GLES20;

/**
 * Two texture-backed framebuffers of one size for running filters one after another, as a double
 * buffer: drawing goes into the back target; swapTargets turns the back target just drawn into the
 * front (the next filter's input) and binds the other one as the new back target. Needs the GL
 * context of the render thread that created it.
 */
public class PingPongBuffer {

  private final int[] textures = new int[2];
  private final int[] framebuffers = new int[2];
  private int width;
  private int height;
  /** Index of the back target, the one drawn into; the other one is the front (the input). */
  private int back;

  public PingPongBuffer(int width, int height) {
    allocate(width, height);
  }

  private void allocate(int width, int height) {
    this.width = width;
    this.height = height;
    GLES20.glGenTextures(2, textures, 0);
    GLES20.glGenFramebuffers(2, framebuffers, 0);
    for (int i = 0; i < 2; i++) {
      GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[i]);
      GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA,
          GLES20.GL_UNSIGNED_BYTE, null);
      GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
      GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
      GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
      GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
      GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffers[i]);
      GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D,
          textures[i], 0);
    }
    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    back = 0;
  }

  public int getWidth() {
    return width;
  }

  public int getHeight() {
    return height;
  }

  /** Reallocates both targets at the new size; their contents are lost. */
  public void resize(int width, int height) {
    releaseTargets();
    allocate(width, height);
  }

  /** Binds the back target as the framebuffer to draw into, with a viewport of its size. */
  public void bind() {
    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffers[back]);
    GLES20.glViewport(0, 0, width, height);
  }

  /** The back target's texture: what was last drawn, for the copy out of the chain. */
  public int getBackTexture() {
    return textures[back];
  }

  /** Makes the back target just drawn the front and binds the other one for drawing. */
  public void swapTargets() {
    back = 1 - back;
    bind();
  }

  public void releaseTargets() {
    GLES20.glDeleteFramebuffers(2, framebuffers, 0);
    GLES20.glDeleteTextures(2, textures, 0);
  }
}
