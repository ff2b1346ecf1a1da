/*
 * Watermark processor backed by a native object from createNativeResource. drawBitmap copies a
 * Bitmap into a direct buffer, wraps it as a CPU VideoFrame and sends it to the native object.
 * setScale, setHidden and setStartPoint forward placement settings to the same handle.
 */
package com.kwai.camerasdk.preprocess;

import android.graphics.Bitmap;
import android.graphics.PointF;

import com.kwai.camerasdk.video.VideoFrame;
import com.kwai.camerasdk.videoCapture.FrameBuffer;

import g.o.e.preprocess.PreProcessor;

import java.nio.ByteBuffer;

public class WaterMarkProcessor extends PreProcessor {
    @Override
    public long createNativeResource() {
        return nativeCreateWaterMarkProcessor();
    }

    @Override
    public void releaseNativeResource() {
        nativeReleaseWaterMarkProcessor(nativeProcessor);
    }

    public void setScale(float scale) {
        nativeSetScale(nativeProcessor, scale);
    }

    public void setHidden(Boolean hidden) {
        // hidden is a boxed Boolean that is unboxed for the native call, so passing null throws
        // NullPointerException.
        nativeSetHidden(nativeProcessor, hidden);
    }

    public void setStartPoint(PointF startPoint) {
        // Sends the point's x and y as two floats; startPoint must be non-null.
        nativeSetStartPoint(nativeProcessor, startPoint.x, startPoint.y);
    }

    public void drawBitmap(Bitmap bitmap) {
        // A null bitmap is ignored and nothing is sent to native code.
        if (bitmap == null) {
            return;
        }
        // getByteCount is rowBytes times height, which is exactly what copyPixelsToBuffer writes.
        // For example, a 100x50 ARGB_8888 bitmap has 400 bytes per row, so the buffer holds 20000
        // bytes.
        ByteBuffer buf = ByteBuffer.allocateDirect(bitmap.getByteCount());
        bitmap.copyPixelsToBuffer(buf);

        // Frame width and height come from the bitmap itself, so the native side sees the same
        // dimensions the buffer was sized for.
        VideoFrame videoFrame = VideoFrame.fromCpuFrame(new FrameBuffer(buf), bitmap.getWidth(), bitmap.getHeight(), 3, 0);
        nativeOnVideoFrame(nativeProcessor, videoFrame);


    }

    private native long nativeCreateWaterMarkProcessor();

    private native void nativeReleaseWaterMarkProcessor(long nativeProcessor);

    private native void nativeOnVideoFrame(long nativeProcessor, VideoFrame videoFrame);

    private native void nativeSetRotation(long nativeProcessor, int rotation);

    private native void nativeSetUseRelativePosition(long nativeProcessor, boolean useRelativePosition);

    private native void nativeSetCanvasSize(long nativeProcessor, int width, int height);

    private native void nativeSetStartPoint(long nativeProcessor, float startPositionX, float startPositionY);

    private native void nativeSetScale(long nativeProcessor, float scale);

    private native void nativeSetHidden(long nativeProcessor, boolean hidden);

    private native void nativeSetWaterMarkRegion(long nativeProcessor, int textSize, int widthPadding, int heightPadding, int maxLength);


}
