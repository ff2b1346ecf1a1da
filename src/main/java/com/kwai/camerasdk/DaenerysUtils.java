package com.kwai.camerasdk;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;

import com.kwai.camerasdk.models.ErrorCode;
import com.kwai.camerasdk.video.VideoFrame;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

/**
 * Helpers for what the media pipeline hands back: error codes as text and frames as bitmaps.
 */
public final class DaenerysUtils {
    private DaenerysUtils() {
    }

    /** The name of the error code, or the bare number for one the SDK does not list. */
    public static String getErrorMessage(int code) {
        ErrorCode errorCode = ErrorCode.forNumber(code);
        return errorCode != null ? errorCode.name() : "error " + code;
    }

    /**
     * A bitmap of a CPU frame: RGBA pixels as they are, NV21 YUV through a JPEG. Null for texture
     * frames, which hold no pixels here.
     */
    public static Bitmap convertToBitmap(VideoFrame frame) {
        if (frame.type == VideoFrame.BITMAP) {
            return frame.bitmap;
        }
        if (frame.data == null || frame.width <= 0 || frame.height <= 0) {
            return null;
        }
        ByteBuffer pixels = frame.data.byteBuffer.duplicate();
        pixels.rewind();
        if (frame.type == VideoFrame.RGBA) {
            Bitmap bitmap = Bitmap.createBitmap(frame.width, frame.height, Bitmap.Config.ARGB_8888);
            bitmap.copyPixelsFromBuffer(pixels);
            return bitmap;
        }
        if (frame.type == VideoFrame.YUV) {
            byte[] nv21 = new byte[pixels.remaining()];
            pixels.get(nv21);
            YuvImage image = new YuvImage(nv21, ImageFormat.NV21, frame.width, frame.height, null);
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            image.compressToJpeg(new Rect(0, 0, frame.width, frame.height), 100, jpeg);
            byte[] data = jpeg.toByteArray();
            return BitmapFactory.decodeByteArray(data, 0, data.length);
        }
        return null;
    }
}
