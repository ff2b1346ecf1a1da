package com.kwai.camerasdk.videoCapture;

import com.kwai.camerasdk.models.CaptureDeviceType;
import com.kwai.camerasdk.models.DaenerysCaptureStabilizationMode;
import com.kwai.camerasdk.models.DaenerysCaptureStabilizationType;
import com.kwai.camerasdk.models.ErrorCode;
import com.kwai.camerasdk.monitor.FrameMonitor;
import com.kwai.camerasdk.video.VideoFrame;
import com.kwai.camerasdk.videoCapture.cameras.AFAEController;
import com.kwai.camerasdk.videoCapture.cameras.FlashController;

import camera.output.ZoomController;
import app.camera.core.Resolution;
import androidx.annotation.NonNull;

/**
 * One open camera stream. Frames arrive through FrameCallback, and lifecycle events through
 * SessionCallback.
 */
public interface CameraSession {

  /**
   * Lets onFailure tell a camera error apart from a lost connection.
   */
  enum FailureType {
    ERROR,
    DISCONNECTED
  }

  interface FrameCallback {
    /**
     * Both the session and the frame are declared non-null.
     */
    void onFrameAvailable(@NonNull CameraSession session, @NonNull VideoFrame frame);

    void onFrameError(ErrorCode errorCode, int status);
  }

  interface SessionCallback {

    void onSessionOpened(@NonNull CameraSession session);

    void onFrameDropped(long frameTimestamp);

    void onStarted();

    void onTimeMeasured(long thisCost, long totalCost);

    /**
     * failureType is declared non-null; errorCode and exception are not.
     */
    void onFailure(@NonNull FailureType failureType, ErrorCode errorCode, Exception exception);
  }

  void configureBuffers(long timestamp, int frameRate);

  void setPreviewPaused(boolean paused);

  void stop();

  boolean isRecording();

  boolean isRunning();

  boolean isZeroShutterLagEnabled();

  int getCameraOrientation();

  void takePicture(CameraController.PictureCallback pictureCallback, boolean shutterLag);

  void setFrameMonitor(FrameMonitor frameMonitor);

  void setCaptureDeviceType(CaptureDeviceType captureDeviceType);

  int getSensorOrientation();

  Resolution[] getPreviewSizes();

  Resolution getPreviewSize();

  void setPreviewSize(Resolution size);

  float getFocalLength();

  float getHorizontalViewAngle();

  /**
   * The flash, AF/AE and zoom controller getters are all declared non-null.
   */
  @NonNull
  FlashController getFlashController();

  @NonNull
  AFAEController getAFAEController();

  @NonNull
  ZoomController getCameraCallback();

  void setEnableHdr(boolean enableHdr);

  Resolution getPictureSize();

  Resolution[] getPictureSizes();

  Resolution[] getRecordingSizes();

  CaptureDeviceType getCaptureDeviceType();

  Resolution getCaptureSize();

  boolean isFrontCamera();

  DaenerysCaptureStabilizationType getStabilizationType();

  boolean isPreviewSizeSupported(int width, int height);

  void updateCaptureConfig(int width, int height, int imageFormat);

  boolean isSizeSupported(int width, int height);

  void setVideoStabilizationMode(DaenerysCaptureStabilizationMode mode, boolean disableBrown);

  void setDisableStabilization(boolean isDisable);

  void setFps(int min, int max, boolean autoCapture);
}
