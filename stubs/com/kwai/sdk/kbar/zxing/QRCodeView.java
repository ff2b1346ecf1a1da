package com.kwai.sdk.kbar.zxing;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the QR SDK's camera scanner view (a device: the camera preview with a scan frame).
 * There is no camera here, so starting the camera reports the open-camera error to the delegate and
 * no code is ever scanned; spotting and the scan frame only keep their state.
 */
public abstract class QRCodeView extends FrameLayout {

    /** What the scanner tells its host. */
    public interface Delegate {
        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();

        void onScanQRCodeSuccess(String result);
    }

    protected Delegate delegate;
    protected boolean cameraOpen;
    protected boolean spotting;

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public void startCamera() {
        cameraOpen = false;
        if (delegate != null) {
            delegate.onScanQRCodeOpenCameraError();
        }
    }

    public void stopCamera() {
        stopSpot();
        cameraOpen = false;
    }

    public void startSpotAndShowRect() {
        spotting = cameraOpen;
    }

    public void stopSpot() {
        spotting = false;
    }

    public void onDestroy() {
        stopCamera();
        delegate = null;
    }
}
