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

    /**
     * The camera is about to open; openTime is the uptime at which the open starts.
     */
    void onPrepareOpen(long openTime);

    void onStarted();

    /**
     * The first frame arrived: the uptime at which the open started, and the uptime now.
     */
    void onTimeMeasured(long thisCost, long totalCost);

    /**
     * failureType is declared non-null; errorCode and exception are not.
     */
    void onFailure(@NonNull FailureType failureType, ErrorCode errorCode, Exception exception);
  }

  void configureBuffers(long timestamp, int frameRate);

  void stop();

  boolean isRecording();

  boolean isRunning();

  /**
   * The highest frame rate the camera's preview ranges reach, 0 before they are known.
   */
  int getMaxPreviewFps();

  void takePicture(CameraController.PictureCallback pictureCallback, boolean shutterLag);

  void setFrameMonitor(FrameMonitor frameMonitor);

  void setCaptureDeviceType(CaptureDeviceType captureDeviceType);

  int getSensorOrientation();

  Resolution[] getPreviewSizes();

  /**
   * The preview size after cropping to the requested aspect.
   */
  Resolution getPreviewCropSize();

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
  ZoomController getZoomController();

  Resolution getPictureSize();

  Resolution[] getPictureSizes();

  Resolution[] getRecordingSizes();

  CaptureDeviceType getCaptureDeviceType();

  /**
   * The size the camera captures, before cropping.
   */
  Resolution getCaptureSize();

  boolean isFrontCamera();

  DaenerysCaptureStabilizationType getStabilizationType();

  void updateCaptureConfig(int width, int height, int imageFormat);

  void setVideoStabilizationMode(DaenerysCaptureStabilizationMode mode, boolean disableBrown);

  void setEnableHdr(boolean enableHdr);

  /**
   * Asks for pictures of this size; pictureMode selects the picture stream's mode. A size that
   * changes the chosen picture size restarts the camera.
   */
  void updatePictureConfig(int width, int height, boolean pictureMode);

  /**
   * Turns video stabilization on or off, where the current mode is supported.
   */
  void enableVideoStabilizationIfSupport(boolean enabled);

  boolean isPictureHdrSupported();

  boolean isPreviewHdrSupported();

  /**
   * Sets the frame-rate targets and applies a range within them; false when it was refused.
   */
  boolean updateFps(int minFps, int maxFps);

  /**
   * Applies a frame rate within the targets that updateFps set, leaving them unchanged; false when
   * it was refused.
   */
  boolean setAdaptedFrameRate(int minFps, int fps);

  boolean supportTakePicture();

  void setZeroShutterLagIfSupportEnabled(boolean enabled);
}
