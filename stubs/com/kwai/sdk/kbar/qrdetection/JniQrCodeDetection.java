package com.kwai.sdk.kbar.qrdetection;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.File;

/**
 * Stand-in for the QR SDK's native detector (a native library with its own model file, served by
 * no registry). Decoding is handed to ZXing's QR reader over the frame's luminance plane (the Y
 * plane that leads an NV21 frame). "Loading the model" checks that the model file is there; the
 * detector works once that has succeeded and until it is released.
 */
public class JniQrCodeDetection {
    private final QRCodeReader reader = new QRCodeReader();
    private boolean loaded;
    private boolean released;

    /** Loads the model file; true when it exists. */
    public boolean e(String modelPath) {
        loaded = modelPath != null && new File(modelPath).isFile();
        released = false;
        return loaded;
    }

    /** Whether a model is loaded. */
    public boolean f() {
        return loaded;
    }

    /** Whether the detector can run: a model is loaded and it has not been released. */
    public boolean g() {
        return loaded && !released;
    }

    /** Releases the detector; it needs a new model load before it runs again. */
    public void b() {
        released = true;
        loaded = false;
    }

    /** Decodes a QR code in the frame; null when there is none. */
    public String c(byte[] data, int width, int height, int format, byte isDetected, byte isRotate90,
            byte isRotate270, double confidence, int detectPointNum, int origWidth, int origHeight,
            int nv21OrigWidth, int nv21OrigHeight) {
        Result result = decode(data, width, height);
        return result == null ? null : result.getText();
    }

    /**
     * The corner points of a QR code in the frame as x, y pairs, shifted by the given offsets;
     * an empty array when there is none.
     */
    public int[] a(byte[] data, int width, int height, int format, byte isDetected, byte isRotate90,
            byte isRotate270, double confidence, int widthOffset, int heightOffset, int nv21OrigWidth,
            int nv21OrigHeight) {
        Result result = decode(data, width, height);
        if (result == null || result.getResultPoints() == null) {
            return new int[0];
        }
        ResultPoint[] points = result.getResultPoints();
        int[] out = new int[points.length * 2];
        for (int i = 0; i < points.length; i++) {
            out[2 * i] = Math.round(points[i].getX()) + widthOffset;
            out[2 * i + 1] = Math.round(points[i].getY()) + heightOffset;
        }
        return out;
    }

    private Result decode(byte[] data, int width, int height) {
        if (!g() || data == null || width <= 0 || height <= 0 || data.length < width * height) {
            return null;
        }
        try {
            PlanarYUVLuminanceSource source =
                    new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
            return reader.decode(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (Exception notFound) {
            return null;
        } finally {
            reader.reset();
        }
    }
}
