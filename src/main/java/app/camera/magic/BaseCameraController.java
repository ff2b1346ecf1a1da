/*
 * Abstract base camera controller whose reset override intentionally does nothing.
 */
package app.camera.magic;

import com.kwai.camerasdk.videoCapture.CameraController;

public abstract class BaseCameraController extends CameraController {
    @Override
    public void reset() {

    }
}
