/*
 * Creates FrameBuffers of the one size fixed at construction, so an ObjectPool hands out
 * interchangeable buffers.
 */
package app.camera.session;

import app.camera.core.ObjectPool;

import com.kwai.camerasdk.videoCapture.FrameBuffer;

public class FrameBufferFactory implements ObjectPool.Factory<FrameBuffer> {
  public int size;

  public FrameBufferFactory(final int size) {
    this.size = size;
  }

  @Override
  public FrameBuffer create() {
    return new FrameBuffer(size);
  }
}
