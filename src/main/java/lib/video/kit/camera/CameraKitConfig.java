/*
 * Turns server-sent camera response parameters into camera-SDK capture and media builders,
 * adjusted by hardware-encode and GL-sync test results held in EncodeTestManager.
 * buildCaptureConfig sizes the preview from getHeight and getWidth. createRenderConfig builds on
 * that capture config, passes an EncodeConfig to the resolution selector and fills a media
 * builder. updateParams swaps in new parameters, copies the test flags into EncodeTestManager and
 * may start HardwareEncodeTestService. On SDK 26+ that service is bound, and the previous
 * binding's context and connection are kept so they can be released.
 */
package lib.video.kit.camera;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;

import com.kwai.camerasdk.DaenerysConfigBuilder;
import com.kwai.camerasdk.models.Business;
import com.kwai.camerasdk.models.CameraApiVersion;
import com.kwai.camerasdk.models.GLSyncTestResult;
import com.kwai.video.kscamerakit.KSCameraKitResolutionSelector;
import com.kwai.video.kscamerakit.hardware.HardwareEncodeTestService;
import com.kwai.video.kscamerakit.params.CameraResponseParams;

import app.camera.settings.CameraSettings;
import app.camera.settings.MediaConfig;
import lib.video.kit.camera.device.debug.DebugSwitch;
import app.encode.EncodeTestManager;
import app.log3.Logger;

public class CameraKitConfig {

  /**
   * Replaced as a whole by updateParams, and read again by every getter, so new values apply to
   * the next builder that is created.
   */
  public CameraResponseParams responseParams;
  public Context context;
  /**
   * The context and connection of the latest bind, kept so the next startHardwareTestService call
   * can unbind the earlier one.
   */
  private Context testServiceContext;
  private ServiceConnection testServiceConnection;

  public CameraKitConfig(Context context, String responseParams) {
    this.responseParams = new CameraResponseParams(responseParams);
    this.context = context;
  }

  /**
   * Maps 1, 2 and 3 to Camera1, Camera2 and CameraKit; any other value, 0 included, stays Auto. A
   * CameraKit choice is then checked by resolveApiVersion, which may lower it to Auto.
   */
  public CameraApiVersion getApiVersion() {
    int version = responseParams.getCameraApiVersion();
    CameraApiVersion apiVersion = CameraApiVersion.kAndroidCameraAuto;
    if (version == 1) {
      apiVersion = CameraApiVersion.kAndroidCamera1;
    } else if (version == 2) {
      apiVersion = CameraApiVersion.kAndroidCamera2;
    } else if (version == 3) {
      apiVersion = CameraApiVersion.kAndroidCameraKit;
    }
    return CameraVersionUtils.resolveApiVersion(apiVersion);
  }

  public CameraSettings.CameraSettingsBuilder buildCaptureConfig() {
    // getHeight supplies the width and getWidth the height. With a height of 720, the preview is
    // 720 wide and 1280 high.
    int previewWidth = getHeight();
    int previewHeight = getWidth();
    int videoWidth = responseParams.getVideoWidth();
    // The video width is raised to at least the larger of the preview and capture heights. With
    // video 540, preview 720 and capture 1080, it becomes 1080.
    int standardSize = Math.max(responseParams.getPreviewHeight(), responseParams.getCaptureHeight());
    if (videoWidth < standardSize) {
      videoWidth = standardSize;
    }
    CameraApiVersion apiVersion = getApiVersion();
    CameraSettings.CameraSettingsBuilder builder = DaenerysConfigBuilder
        .defaultCaptureConfigBuilder();
    builder.setApiVersion(apiVersion);
    builder.setPreviewWidth(previewWidth);
    builder.setPreviewHeight(previewHeight);
    builder.setRotation(responseParams.getRotation());
    builder.setOrientation(responseParams.getOrientation());
    builder.setVideoWidth(videoWidth);
    builder.setAutoWhiteBalance(responseParams.getAutoWhiteBalance());
    builder.setOpticalStabilization(responseParams.getOpticalStabilization());
    builder.setManualWhiteBalance(responseParams.getManualWhiteBalance());
    builder.setColorMode(10000);
    builder.setSceneMode(20000);
    builder.setManualFocus(true);
    return builder;
  }

  public MediaConfig.Builder createDefaultRenderConfig() {
    return createRenderConfig(Business.kBusinessUnknown);
  }

  public MediaConfig.Builder createRenderConfig(Business business) {
    CameraSettings.CameraSettingsBuilder builder = buildCaptureConfig();
    // The config is built from the capture builder's preview size and handed to the selector.
    // After that, its bitrate field is read for the audio bitrate.
    EncodeConfig config = new EncodeConfig(builder.getPreviewWidth(),
        builder.getPreviewHeight(), responseParams.getTargetResolution(),
        responseParams.getBitDepth());

    KSCameraKitResolutionSelector.getInstance().select(config, getHardwareTestFlag(), Build.VERSION_CODES.JELLY_BEAN_MR1);

    MediaConfig.Builder mediaConfigBuilder = DaenerysConfigBuilder.defaultBuilder();
    mediaConfigBuilder.setEnableL(getHardwareTestFlag());
    mediaConfigBuilder.setChannels(responseParams.getChannels());
    mediaConfigBuilder.setSampleRate(responseParams.getSampleRate());
    mediaConfigBuilder.setAudioBitrate(config.bitrate);
    mediaConfigBuilder.setBitDepth(responseParams.getBitDepth());
    mediaConfigBuilder.setSyncTestResult(getGlSyncTestResult());
    mediaConfigBuilder.setEncodeOption(responseParams.getEncodeOption());
    mediaConfigBuilder.setEnableN(true);
    mediaConfigBuilder.setEnableS(true);
    mediaConfigBuilder.setBusiness(business);
    // Only the video-record business turns on P; all others leave the builder default.
    if (business == Business.kVideoRecord) {
      mediaConfigBuilder.setEnableP(true);
    }
    return mediaConfigBuilder;
  }

  /**
   * Passed only when the params do not disable GL sync and the test manager reports true. A
   * disabled test, a false result or no result yet (null) all give Failed.
   */
  public GLSyncTestResult getGlSyncTestResult() {
    GLSyncTestResult glSyncResult;
    if (responseParams.isDisableOpenGLSync()) {
      glSyncResult = GLSyncTestResult.kGLSyncTestFailed;
    } else {
      Boolean glSyncCallerTestPassed = EncodeTestManager
          .getInstance().getOpenGLSyncTestResult();
      if (glSyncCallerTestPassed == null) {
        glSyncResult = GLSyncTestResult.kGLSyncTestFailed;
      } else {
        glSyncResult =
            glSyncCallerTestPassed ? GLSyncTestResult.kGLSyncTestPassed
                : GLSyncTestResult.kGLSyncTestFailed;
      }
    }
    return glSyncResult;
  }

  /**
   * With no compatibility result yet, returns TRUE unless the debug switch says to apply test
   * results, in which case it returns FALSE. Once a result exists, it is true only if the params
   * allow the test, compatibility is true and no crash was reported. A null crash flag or
   * compatibility value counts as false.
   */
  public Boolean getHardwareTestFlag() {
    if (EncodeTestManager.getInstance().getHardwareEncodeCompatibility() == null) {
      if (!DebugSwitch.isApplyHardwareTestResult()) {
        return Boolean.TRUE;
      } else {
        return Boolean.FALSE;
      }
    } else {
      Boolean hardwareEncodeCrashReported = EncodeTestManager
          .getInstance().getHardwareEncodeCrashReported();
      hardwareEncodeCrashReported = hardwareEncodeCrashReported == null ? false
          : hardwareEncodeCrashReported;
      Boolean hardwareCompatibility = EncodeTestManager
          .getInstance().getHardwareEncodeCompatibility();
      hardwareCompatibility = hardwareCompatibility == null ? false : hardwareCompatibility;
      return responseParams.isAllowHardwareEncodeTest() && hardwareCompatibility
          && !hardwareEncodeCrashReported;
    }
  }

  /**
   * A 16:9 width from the height, using integer division. 720 gives 1280, 1080 gives 1920, and 700
   * gives 11200/9 = 1244.
   */
  public int getWidth() {
    return getHeight() * 16 / 9;
  }

  /**
   * Starts from the params' preview height and uses 720 when it is zero or negative. When the
   * hardware flag is true and the manager has a test resolution, the result is capped at it: 1080
   * with a test value of 720 gives 720.
   */
  public int getHeight() {
    int camera_kit_preview_height = responseParams.getPreviewHeight();
    if (camera_kit_preview_height <= 0) {
      camera_kit_preview_height = 720;
    }
    if (getHardwareTestFlag()) {
      Integer testWidth = EncodeTestManager.getInstance().getHardwareEncodeResolution();
      if (testWidth != null) {
        camera_kit_preview_height =
            camera_kit_preview_height < testWidth ? camera_kit_preview_height : testWidth;
      }
    }
    return camera_kit_preview_height;
  }

  /**
   * A null argument is ignored, so the old params stay. Otherwise any running test state is
   * stopped and the new flags are copied into the manager, with the preview height used as the
   * test width. The service starts if the encode test is allowed or GL sync is not disabled.
   */
  public void updateParams(CameraResponseParams params) {
    if (params != null) {
      this.responseParams = params;
      EncodeTestManager.getInstance().setStopped(true);
      EncodeTestManager.getInstance().setAllowHardwareEncodeTest(responseParams.isAllowHardwareEncodeTest());
      EncodeTestManager.getInstance().setDisableOpenGLSync(responseParams.isDisableOpenGLSync());
      EncodeTestManager.getInstance().setHardwareEncodeTestWidth(responseParams.getPreviewHeight());
      if (responseParams.isAllowHardwareEncodeTest() || !responseParams.isDisableOpenGLSync()) {
        startHardwareTestService();
      }
    }
  }

  /**
   * Does nothing unless the manager wants an encode test, a skip or restart check, or a GL-sync
   * test.
   */
  public final void startHardwareTestService() {
    if (EncodeTestManager.getInstance().shouldTestHardwareEncode()
        || EncodeTestManager.getInstance().shouldSkipHardwareEncode()
        || EncodeTestManager.getInstance().shouldTestOpenGLSync()) {
      // On API 26 and above the service is bound with BIND_AUTO_CREATE; the connection callbacks
      // are empty because only the binding itself is needed. Older versions call startService, and
      // any exception is printed but not thrown.
      if (Build.VERSION.SDK_INT >= 26) {
        ServiceConnection previousConnection = testServiceConnection;
        Context previousContext = testServiceContext;
        testServiceContext = context;
        testServiceConnection = new ServiceConnection() {
              @Override
              public void onServiceConnected(ComponentName name, IBinder service) {

              }

              @Override
              public void onServiceDisconnected(ComponentName name) {

              }
            };
        // The new binding is made before the old one is removed, so at least one binding to the
        // service exists the whole time.
        context.bindService(new Intent(context, HardwareEncodeTestService.class),
            testServiceConnection, Context.BIND_AUTO_CREATE);
        if (previousConnection != null) {
          previousContext.unbindService(previousConnection);
        }
      } else {
        try {
          context.startService(new Intent(context, HardwareEncodeTestService.class));
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
  }

  /**
   * True only when the manager allows hardware encoding and either a test or a restart is needed.
   * Each input and the result are logged at error level.
   */
  public static boolean shouldStartHardwareEncodeTest() {
    boolean allowHardwareEncodeTest = EncodeTestManager
        .getInstance().isHardwareEncodeAllowed();
    boolean isNeedRunHWTest = EncodeTestManager
        .getInstance().shouldTestHardwareEncode();
    boolean isNeedRestartHardwareEncodeTest = EncodeTestManager
        .getInstance().shouldSkipHardwareEncode();
    Logger.error("KSCameraKit-KSCameraKitConfig", "allowHardwareEncodeTest : "
        + allowHardwareEncodeTest + "\nisNeedRunHWTest : " + isNeedRunHWTest
        + "\nisNeedRestartHardwareEncodeTest : " + isNeedRestartHardwareEncodeTest
        + "\nwillStartHardwareEncodeTest : " + (allowHardwareEncodeTest && (isNeedRunHWTest
        || isNeedRestartHardwareEncodeTest)));
    return allowHardwareEncodeTest && (isNeedRunHWTest || isNeedRestartHardwareEncodeTest);
  }
}
