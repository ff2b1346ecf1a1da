/*
 * Holds still-capture settings for a camera unit session and gates capture on them. configure
 * records picture size, thumbnail size and scale, and marks capture ready only when a picture size
 * with nonzero width is given; takePicture asks the session's device to capture only in that
 * state.
 */
package app.camera.control;

import android.annotation.TargetApi;
import android.os.Build;

import com.coloros.ocs.camera.CameraPictureCallback;
import com.kwai.camerasdk.videoCapture.CameraController;

import app.camera.core.Resolution;

@TargetApi(Build.VERSION_CODES.P)
public class PhotoCapture {
  public boolean ready;
  public VideoCameraUnitSession session;
  public Resolution pictureSize;
  public Resolution thumbnailSize;
  public float scale;

  public PhotoCapture(VideoCameraUnitSession session) {
    this.session = session;
  }

  public Resolution getThumbnailSize() {
    return thumbnailSize;
  }

  public float getScale() {
    return scale;
  }

  public Resolution getPictureSize() {
    return pictureSize;
  }

  public void configure(Resolution pictureSize, Resolution thumbnailSize, float scale) {
    this.pictureSize = pictureSize;
    this.thumbnailSize = thumbnailSize;
    this.scale = scale;
    // A null or zero-width picture size leaves the sizes stored but ready false.
    if (this.pictureSize == null || this.pictureSize.getWidth() == 0) {
      ready = false;
      return;
    }
    ready = true;
  }

  public boolean isReady() {
    return ready;
  }

  public boolean takePicture(CameraController.PictureCallback callback) {
    if (!ready) {
      return false;
    }
    // The request runs on the session's handler; true means it was issued, not that a picture
    // arrived.
    session.cameraDevice.takePicture(new CameraPictureCallback() {

    }, session.handler);
    return true;
  }
}
