/*
 * Pooled wrapper around a ByteBuffer that holds frame bytes; reset rewinds it for reuse.
 */
package com.kwai.camerasdk.videoCapture;

import androidx.annotation.Keep;

import app.camera.core.ObjectPool;

import java.nio.ByteBuffer;

@Keep
public class FrameBuffer extends ObjectPool.Poolable {
  public ByteBuffer byteBuffer;

  public FrameBuffer(int size) {
    byteBuffer = ByteBuffer.allocateDirect(size);
    if (byteBuffer == null) {
      byteBuffer = ByteBuffer.allocate(size);
    }
  }

  public FrameBuffer(ByteBuffer byteBuffer) {
    this.byteBuffer = byteBuffer;
  }

  public byte[] getByteArray() {
    // A heap buffer returns its backing array itself, not a copy. A direct buffer is copied from
    // position 0 to its limit and then rewound.
    if (!byteBuffer.isDirect()) {
      return byteBuffer.array();
    }
    byteBuffer.position(0);
    byte[] dataBuf = new byte[byteBuffer.remaining()];
    byteBuffer.get(dataBuf);
    byteBuffer.position(0);
    return dataBuf;
  }

  public boolean isDirect() {
    return byteBuffer.isDirect();
  }

  public FrameBuffer put(byte[] data) {
    byteBuffer.put(data);
    return this;
  }

  @Override
  public void reset() {
    byteBuffer.position(0);
  }

}
