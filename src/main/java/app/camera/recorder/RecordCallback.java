/*
 * Receives recording results, progress and frames; subclasses must handle errors and frames.
 */
package app.camera.recorder;

import com.kwai.camerasdk.video.VideoFrame;

import app.camera.settings.MediaInfo;

public abstract class RecordCallback {

  public abstract void onError(int eventCode, String errorMsg, MediaInfo mediaMsg);

  /**
   * Defaults to ignoring progress updates.
   */
  public void onProgress(long timestamp) {

  }

  public abstract void onFrame(long taskId, long timestamp, boolean isAudio, VideoFrame frame);

  /**
   * Accepts every frame size unless overridden.
   */
  public boolean acceptFrameSize(int frameWidth, int frameHeight) {
    return true;
  }
}
