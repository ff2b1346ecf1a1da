/*
 * Creates camera controllers backed by CameraControllerImpl, with or without a shared EGL context;
 * the single-step variant simply delegates with a null context.
 */
package app.camera;

import android.content.Context;

import com.kwai.camerasdk.render.OpengGL.EglBase;
import com.kwai.camerasdk.videoCapture.CameraController;
import com.kwai.camerasdk.videoCapture.CameraControllerImpl;

import app.camera.settings.CameraSettings;

public class CameraControllerFactory {

    /**
     * Convenience entry point for callers that do not share GL state; it is identical to the EGL
     * variant called with a null context.
     */
    public static CameraController createCameraController(Context activity,
                                                         CameraSettings cameraSettings,
                                                         CameraController.CameraStateListener listener) {
        return createCameraControllerWithEglContext(activity, cameraSettings, listener, null);
    }

    /**
     * The EGL context is passed as given, and null is accepted here because the convenience
     * overload relies on it.
     */
    public static CameraController createCameraControllerWithEglContext(Context activity,
                                                                       CameraSettings cameraSettings,
                                                                       CameraController.CameraStateListener listener,
                                                                       EglBase.Context eglContext) {
        return new CameraControllerImpl(activity, cameraSettings, listener, eglContext);
    }
}
