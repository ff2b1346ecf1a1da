/*
 * Holds one captured video frame in one of four forms, tagged by type: a GL texture id, a Bitmap,
 * or a CPU buffer of YUV or RGBA bytes. Each frame also carries width, height, timestamp and a
 * protobuf attributes builder. Static factories set the type and its payload, and chained with*
 * and addFaces calls then edit the builder. The size, scale and rotation in the attribute config
 * drive the cropped and transformed dimension getters. clone copies CPU bytes but reuses texture
 * ids and bitmaps.
 */
package com.kwai.camerasdk.video;

import android.graphics.Bitmap;

import androidx.annotation.Keep;

import com.google.protobuf.InvalidProtocolBufferException;
import com.kwai.camerasdk.videoCapture.FrameBuffer;

import app.camera.frame.MediaFrame;
import app.camera.settings.VideoFrameAttributes;
import app.camera.settings.FaceDetectResult;
import app.camera.settings.FrameAttributes;

import java.nio.ByteBuffer;

@Keep
public class VideoFrame extends MediaFrame {
  public static final int None = 0;
  public static final int YUV = 1;
  public static final int TEXTURE = 2;
  public static final int RGBA = 3;
  public static final int BITMAP = 4;

  @Override
  public int mediaType() {
    return 0;
  }

  /**
   * Holds one of the constants above; the factories set it, and isTexture, isYuv and clone branch
   * on it.
   */
  public int type = 0; // 0 - none, 1 - yuv frame, 2 - texture
  public long nativeContext = 0;
  public int yuv_format = 0;

  public FrameBuffer data; // yuv_data
  public VideoFrame originalFrame;
  public Runnable textureNotUsedRunnable;
  public int textureId = 0; // texture
  public boolean isOesTexture = false;
  public int width = 0;
  public int height = 0;
  public long timestamp = 0;
  public VideoFrameAttributes.Builder attributes = VideoFrameAttributes.newBuilder();

  public Bitmap bitmap;

  public static VideoFrame fromTexture(int textureId, boolean isOes, int width, int height, long timestamp) {
    VideoFrame videoFrame = new VideoFrame();
    videoFrame.type = TEXTURE;
    videoFrame.textureId = textureId;
    videoFrame.isOesTexture = isOes;
    videoFrame.width = width;
    videoFrame.height = height;
    videoFrame.timestamp = timestamp;
    return videoFrame;
  }

  public static VideoFrame fromBitmap(Bitmap bitmap, int width, int height, long timestamp) {
    VideoFrame videoFrame = new VideoFrame();
    videoFrame.type = BITMAP;
    videoFrame.bitmap = bitmap;
    videoFrame.width = width;
    videoFrame.height = height;
    videoFrame.timestamp = timestamp;
    return videoFrame;
  }

  public static VideoFrame fromCpuFrame(FrameBuffer frameBuffer, int width, int height, int format,
      long timestamp) {
    return fromCpuFrame(frameBuffer, width, height, format, timestamp, false);
  }

  public static VideoFrame fromCpuFrame(FrameBuffer frameBuffer, int width, int height, int format, long timestamp, boolean needToCopy) {
    VideoFrame videoFrame = new VideoFrame();
    // Any format other than RGBA is treated as YUV, though the raw format is still kept in
    // yuv_format.
    if (format == RGBA) {
      videoFrame.type = RGBA;
    } else {
      videoFrame.type = YUV;
    }
    // The copy goes into a heap buffer sized to the source's capacity and is read from position 0
    // up to the limit. This moves the source's own position, and release is called on the source
    // afterward.
    if (needToCopy) {
      frameBuffer.byteBuffer.position(0);
      ByteBuffer newBuf = ByteBuffer.allocate(frameBuffer.byteBuffer.capacity());
      newBuf.put(frameBuffer.byteBuffer);
      newBuf.position(0);
      videoFrame.data = new FrameBuffer(newBuf);
      frameBuffer.release();
    } else {
      videoFrame.data = frameBuffer;
    }
    videoFrame.width = width;
    videoFrame.height = height;
    videoFrame.yuv_format = format;
    videoFrame.timestamp = timestamp;
    return videoFrame;
  }

  public VideoFrame withTransform(FrameAttributes cameraConfig) {
    attributes.setConfig(cameraConfig);
    return this;
  }

  public VideoFrame withAttributes(VideoFrameAttributes.Builder attributes) {
    this.attributes = attributes;
    return this;
  }

  public VideoFrame addFaces(Iterable<FaceDetectResult> faces) {
    attributes.addAllItems(faces);
    return this;
  }

  /**
   * Builds a snapshot of the builder as protobuf bytes; later edits to the builder do not change
   * the returned array.
   */
  private byte[] getSerializedAttributes() {
    return attributes.build().toByteArray();
  }

  /**
   * If the bytes fail to parse, the stack trace is printed and the existing builder is kept.
   */
  private VideoFrame withSerializedAttributes(byte[] attributes) {
    try {
      this.attributes = VideoFrameAttributes.parseFrom(attributes).toBuilder();
    } catch (InvalidProtocolBufferException e) {
      e.printStackTrace();
    }
    return this;
  }

  public boolean isTexture() {
    return type == TEXTURE;
  }

  public boolean isYuv() {
    return type == YUV;
  }

  private static FrameBuffer copyBuffer(FrameBuffer src) {
    // duplicate shares the bytes but has its own position, so the position of the source frame's
    // buffer is left alone.
    ByteBuffer source = src.byteBuffer.duplicate();
    source.position(0);
    ByteBuffer newBuf = ByteBuffer.allocate(source.capacity());
    newBuf.put(source);
    newBuf.position(0);
    return new FrameBuffer(newBuf);
  }

  @Override
  public VideoFrame clone() {
    // YUV and RGBA frames get a deep byte copy, while texture and bitmap frames share the same
    // texture id or Bitmap object. Every branch reuses this frame's attributes builder object, so
    // later edits through either frame show in both. A None frame returns null.
    if (type == VideoFrame.YUV) {
      return fromCpuFrame(copyBuffer(data), width, height, yuv_format, timestamp, false).withAttributes(attributes);
    } else if (type == VideoFrame.TEXTURE) {
      return fromTexture(textureId, isOesTexture, width, height, timestamp).withAttributes(attributes);
    } else if (type == VideoFrame.RGBA) {
      return fromCpuFrame(copyBuffer(data), width, height, type, timestamp, false).withAttributes(attributes);
    } else if (type == VideoFrame.BITMAP) {
      return fromBitmap(bitmap, width, height, timestamp).withAttributes(attributes);
    }
    return null;
  }

  private boolean widthHeightReversed() {
    // True for rotations of 90 and 270, where width and height swap.
    int rotation = attributes.getConfig().getRotation();
    return rotation % 180 == 90;
  }

  public int croppedWidth() {
    int bufferWidth;
    // A nonzero config width overrides the frame width. A positive scale multiplies it, with the
    // compound assignment truncating to int, and the result is rounded up to a multiple of 4.
    // Example: 721 * 0.5 = 360.5 becomes 360, then (360 + 3) & ~3 = 360; 1081 with no scale gives
    // 1084.
    if (attributes.getConfig().getWidth() != 0) {
      bufferWidth = attributes.getConfig().getWidth();
    } else {
      bufferWidth = width;
    }
    float xZoomFactor = attributes.getConfig().getScaleX();
    if (xZoomFactor > 0) {
      bufferWidth *= xZoomFactor;
    }
    bufferWidth += 3;
    bufferWidth &= ~3;
    return bufferWidth;
  }

  public int croppedHeight() {
    int bufferHeight;
    // Follows the same steps as croppedWidth, using the config height and scaleY.
    if (attributes.getConfig().getHeight() != 0) {
      bufferHeight = attributes.getConfig().getHeight();
    } else {
      bufferHeight = height;
    }
    float yZoomFactor = attributes.getConfig().getScaleY();
    if (yZoomFactor > 0) {
      bufferHeight *= yZoomFactor;
    }
    bufferHeight += 3;
    bufferHeight &= ~3;
    return bufferHeight;
  }

  public int transformedWidth() {
    // With a 90 or 270 rotation the cropped dimensions swap, so a 720x1280 crop becomes 1280 wide.
    return widthHeightReversed() ? croppedHeight() : croppedWidth();
  }

  public int transformedHeight() {
    return widthHeightReversed() ? croppedWidth() : croppedHeight();
  }

  public boolean canDrop() {
    // A frame whose attributes are not enabled may be dropped.
    return !attributes.getEnabled();
  }
}
