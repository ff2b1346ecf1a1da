/*
 * Declares the contract that a camera backend implements. It covers state, preview and picture
 * sizes, frame rate, HDR, stabilization, white balance and device type control, plus picture
 * capture through PictureCallback. All of this sits on top of frame publishing and the zoom, flash
 * and AF/AE controller interfaces. Callers learn of state changes and errors through
 * CameraStateListener, and of open timing through CameraInitTimeCallback. Static helpers, usable
 * before any instance exists, decide whether an API version and a capture device type can be used.
 * Another static helper starts authentication for the camera-unit path on devices matched by
 * CameraCompat.
 */
package com.kwai.camerasdk.videoCapture;

import android.app.Activity;
import android.content.Context;
import android.media.ExifInterface;

import com.kwai.camerasdk.models.CameraApiVersion;
import com.kwai.camerasdk.models.CaptureDeviceType;
import com.kwai.camerasdk.models.DaenerysCaptureStabilizationMode;
import com.kwai.camerasdk.models.ErrorCode;
import com.kwai.camerasdk.videoCapture.cameras.AFAEController;
import com.kwai.camerasdk.videoCapture.cameras.FlashController;
import com.kwai.camerasdk.videoCapture.cameras.cameraunit.CameraUnitVideoMode;

import camera.output.ZoomController;
import app.camera.kit.CameraKitVideoMode;
import app.camera.compat.CameraCompat;
import app.camera.core.Resolution;
import app.camera.frame.MediaFramePublisher;
import app.camera.settings.CameraSettings;
import app.camera.settings.PictureInfo;

/**
 * 相机控制器，包含相机的基本操作
 */
public abstract class CameraController extends MediaFramePublisher implements ZoomController, FlashController, AFAEController {

  /**
   * Lifecycle states; CameraStateListener.onStateChanged receives both the old and the new value.
   */
  public enum CameraState {
    IdleState,
    OpeningState,
    PreviewState,
    RecordingState,
    CapturingState,
    ClosingState,
  }

  /**
   * White balance presets for setAWBMode; Off stands apart from the automatic and fixed-light
   * presets.
   */
  public enum WhiteBalanceMode {
    Off,
    Auto, CloudyDaylight, Daylight, Fluorescent, Incandescent, Shade, Twilight, WarmFluorescent
  }

  /**
   * onPictureReady delivers the captured picture, and onExifAvailable delivers its EXIF data
   * separately.
   */
  public interface PictureCallback {
    void onPictureReady(PictureInfo pictureInfo);

    void onExifAvailable(ExifInterface exifInterface);
  }

  /**
   * onTotalTimed receives the whole duration, and onPhaseTimed receives one duration per phase id.
   */
  public interface CameraInitTimeCallback {
    void onTotalTimed(long duration);

    void onPhaseTimed(long phase, long duration);
  }

  /**
   * onError carries an ErrorCode together with the exception behind it.
   */
  public interface CameraStateListener {
    void onStateChanged(CameraState oldState, CameraState newState);

    void onError(ErrorCode errorCode, Exception ex);
  }

  /**
   * 获取相机API的版本
   */
  public abstract CameraApiVersion getCameraApiVersion();

  /**
   * 获取相机配置
   */
  public abstract CameraSettings getConfig();

  /**
   * 获取相机状态
   */
  public abstract CameraState getState();

  /**
   * 获取当前相机的设备类型
   */
  public abstract CaptureDeviceType getCaptureDeviceType();


  /**
   * 更新相机参数
   */
  public abstract void updateDaenerysCaptureConfig(CameraSettings config);

  /**
   * 根据分辨率设置支持哪些拍摄参数
   */
  public abstract void fallbackPictureCaptureConfig(PictureInfo pictureInfo);

  /**
   * 获取相机摄像头方向
   */
  public abstract int getCameraOrientation();

  /**
   * 停止取帧
   */
  public abstract void stopPreview();

  /**
   * 开启取帧
   */
  public abstract void resumePreview();

  /**
   * 开启/关闭取帧
   */
  public abstract void resumePreview(boolean isOpen);

  /**
   * 切换摄像头
   */
  public abstract void switchCamera(boolean isFront);

  /**
   * 获取当前是否是前置摄像头
   *
   * @return true: 前置摄像头; false：后置摄像头
   */
  public abstract boolean isFrontCamera();

  /**
   * 如果受支持，是否启用HDR功能
   *
   * @param enabled HDR功能的开关状态
   */
  public abstract void setEnableHdr(boolean enabled);

  /**
   * 如果受支持，HDR功能的开关状态
   *
   * @return 返回HDR功能的开关状态
   */
  public abstract boolean getEnableHdr();

  /**
   * 设置是否开启零秒快门抓拍模式
   *
   * @param enabled 零秒快门的开关状态
   */
  public abstract void setZeroShutterLagIfSupportEnabled(boolean enabled);

  /**
   * 设置是否开启布朗运动
   *
   * @param isDisable 布朗运动的开关状态
   */
  public abstract void setDisableStabilization(boolean isDisable);

  /**
   * 设置光学防抖模式
   *
   * @param mode 光学防抖模式
   * @param disableBrown 防抖算法下是否同步开启布朗运动
   */
  public abstract void setVideoStabilizationMode(DaenerysCaptureStabilizationMode mode, boolean disableBrown);

  /*
  设置白平衡模式
   */
  public abstract void setAWBMode(WhiteBalanceMode mode);

  /**
   * 设置是否切换低光模式
   */
  public abstract boolean setLowLightStrategyEnabled(Activity activity, boolean enable);

  /**
   * 拍照
   */
  public abstract void takePicture(PictureCallback pictureCallback);

  /**
   * 取抓拍帧
   */
  public abstract void takePicture(PictureCallback pictureCallback, boolean needFrameCallback);

  /**
   * 设置相机捕获设备类型
   */
  public abstract void setCaptureDeviceType(CaptureDeviceType type);

  /**
   * Decides, per API version, which capture device types the back camera can use; the front camera
   * only ever supports the wide-angle type. Example: ultra-wide on the back returns true with
   * Camera2 and false with Camera1.
   */
  public static boolean supportCaptureDeviceType(
      CaptureDeviceType type, boolean isFront, CameraApiVersion apiVersion, Context context) {
    // 前置摄像头只支持广角
    if (isFront) {
      return type == CaptureDeviceType.kCaptureDeviceTypeBuiltInWideAngleCamera;
    }
    switch (apiVersion) {
      case kAndroidCameraKit:
      case kAndroidCamera2:
        return type == CaptureDeviceType.kCaptureDeviceTypeBuiltInWideAngleCamera
            || type == CaptureDeviceType.kCaptureDeviceTypeBuiltInUltraWideCamera;
      case kAndroidCameraUnit:
        // The camera-unit path needs both a device check in CameraCompat and support reported by
        // CameraUnitVideoMode.
        return CameraCompat.isOppo()
            && CameraUnitVideoMode.isCaptureDeviceTypeSupported(type, isFront, context);
      case kAndroidCamera1:
      case kAndroidCameraAuto:
        return type == CaptureDeviceType.kCaptureDeviceTypeBuiltInWideAngleCamera;
      // Any API version not listed is unsupported.
      default:
        return false;
    }
  }

  /**
   * api版本
   */
  public static boolean supportApi(CameraApiVersion apiVersion, Context context) {
    // Versions default to supported. Only CameraKit and the camera-unit path are checked against
    // the device, and any value not listed also stays true.
    boolean supported = true;
    switch (apiVersion) {
      case kAndroidCamera1:
        break;
      case kAndroidCamera2:
        break;
      case kAndroidCameraKit:
        supported = CameraKitVideoMode.isCameraKitAvailable(context);
        break;
      case kAndroidCameraUnit:
        supported = CameraUnitVideoMode.isCameraUnitAvailable(context, true);
        break;
      case kAndroidCameraAuto:
        break;
    }
    return supported;
  }

  public static void startAuthenticationRequest(Context context) {
    // Starts authentication only on devices matched by either CameraCompat check; elsewhere it
    // does nothing.
    if (CameraCompat.isOppo() || CameraCompat.isRealme()) {
      CameraUnitVideoMode.startAuthentication(context);
    }
  }

  /**
   * 设置相机回调
   */
  public abstract void setOnCameraInitTimeCallback(CameraInitTimeCallback callback);

  /**
   * 获取相机预览尺寸
   */
  public abstract Resolution getPreviewSize();

  /**
   * 设置相机预览尺寸
   */
  public abstract void updatePreviewResolution(Resolution size);

  /**
   * 获取相机预览尺寸集合
   */
  public abstract Resolution[] getPreviewSizes();

  /**
   * 获取拍照尺寸
   */
  public abstract Resolution getPictureSize();

  /**
   * 获取拍照尺寸集合
   */
  public abstract Resolution[] getPictureSizes();

  /**
   * 获取录像尺寸集合
   */
  public abstract Resolution[] getRecordingSizes();

  /**
   * 修改相机采集的帧率
   */
  public abstract void updateFps(int min, int max);

  /**
   * 修改相机采集的分辨率
   */
  public abstract void updateResolutionCaptureConfig(int width, int height, int imageFormat);

  /**
   * 获取相机实际采集尺寸，画质剪裁之后的size
   */
  public abstract Resolution getCameraCaptureSize();

  /**
   * 获取相机视角
   */
  public abstract float getHorizontalViewAngle();

  public abstract float getFocalLength();

  /**
   * 销毁相机
   */
  public abstract void dispose();

}
