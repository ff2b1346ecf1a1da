package com.kwai.camerasdk.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.kwai.camerasdk.video.VideoFrame;

import app.camera.settings.FrameAttributes;

import java.nio.ByteBuffer;

/**
 * Turns a JPEG picture from the camera into a bitmap frame that keeps the picture's rotation and
 * mirroring.
 */
public class JpegDecoder {
    private byte[] jpegData;

    public JpegDecoder(byte[] jpegData) {
        this.jpegData = jpegData;
    }

    public JpegDecoder(ByteBuffer buffer) {
        ByteBuffer from = buffer.duplicate();
        from.rewind();
        jpegData = new byte[from.remaining()];
        from.get(jpegData);
    }

    public byte[] getJpegData() {
        return jpegData;
    }

    /** The decoded frame, or null when the data is no picture. */
    public VideoFrame decode(long timestampMillis, int rotation, boolean mirrored) {
        Bitmap bitmap = BitmapFactory.decodeByteArray(jpegData, 0, jpegData.length);
        if (bitmap == null) {
            return null;
        }
        VideoFrame frame = VideoFrame.fromBitmap(bitmap, bitmap.getWidth(), bitmap.getHeight(), timestampMillis);
        return frame.withTransform(FrameAttributes.newBuilder().setRotation(rotation).setMirrored(mirrored).build());
    }

    /** Drops the data; a decoded bitmap stays with the frame that carries it. */
    public void release() {
        jpegData = null;
    }
}
