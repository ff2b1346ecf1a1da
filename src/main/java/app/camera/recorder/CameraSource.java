/*
 * Supplies the legacy camera and its controller to a recorder, and is notified once recording has
 * started.
 */
package app.camera.recorder;

import android.hardware.Camera;

import com.kwai.camerasdk.videoCapture.CameraController;

public interface CameraSource {
  CameraController getCameraController();

  Camera getCamera();

  void onRecordingStarted();
}
