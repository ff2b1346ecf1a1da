package com.kwai.sdk.kbar.zxing;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the QR SDK's camera scanner view (a device: the camera preview with a scan frame).
 * Starting the camera opens the device's back camera and starts its preview, as the SDK does; with
 * the camera permission refused (or no camera) it reports the open-camera error to the delegate. No
 * code is ever scanned from its frames; spotting and the scan frame only keep their state.
 */
public abstract class QRCodeView extends FrameLayout {

    /** What the scanner tells its host. */
    public interface Delegate {
        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();

        void onScanQRCodeSuccess(String result);
    }

    protected Delegate delegate;
    protected Camera camera;
    protected boolean cameraOpen;
    protected boolean spotting;

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public void startCamera() {
        if (camera != null) {
            return;
        }
        try {
            // a device's camera service refuses an app without the permission
            if (getContext().checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                throw new RuntimeException("Fail to connect to camera service");
            }
            camera = Camera.open();
            camera.startPreview();
            cameraOpen = true;
        } catch (RuntimeException e) {
            camera = null;
            cameraOpen = false;
            if (delegate != null) {
                delegate.onScanQRCodeOpenCameraError();
            }
        }
    }

    /** The camera whose preview the view shows, none while it is stopped. */
    public Camera getCamera() {
        return camera;
    }

    public void stopCamera() {
        stopSpot();
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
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
