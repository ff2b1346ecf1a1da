/*
 * Chooses the camera session class for the requested camera API. A previous session is passed on
 * for reuse only when it already has that API's session type. Any other previous session is
 * stopped, and the new one starts fresh with null. Each branch returns a newly constructed
 * session.
 */
package app.camera.session;

import android.content.Context;

import camera.output.CaptureSettings;
import app.camera.camera1.Camera1Session;
import app.camera.camera1.Camera1VideoSession;
import app.camera.camera2.Camera2Session;
import app.camera.camera2.RecordingCamera2Session;
import app.camera.control.VideoCameraUnitSession;
import app.camera.kit.CameraKitVideoMode;

import com.kwai.camerasdk.models.CameraApiVersion;
import com.kwai.camerasdk.videoCapture.CameraSession;
import com.kwai.camerasdk.videoCapture.cameras.camerakit.CameraKitSession;

public final class CameraSessionFactory {

  /**
   * 创建camera2session
   */
  public static Camera2Session createCamera2Session(Camera2Session oldSession,
                                                    Context context,
                                                    CameraSession.SessionCallback sessionCallback,
                                                    CameraSession.FrameCallback frameCallback,
                                                    CaptureSettings settings,
                                                    CameraConfig captureConfig) {
    // Camera2 sessions are always created as RecordingCamera2Session.
    return new RecordingCamera2Session(oldSession, context, sessionCallback, frameCallback, settings, captureConfig);
  }

  public static CameraSession createSession(CameraApiVersion modeV, CameraSession oldSession,
                                            Context context, CameraSession.SessionCallback sessionCallback,
                                            CameraSession.FrameCallback frameCallback, CaptureSettings settings,
                                            CameraConfig captureConfig) {
    // A null modeV throws here, as switching on a null enum does in Java.
    switch (modeV) {
      case kAndroidCameraKit:
        // Example: a Camera2Session passed here is not a CameraKitSession, so it is stopped and
        // the new session receives null.
        CameraKitSession old = oldSession instanceof CameraKitSession ?
                (CameraKitSession) oldSession : null;
        // The mismatched old session is stopped before the new one is constructed.
        if (old == null && oldSession != null) {
          oldSession.stop();
        }
        return new CameraKitVideoMode(old, context, sessionCallback, frameCallback, settings, captureConfig);
      case kAndroidCameraUnit:
        VideoCameraUnitSession old2 = oldSession instanceof VideoCameraUnitSession ?
                (VideoCameraUnitSession) oldSession : null;
        if (old2 == null && oldSession != null) {
          oldSession.stop();
        }
        return new VideoCameraUnitSession(old2, context, sessionCallback, frameCallback, settings, captureConfig);
      case kAndroidCamera2:
        Camera2Session old3 = oldSession instanceof Camera2Session ?
                (Camera2Session) oldSession : null;
        if (old3 == null && oldSession != null) {
          oldSession.stop();
        }
        return createCamera2Session(old3, context, sessionCallback, frameCallback, settings, captureConfig);
      // Any version not matched above falls back to a Camera1 video session.
      default:
        Camera1Session c1Old = oldSession instanceof Camera1Session ? (Camera1Session) oldSession : null;
        if (c1Old == null && oldSession != null) {
          oldSession.stop();
        }
        return new Camera1VideoSession(c1Old, context, sessionCallback, frameCallback, settings, captureConfig);
    }
  }
}
