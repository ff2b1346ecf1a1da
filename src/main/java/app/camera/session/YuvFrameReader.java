/*
 * Copies the planes of a YUV_420_888 Image into a pooled FrameBuffer and records which chroma
 * layout the source used. readFrame sizes the pool from the resolution and replaces the pool when
 * a pooled buffer no longer matches. copyPlanes picks the layout from the pixel strides, copies
 * the data and then closes the Image.
 */
package app.camera.session;

import android.annotation.TargetApi;
import android.graphics.ImageFormat;
import android.media.Image;

import app.camera.core.ObjectPool;
import app.camera.core.Resolution;

import com.kwai.camerasdk.log.Log;
import com.kwai.camerasdk.utils.ByteBufferUtils;
import com.kwai.camerasdk.videoCapture.FrameBuffer;

@TargetApi(21)
public class YuvFrameReader {
  public int lastWidth = 0;
  public ObjectPool<FrameBuffer> bufferPool;
  /**
   * Set by the last copyPlanes call: 0 for planar U then V, 1 for interleaved UV, 2 for
   * interleaved VU.
   */
  public int planeLayout = 0;

  public final void allocatePool(int width, int height) {
    // YUV_420_888 has 12 bits per pixel, so 1280x720 gives 12 * 1280 * 720 / 8 = 1382400 bytes.
    int bufferSize = ImageFormat.getBitsPerPixel(ImageFormat.YUV_420_888) * width * height / 8;
    FrameBufferFactory frameBufferFactory = new FrameBufferFactory(bufferSize);
    bufferPool = new ObjectPool<>(frameBufferFactory);
  }

  public int getPlaneLayout() {
    return planeLayout;
  }

  public int getLastWidth() {
    return lastWidth;
  }

  public FrameBuffer readFrame(Image image, Resolution resolution) {
    if (bufferPool == null) {
      allocatePool(resolution.getWidth(), resolution.getHeight());
    }

    FrameBuffer frameBuffer = this.bufferPool.acquire();

    // A size mismatch means the resolution changed since the pool was sized, so a new pool
    // replaces it. Buffers from the old pool go back to the old pool on release, if that pool is
    // still alive.
    if (frameBuffer.byteBuffer.remaining() != resolution.getWidth() * resolution.getHeight()
            * ImageFormat.getBitsPerPixel(ImageFormat.YUV_420_888) / 8) {
      Log.w("YUVFrameBufferReader",
              "frame buffer size is not equal to rowStride * height!!! Try to recreate frameBufferPool");
      allocatePool(resolution.getWidth(), resolution.getHeight());
      frameBuffer = this.bufferPool.acquire();
    }

    copyPlanes(image, resolution, frameBuffer);
    return frameBuffer;
  }

  public void copyPlanes(Image image, Resolution resolution, FrameBuffer frameBuffer) {
    Image.Plane YPlane = image.getPlanes()[0];
    Image.Plane UPlane = image.getPlanes()[1];
    Image.Plane VPlane = image.getPlanes()[2];

    // NV21 VU
    int rowStride = YPlane.getRowStride();
    // With a pixel stride of 2 the chroma samples are interleaved, so only one chroma plane is
    // copied: the V plane here (VU order), and the U plane in the next branch (UV order).
    if (VPlane.getPixelStride() == 2) {
      planeLayout = 2;

      // Whole-buffer copies are used only when the luma row stride equals the width; otherwise
      // copyPlane is given the width, the source row stride and the row count.
      if (resolution.getWidth() == rowStride) {
        ByteBufferUtils.copyBuffer(frameBuffer.byteBuffer, YPlane.getBuffer());
        ByteBufferUtils.copyBuffer(frameBuffer.byteBuffer, VPlane.getBuffer());
      } else {
        ByteBufferUtils.copyPlane(frameBuffer.byteBuffer, resolution.getWidth(), YPlane.getBuffer(), rowStride, resolution.getHeight());
        // Interleaved chroma has half the rows of luma at full width; the luma row stride is
        // reused for it.
        ByteBufferUtils.copyPlane(frameBuffer.byteBuffer, resolution.getWidth(), VPlane.getBuffer(), rowStride, resolution.getHeight() / 2);
      }
    } else if (UPlane.getPixelStride() == 2) {//nv12
      planeLayout = 1;

      if (resolution.getWidth() == rowStride) {
        ByteBufferUtils.copyBuffer(frameBuffer.byteBuffer, YPlane.getBuffer());
        ByteBufferUtils.copyBuffer(frameBuffer.byteBuffer, UPlane.getBuffer());
      } else {
        ByteBufferUtils.copyPlane(frameBuffer.byteBuffer, resolution.getWidth(), YPlane.getBuffer(), rowStride, resolution.getHeight());
        ByteBufferUtils.copyPlane(frameBuffer.byteBuffer, resolution.getWidth(), UPlane.getBuffer(), rowStride, resolution.getHeight() / 2);
      }
    } else {//yuv420
      planeLayout = 0;

      if (resolution.getWidth() == rowStride) {
        ByteBufferUtils.copyBuffer(frameBuffer.byteBuffer, YPlane.getBuffer());
        ByteBufferUtils.copyBuffer(frameBuffer.byteBuffer, UPlane.getBuffer());
        ByteBufferUtils.copyBuffer(frameBuffer.byteBuffer, VPlane.getBuffer());
      } else {
        ByteBufferUtils.copyPlane(frameBuffer.byteBuffer, resolution.getWidth(), YPlane.getBuffer(), rowStride, resolution.getHeight());
        // Planar chroma is half width and half height, and each plane uses its own row stride.
        // Example: 1280x720 gives 640 bytes by 360 rows per plane.
        ByteBufferUtils.copyPlane(frameBuffer.byteBuffer, resolution.getWidth() / 2, UPlane.getBuffer(), UPlane.getRowStride(), resolution.getHeight() / 2);
        ByteBufferUtils.copyPlane(frameBuffer.byteBuffer, resolution.getWidth() / 2, VPlane.getBuffer(), VPlane.getRowStride(), resolution.getHeight() / 2);
      }
    }

    lastWidth = resolution.getWidth();
    // Closes the Image, so the caller must not use it after readFrame returns.
    image.close();
  }
}
