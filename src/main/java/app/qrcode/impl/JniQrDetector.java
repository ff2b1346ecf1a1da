/*
 * Thin wrapper that passes each call and its arguments on unchanged to a single JniQrCodeDetection
 * instance and returns that call's result; it keeps no state or checks of its own.
 */
package app.qrcode.impl;

import com.kwai.sdk.kbar.qrdetection.JniQrCodeDetection;

public class JniQrDetector {
    /**
     * Created with the wrapper, so every method on one wrapper reaches the same detection
     * instance.
     */
    private JniQrCodeDetection detector = new JniQrCodeDetection();

    public String decode(byte[] data, int width, int height, int format, byte isDetected, byte isRotate90, byte isRotate270, double confidence, int detectPointNum, int origWidth, int origHeight, int nv21OrigWidth, int nv21OrigHeight) {
        return detector.c(data, width, height, format, isDetected, isRotate90, isRotate270, confidence, detectPointNum, origWidth, origHeight, nv21OrigWidth, nv21OrigHeight);
    }

    //Qr code release context
    public void release() {
        detector.b();
    }

    /**
     * Takes the same leading arguments as decode up to confidence, then two offsets in place of
     * decode's detectPointNum and original size, and returns the int array unchanged.
     */
    public int[] detectPoints(byte[] data, int width, int height, int format, byte isDetected, byte isRotate90, byte isRotate270, double confidence, int widthOffset, int heightOffset, int nv21OrigWidth, int nv21OrigHeight) {
        return detector.a(data, width, height, format, isDetected, isRotate90, isRotate270, confidence, widthOffset, heightOffset, nv21OrigWidth, nv21OrigHeight);
    }

    //load model file path
    public boolean loadModel(String qbbPath) {
        //set model path
        return detector.e(qbbPath);
    }

    public boolean isLoaded() {
        return detector.f();
    }

    public boolean isInitialized() {
        return detector.g();
    }
}
