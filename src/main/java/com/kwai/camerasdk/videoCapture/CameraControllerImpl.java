/*
 * Drives a device camera for a capture pipeline: it picks a camera API, opens and closes camera
 * sessions through a session factory, forwards their frames to sinks, and passes zoom, exposure,
 * flash, stabilization, HDR, fps and picture requests to the live session. Most requests that
 * change the session are posted to one dedicated camera thread, either directly or through
 * executeOnCameraThread. A CameraStateHolder tracks the idle, opening, running and closing states,
 * and each request checks that state first. Opening is asynchronous: openCameraSession asks the
 * factory for a session, and SessionListener callbacks later install it and refresh cached
 * capabilities, or record a failure. A close or dispose that arrives during opening is deferred
 * through waitForCloseSession and disposed, then finished once the open completes or fails, while
 * a weakly held StatsHolder receives status and error reports throughout.
 */
package com.kwai.camerasdk.videoCapture;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.WindowManager;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.kwai.camerasdk.DaenerysConfigBuilder;
import com.kwai.camerasdk.KSCameraSDKException;
import com.kwai.camerasdk.log.Log;
import com.kwai.camerasdk.models.CameraApiVersion;
import com.kwai.camerasdk.models.CaptureDeviceType;
import com.kwai.camerasdk.models.DaenerysCaptureEdgeMode;
import com.kwai.camerasdk.models.DaenerysCaptureStabilizationMode;
import com.kwai.camerasdk.models.DisplayLayout;
import com.kwai.camerasdk.models.ErrorCode;
import com.kwai.camerasdk.monitor.FrameMonitor;
import com.kwai.camerasdk.render.OpengGL.EglBase;
import com.kwai.camerasdk.stats.StatsHolder;
import com.kwai.camerasdk.video.VideoFrame;
import com.kwai.camerasdk.videoCapture.cameras.AFAEController;
import com.kwai.camerasdk.videoCapture.cameras.FlashController;
import com.kwai.camerasdk.videoCapture.cameras.cameraunit.CameraUnitVideoMode;

import app.camera.recorder.RecorderStatesListener;
import app.camera.settings.CameraCapability;
import app.camera.settings.CameraSettings;
import app.camera.settings.CaptureSettings;
import app.camera.settings.PictureInfo;
import app.camera.core.CameraRetryHelper;
import app.camera.core.Resolution;
import camera.output.ZoomController;
import camera.output.CameraUtils;
import app.camera.camera1.Camera1Session;
import app.camera.camera2.Camera2Session;
import app.camera.compat.CameraCompat;
import app.camera.kit.CameraKitVideoMode;
import app.camera.session.CameraConfig;
import app.camera.session.CameraSessionFactory;
import app.camera.session.CameraStateHolder;
import app.camera.zsd.device.DeviceListMatcher;
import app.camera.zsd.device.DeviceModelList;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves callers as a CameraController and serves the recorder as a RecorderStatesListener,
 * through which recording moves the shared state between preview and recording.
 */
@Keep
public class CameraControllerImpl extends CameraController implements RecorderStatesListener {
  public static final String TAG = "CameraControllerImpl";
  public static final boolean SYNC_OPEN_CLOSE_CAMERA = false;
  /**
   * Runtime permissions for video capture; hasPermissionsGranted checks an array like this one
   * against the context.
   */
  public static final String[] VIDEO_PERMISSIONS = { android.Manifest.permission.CAMERA,
                                                     android.Manifest.permission.RECORD_AUDIO };

  /**
   * Camera count cached across all instances by getNumberOfCameras; 0 means not yet counted, so a
   * device that reports no cameras is counted again on every call.
   */
  public static int sCameraNumbers = 0;

  /**
   * Lowest frame rate setAdaptedCameraFps will apply, and the lowest targetFps for which it adapts
   * at all.
   */
  public static final int FPS_MIN_THRESHOLD = 20;
  /**
   * Frame rate last requested by setAdaptedCameraFps; set back to targetFps whenever a session is
   * opened or updateFps runs, so a repeated equal request is skipped.
   */
  public int adaptedFrameRate = 30;
  /**
   * Static and volatile, so one failure or a listed device model turns fps adaptation off for
   * every instance; the shown code only ever sets it to true.
   */
  public static volatile boolean disableSetAdaptedCameraFps = false;

  /**
   * Handler of the camera thread started in the constructor; posting to it puts session and state
   * changes in order, and disposal quits its looper.
   */
  public final Handler cameraThreadHandler;

  /**
   * Size and mirroring request handed to the session factory on each open; rebuilt by
   * initWithDaenerysCaptureConfig.
   */
  public camera.output.CaptureSettings resolutionRequest;
  /**
   * Private copy of the capture settings; every change replaces it with a rebuilt instance instead
   * of mutating it, and getConfig overlays the current camera facing.
   */
  public CameraSettings config;
  /**
   * Handle returned by nativeCreateCameraController and passed to the other native methods; set to
   * 0 once destroyed in disposeInternal.
   */
  public long nativeCameraController;

  /**
   * Live session, assigned in SessionListener.onSessionOpened and cleared by closeCameraSession or
   * onFailure; the getters fall back to defaults while it is null.
   */
  public CameraSession currentSession = null;
  /**
   * Requested fps range handed to each new session and used as bounds by setAdaptedCameraFps; set
   * from config and by updateFps.
   */
  public int targetMinFps;
  public int targetFps;
  /**
   * Held weakly so the controller does not keep the stats holder alive; each use calls get() again
   * and skips reporting when it returns null.
   */
  public WeakReference<StatsHolder> stats;
  /**
   * Recording hints per facing, forced to false unless the API is Camera1; isRecordingHintEnabled
   * picks one by the current facing.
   */
  public boolean recordingHintEnabledForFrontCamera;
  public boolean recordingHintEnabledForBackCamera;
  /**
   * Requested HDR flag; getEnableHdr derives the effective value, which also needs the front
   * camera and the CameraKit API.
   */
  public boolean enableHdr = false;

  /**
   * Copied from the session by reset() when a session opens; stay 0 until then.
   */
  public float horizontalViewAngle = 0.0f;
  public float focalLength = 0.0f;
  /**
   * Set when dispose runs on the camera thread; checked by resumePreview and by the session
   * callbacks, which finish disposal after a pending open ends.
   */
  public volatile boolean disposed = false;
  /**
   * When true, new sessions open with stabilization off, and setDisableStabilization passes the
   * change to a running session.
   */
  public boolean disableStabilization = false;

  public final Context context;
  /**
   * Facing of the current or next session; it can differ from config, which is why getConfig
   * overlays it.
   */
  public boolean useFrontCamera;
  /**
   * Tracks the lifecycle state; its listener forwards state changes to the caller and routes
   * errors to the retry helper.
   */
  @NonNull public CameraStateHolder stateHolder;
  /**
   * Value restored by resetAECompensationFromNative; it is read in the constructor before any
   * session exists, so it holds getAECompensation's no-session value of 0.
   */
  public float defaultAECompensation;

  public int cameraOrientation = 0;

  /**
   * Passed to each new session and applied again to a running one by
   * setZeroShutterLagIfSupportEnabled.
   */
  public boolean zeroShutterLagIfSupportEnabled;

  /**
   * Set when a close is requested while a session is still opening; onSessionOpened then closes
   * the new session, while startPreviewImpl and onFailure clear the flag.
   */
  public volatile boolean waitForCloseSession;

  // Retries starting the preview after camera errors.
  public CameraRetryHelper mRetryStartPreviewHelper;

  public CameraInitTimeCallback onCameraInitTimeCallback;
  /**
   * Starts as an empty reference, so get() yields null until setFrameMonitor runs.
   */
  public WeakReference<FrameMonitor> frameMonitorWeakReference = new WeakReference<>(null);
  /**
   * API chosen by initCameraApiVersion; replaced after a camera-unit authentication failure.
   */
  public CameraApiVersion cameraApiVersion;
  public DaenerysCaptureEdgeMode edgeMode;
  public EglBase.Context eglContext;

  /**
   * Capability values read from the session in reset() and sent by reportCameraCapability.
   */
  public int maxPreviewFps;
  public boolean isPreviewHdrSupported;
  public boolean isPictureHdrSupported;
  public boolean enableFaceDetectAutoExposure = false;
  /**
   * Sizes cached from the session by resetSize, so the getters answer without touching the
   * session.
   */
  public Resolution previewCropSize;
  public Resolution cameraCaptureSize;

  public Resolution pictureCropSize;
  public Resolution[] previewSizes;
  public Resolution[] recordingSizes;
  public Resolution[] pictureSizes;

  /**
   * First activity passed to setLowLightStrategyEnabled; later calls keep using it and ignore
   * their own activity argument.
   */
  public Activity currentActivity = null;
  /**
   * That activity's window brightness at the moment it was captured, restored when low-light mode
   * is turned off.
   */
  public float defaultScreenBrightness;
  /**
   * When true, every frame is published a second time, tagged with camera index 1.
   */
  public boolean enableSimulateMultiCamera = false;
  public boolean enableDumpDepth = false;

  /**
   * A close already under way returns at once. During opening the close is only deferred through
   * waitForCloseSession, and with no running session the state just drops to idle. Otherwise the
   * session is stopped and released from the retry helper, and the state goes from closing to
   * idle.
   */
  private void closeCameraSession() {
    Log.i(TAG, "closeCameraSession start");
    if (stateHolder.isClosing()) {
      Log.i(TAG, "closeCameraSession end isClosing");
      return;
    }

    if (stateHolder.isOpening()) {
      waitForCloseSession = true;
      Log.i(TAG, "waitForCloseSession = true");
    } else {
      if (currentSession == null || !stateHolder.isRunning()) {
        Log.i(TAG, "no session open.");
        stateHolder.enterIdle();
      } else {
        // Entering closing before stop() makes any close call made while stop() runs return early.
        stateHolder.enterClosing();
        currentSession.stop();
        currentSession = null;
        // Pairs with markCameraInUse in onSessionOpened.
        mRetryStartPreviewHelper.onCameraUnuse();
        stateHolder.enterIdle();
        Log.i(TAG, "stop preview done.");
      }
    }
    Log.i(TAG, "closeCameraSession end");
  }

  @Deprecated
  public static int getNumberOfCameras(Context context) {
    return getNumberOfCameras(context, CameraApiVersion.kAndroidCamera1);
  }

  /**
   * Returns the cached count when already known, and counting with Camera2 that throws
   * IllegalStateException falls back to Camera1. The first positive count is cached for every API
   * version, so a later call with another version returns that same number.
   */
  public static int getNumberOfCameras(Context context, CameraApiVersion apiVersion) {
    if (sCameraNumbers > 0) {
      return sCameraNumbers;
    }
    if (apiVersion == CameraApiVersion.kAndroidCamera2) {
      try {
        sCameraNumbers = Camera2Session.getCameraCount(context);
      } catch (KSCameraSDKException.IllegalStateException e) {
        e.printStackTrace();
        sCameraNumbers = Camera1Session.getCameraCount();
      }
    } else {
      sCameraNumbers = Camera1Session.getCameraCount();
    }
    return sCameraNumbers;
  }

  /**
   * Returns false at the first permission not granted; an empty array yields true.
   */
  private boolean hasPermissionsGranted(final String[] permissions) {

    for (String permission : permissions) {
      if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
        return false;
      }

    }
    return true;
  }

  /**
   * Order matters here: the camera thread exists before the retry helper that posts to it, and the
   * native controller is created before initWithDaenerysCaptureConfig sends it the target fps.
   */
  public CameraControllerImpl(Context context,
                              CameraSettings daenerysCaptureConfig,
                              CameraStateListener stateListener,
                              EglBase.Context eglContext) {
    this.context = context;
    this.disableStabilization = daenerysCaptureConfig.getDisableStabilization();
    this.eglContext = eglContext;
    Log.i(TAG, "CameraControllerImpl disableStabilization: " + disableStabilization);
    HandlerThread handlerThread = new HandlerThread("CameraThread");
    handlerThread.start();
    cameraThreadHandler = new Handler(handlerThread.getLooper());


    // Process.setThreadPriority changes the calling thread, so it is posted in order to affect the
    // camera thread and not the constructing one.
    cameraThreadHandler.post(new Runnable() {
      @Override
      public void run() {
        android.os.Process.setThreadPriority(1);
      }
    });

    // Failed start attempts are reported to stats and the caller's listener; onReady is where a
    // start request becomes an actual open, through startPreviewImpl.
    mRetryStartPreviewHelper = new CameraRetryHelper(
            new CameraRetryHelper.Callback() {
              @Override
              public void onError(ErrorCode errorCode, Exception exception) {
                StatsHolder statsHolder = stats.get();
                if (statsHolder != null) {
                  statsHolder.onOpenCameraFailed(errorCode.getNumber());
                }
                if (stateListener != null) {
                  stateListener.onError(errorCode, exception);
                }
              }

              @Override
              public void onReady() {
                startPreviewImpl();
              }
            }, cameraThreadHandler);

    // An empty reference lets the callbacks call get() safely before setStats supplies a holder.
    this.stats = new WeakReference<>(null);

    nativeCameraController = nativeCreateCameraController();

    // State changes go straight to the caller's listener, but errors go to the retry helper's
    // onPreviewError and not to the caller.
    stateHolder = new CameraStateHolder(new CameraStateListener() {
      @Override
      public void onStateChanged(CameraState oldState, CameraState newState) {
        if (stateListener != null) {
          stateListener.onStateChanged(oldState, newState);
        }
      }

      @Override
      public void onError(ErrorCode errorCode, Exception exception) {
        mRetryStartPreviewHelper.onPreviewError(errorCode, exception);
      }
    });

    initWithDaenerysCaptureConfig(daenerysCaptureConfig);

    defaultAECompensation = getAECompensation();
  }

  /**
   * Runs inline when already on the camera thread, otherwise posts. Running inline keeps nested
   * calls in order: disposeInternal called from inside dispose runs its destroy step and then its
   * quit step at once.
   */
  private void executeOnCameraThread(final Runnable runnable) {
    if (Thread.currentThread() == cameraThreadHandler.getLooper().getThread()) {
      runnable.run();
    } else {
      cameraThreadHandler.post(runnable);
    }
  }

  /**
   * Example: preview entered at t=1000 ms and now is 1600 ms; a duration of 500 gives true and 700
   * gives false. The state time is compared against System.currentTimeMillis, so the duration is
   * in milliseconds.
   */
  public boolean isPreview(long duration) {
    return stateHolder.isPreview()
            && (System.currentTimeMillis() - stateHolder.getStateTime()) > duration;
  }

  @Override
  public boolean onStartCapturePreview() {
    // The recorder may start capturing only while the camera is previewing or already recording.
    return stateHolder.isPreview() || stateHolder.isRecording();
  }

  @Override
  public void onStopCapturePreview() {
    // Empty
  }

  @Override
  public boolean onStartRecordingVideo() {
    // Only preview can move to recording; any other state is refused with false.
    if (stateHolder.isNotPreview()) {
      Log.w(TAG, "Invalid state change.");
      return false;
    } else {
      stateHolder.enterRecording();
      return true;
    }
  }

  @Override
  public void onStopRecordingVideo() {
    // Leaving recording returns to preview; a stop outside recording only logs.
    if (!stateHolder.isRecording()) {
      Log.w(TAG, "Invalid state change.");
    } else {
      stateHolder.returnToPreview();
    }
  }


  public void initWithDaenerysCaptureConfig(
          CameraSettings daenerysCaptureConfig) {

    // deep copy.
    config = CameraSettings.newBuilder(daenerysCaptureConfig).build();

    // If either preview dimension is 0, both are taken from the default config; for example 0x1280
    // becomes the default width and height.
    if (config.getPreviewWidth() == 0 || config.getPreviewHeight() == 0) {
      CameraSettings defaultCaptureConfig =
              DaenerysConfigBuilder.defaultCaptureConfigBuilder().build();
      CameraSettings.CameraSettingsBuilder builder = config.toBuilder();
      builder.setPreviewWidth(defaultCaptureConfig.getPreviewWidth());
      builder.setPreviewHeight(defaultCaptureConfig.getPreviewHeight());
      config = builder.build();
    }
    // Resolved with retry allowed; the camera count and the recording hints below depend on the
    // result.
    cameraApiVersion = initCameraApiVersion(true);
    int cameraNumbers = getNumberOfCameras(context, cameraApiVersion);
    useFrontCamera = config.getUseFrontCamera();
    if (cameraNumbers < 2) { // Fewer than two cameras
      useFrontCamera = false;
    }
    // The request's fields as ResolutionSelector reads them: previewSize is the size the camera
    // captures, pictureSize the preview asked for, frameRate and quality its longest and shortest
    // edge, videoSize the picture size.
    resolutionRequest = new camera.output.CaptureSettings();
    resolutionRequest.previewSize = new Resolution(config.getCaptureWidth(), config.getCaptureHeight());
    resolutionRequest.pictureSize =
            new Resolution(config.getPreviewWidth(), config.getPreviewHeight());
    resolutionRequest.frameRate = config.getVideoWidth();
    resolutionRequest.quality = config.getVideoHeight();
    resolutionRequest.mirrored = true;

    resolutionRequest.videoSize = new Resolution(config.getPictureWidth(), config.getPictureHeight());

    // The native controller learns the target fps before any session opens.
    nativeUpdateTargetFps(nativeCameraController, config.getFrameRate());
    enableFaceDetectAutoExposure = config.getFaceDetectAutoExposure();

    // With any API other than Camera1, both hint flags end up false whatever config asks.
    recordingHintEnabledForFrontCamera = config.getRecordingHintForFrontCamera()
            && (cameraApiVersion == CameraApiVersion.kAndroidCamera1);
    recordingHintEnabledForBackCamera = config.getRecordingHintForBackCamera()
            && (cameraApiVersion == CameraApiVersion.kAndroidCamera1);
    targetMinFps = config.getMinFrameRate();
    targetFps = config.getFrameRate();

    // Adaptation starts again from the configured rate.
    adaptedFrameRate = config.getFrameRate();
    enableHdr = config.getEnableHdr();

    edgeMode = config.getEdgeMode();

    disableStabilization = config.getDisableStabilization();
    Log.i(TAG, "initWithDaenerysCaptureConfig disableStabilization: " + disableStabilization);

    zeroShutterLagIfSupportEnabled = config.getZeroShutterLagIfSupportEnabled();

    // This only ever turns the static flag on, so a config that no longer asks for it cannot
    // re-enable adaptation that is already off.
    if (!disableSetAdaptedCameraFps) {
      disableSetAdaptedCameraFps = config.getDisableSetAdaptedCameraFps() ||
              DeviceListMatcher.isDeviceListed(DeviceModelList.models);
    }
    Log.i(TAG, "videoStabilizationMode = " + getStabilizationMode());
  }

  /**
   * An unavailable CameraKit or camera-unit choice falls back to auto, and auto is resolved by
   * CameraUtils.getCameraApiVersion; explicit Camera1 or Camera2 pass through unchanged. withRetry
   * goes to the camera-unit availability check, and onFailure passes false after an authentication
   * failure.
   */
  private CameraApiVersion initCameraApiVersion(boolean withRetry) {
    CameraApiVersion apiVersion = config.getApiVersion();
    if (apiVersion == CameraApiVersion.kAndroidCameraKit &&
            !CameraKitVideoMode.isCameraKitAvailable(context)) {
      apiVersion = CameraApiVersion.kAndroidCameraAuto;
    }
    if (apiVersion == CameraApiVersion.kAndroidCameraUnit &&
            !CameraUnitVideoMode.isCameraUnitAvailable(context, withRetry)) {
      apiVersion = CameraApiVersion.kAndroidCameraAuto;
    }
    if (apiVersion == CameraApiVersion.kAndroidCameraAuto) {
      apiVersion = CameraUtils.getCameraApiVersion(context);
    }
    Log.i(TAG, "initCameraApiVersion apiVersion = " + apiVersion);
    return apiVersion;
  }

  /**
   * Needs a non-null currentSession, which both callers ensure. It applies face-detect auto
   * exposure again (posted to the camera thread) and resets the reported stabilization type and
   * zoom for the new session.
   */
  private void initCameraParametersAfterCameraOpened() {
    setAFAEAutoMode(this.enableFaceDetectAutoExposure);
    Log.i(TAG, "initCameraParametersAfterCameraOpened "
            + "getVideoStabilizationType = "
            + currentSession.getStabilizationType());
    StatsHolder statsHolder = this.stats.get();
    if (statsHolder != null) {
      statsHolder.setVideoStabilizationType(currentSession.getStabilizationType());
      statsHolder.setZoom(1.0f);
    }
  }

  /**
   * While a session is opening, the close is only deferred, so destruction waits until
   * onSessionOpened or onFailure sees disposed and calls disposeInternal; in any other state
   * disposal completes at once.
   */
  @Override
  public void dispose() {
    Log.i(TAG, "disposing");
    executeOnCameraThread(new Runnable() {
      @Override
      public void run() {
        disposed = true;
        // close camera firstly.
        if (stateHolder.isOpening()) {
          Log.i(TAG, "Current stateHolder state: " + stateHolder.getState());
          closeCameraSession();
        } else {
          disposeInternal();
        }
      }
    });
  }

  private void disposeInternal() {
    Log.i(TAG, "DisposeInternal");
    executeOnCameraThread(new Runnable() {
      @Override
      public void run() {
        // Any non-idle session is closed before the native controller is destroyed.
        if (!stateHolder.isIdle()) {
          closeCameraSession();
        }
        nativeDestroyCameraController(nativeCameraController);
        nativeCameraController = 0;
      }
    });
    // Quitting the looper ends the camera thread; Looper.quit drops messages still queued, so
    // posted requests that have not run yet are discarded.
    executeOnCameraThread((new Runnable() {
      @Override
      public void run() {
        cameraThreadHandler.getLooper().quit();
      }
    }));
    Log.i(TAG, "dispose end");
  }

  private boolean isRecordingHintEnabled() {
    if (isFrontCamera()) {
      return recordingHintEnabledForFrontCamera;
    } else {
      return recordingHintEnabledForBackCamera;
    }
  }

  /**
   * Frame callback shared by every session this controller opens.
   */
  public CameraSession.FrameCallback dataListener = new CameraSession.FrameCallback() {
    @Override
    public void onFrameAvailable(@NonNull CameraSession session, @NonNull VideoFrame mediaFrame) {
      // Frames from a session that is no longer current, such as the old one during a camera
      // switch, are dropped, and their textureNotUsedRunnable runs so the texture is marked
      // unused.
      if (session != currentSession) {
        if (mediaFrame.textureNotUsedRunnable != null) {
          mediaFrame.textureNotUsedRunnable.run();
        }
        Log.d(TAG, "on byte buffer frame from another session.");
        return;
      }
      // With no sinks the frame is dropped the same way.
      if (!hasSinks()) {
        if (mediaFrame.textureNotUsedRunnable != null) {
          mediaFrame.textureNotUsedRunnable.run();
        }
        return;
      }

      publishMediaFrame(mediaFrame);
      // The same frame object is published again after its camera index is set to 1.
      if (enableSimulateMultiCamera) {
        mediaFrame.attributes.setCameraIndex(1);
        publishMediaFrame(mediaFrame);
      }
    }

    @Override
    public void onFrameError(ErrorCode errorCode, int extra) {
      if (stats == null) {
        return;
      }
      StatsHolder statsHolder = stats.get();
      if (statsHolder != null) {
        statsHolder.reportCameraFunctionFailed(errorCode, extra);
      }
    }
  };

  /**
   * Stabilization mode for the facing that useFrontCamera selects.
   */
  private DaenerysCaptureStabilizationMode getStabilizationMode() {
    return useFrontCamera ? config.getFrontStabilizationMode()
            : config.getBackStabilizationMode();
  }

  /**
   * Enters opening and asks the factory for a session; the result arrives later through
   * SessionListener. Called from startPreviewImpl while idle and from switchCamera while running,
   * and in the second case currentSession is still the old session when it is passed to the
   * factory.
   */
  private void openCameraSession() {
    Log.i(TAG, "openCameraSession start");
    stateHolder.enterOpening();
    // Each new session starts without an adapted rate.
    adaptedFrameRate = targetFps;
    Log.i(TAG, "createCameraSession");
    final DaenerysCaptureStabilizationMode stabilizationMode = getStabilizationMode();
    boolean videoStabilizationEnabledIfSupport = !disableStabilization;
    Log.i(TAG, "videoStabilizationEnabledIfSupport: "
            + videoStabilizationEnabledIfSupport);
    // The stream type follows the facing: the front camera uses the capture stream type and the
    // back camera the preview stream type.
    CameraConfig cameraConfig =
            new CameraConfig(useFrontCamera,
                    config.getBlinkDetection(),
                    targetFps,
                    targetMinFps,
                    videoStabilizationEnabledIfSupport,
                    isRecordingHintEnabled(),
                    zeroShutterLagIfSupportEnabled,
                    useFrontCamera ? config.getCaptureStreamType() :
                            config.getPreviewStreamType(),
                    stabilizationMode,
                    isAdaptedCameraFpsSupportCustomRange(),
                    enableHdr,
                    config.getManualFocus(),
                    config.getManualWhiteBalance(),
                    config.getDepthEnabled(),
                    edgeMode,
                    config.getNightMode(),
                    enableDumpDepth,
                    this.eglContext,
                    config.getHdrPlus(),
                    config.getLowPowerMode());
    CameraSessionFactory.createSession(cameraApiVersion,
            currentSession, context.getApplicationContext(),
            this.new SessionListener(), dataListener, resolutionRequest, cameraConfig);
    Log.d(TAG, "openCameraSession end");
  }

  @Override
  public CameraApiVersion getCameraApiVersion() {
    return cameraApiVersion;
  }

  /**
   * Returns a new copy carrying the actual facing, which can differ from config after switchCamera
   * or on a device with fewer than two cameras.
   */
  @Override
  public CameraSettings getConfig() {
    CameraSettings.CameraSettingsBuilder builder = config.toBuilder();
    builder.setUseFrontCamera(useFrontCamera);
    return builder.build();
  }

  public long getNativeCameraController() {
    return nativeCameraController;
  }

  /**
   * Only a Camera1 session exposes an android.hardware.Camera; other sessions, or no session, give
   * null.
   */
  public Camera getCamera() {
    if (currentSession != null && currentSession instanceof Camera1Session) {
      return ((Camera1Session) currentSession).getCamera();
    }
    return null;
  }

  /**
   * The monitor is applied now if a session exists, and onSessionOpened applies it to each new
   * session.
   */
  public void setFrameMonitor(FrameMonitor frameMonitor) {
    frameMonitorWeakReference = new WeakReference<>(frameMonitor);
    if (currentSession != null) {
      currentSession.setFrameMonitor(frameMonitorWeakReference.get());
    }
  }

  /**
   * Read only when a session is opened, so it affects the next session.
   */
  public void enableDumpDepth() {
    enableDumpDepth = true;
  }

  /**
   * True unless CameraCompat marks custom fps ranges as unsupported.
   */
  private boolean isAdaptedCameraFpsSupportCustomRange() {
    return !CameraCompat.isCustomFpsRangeUnsupported();
  }

  /**
   * Receives the asynchronous outcome of openCameraSession and updates the controller's session,
   * its state, and any deferred close or disposal.
   */
  public class SessionListener implements CameraSession.SessionCallback {
    @Override
    public void onTimeMeasured(long invokeOpenCameraTime,
                                     long createVideoCaptureTime) {
      Log.i(TAG, "onReceivedFirstFrame");
      if (onCameraInitTimeCallback != null) {
        onCameraInitTimeCallback.onPhaseTimed(invokeOpenCameraTime, createVideoCaptureTime);
      }
    }

    @Override
    public void onSessionOpened(@NonNull CameraSession session) {
      Log.i(TAG, "create session successfully. ");
      currentSession = session;
      if (currentSession != null) {
        currentSession.setFrameMonitor(frameMonitorWeakReference.get());
      }
      reset();
      initCameraParametersAfterCameraOpened();
      mRetryStartPreviewHelper.markCameraInUse();
      stateHolder.resumePreview();
      if (currentSession != null && currentSession instanceof Camera2Session) {
        StatsHolder statsHolder = stats.get();
        if (statsHolder != null) {
          statsHolder.setCameraFocalLengths(((Camera2Session) currentSession).describeFocalLengths());
        }
      }
      if (waitForCloseSession) {
        Log.i(TAG, "waitForCloseSession execute closeCameraSession");
        waitForCloseSession = false;
        closeCameraSession();
      }
      reportCameraCapability();
      if (disposed) {
        disposeInternal();
      }
    }

    @Override
    public void onStarted() {
      if (currentSession == null || !stateHolder.isPreview()) {
        return;
      }
      initCameraParametersAfterCameraOpened();
    }

    @Override
    public void onFailure(@NonNull CameraSession.FailureType failureType,
                          ErrorCode errorCode, Exception exception) {
      Log.e(TAG, "Create session failure.");
      currentSession = null;
      waitForCloseSession = false;
      // Camera unit authentication failed, pick the api version again
      if (errorCode == ErrorCode.CAMERA_UNIT_AUTHENTICATION_FAILED) {
        cameraApiVersion = initCameraApiVersion(false);
        CameraUnitVideoMode.onAuthenticationFailed();
      }

      stateHolder.onFailure(failureType, errorCode, exception);
      if (disposed) {
        disposeInternal();
      }
    }

    @Override
    public void onPrepareOpen(long timeElapsed) {
      Log.i(TAG, "onPrepareOpen");
      if (stateHolder != null) {
        // Start 'open' phase here.
        stateHolder.enterOpening();
      }
      if (onCameraInitTimeCallback != null) {
        onCameraInitTimeCallback.onTotalTimed(timeElapsed);
      }
    }
  }

  @Override
  public void resumePreview() {
    Log.i(TAG, "resumePreview");
    cameraThreadHandler.post(new Runnable() {
      @Override
      public void run() {
        if (disposed) {
          return;
        }

        if (currentSession == null || !stateHolder.isRunning()) {
          mRetryStartPreviewHelper.startPreview();
        }
      }
    });
  }

  @Override
  public void resumePreview(boolean useFrontCamera) {
    Log.i(TAG, "resumePreview useFrontCamera = " + useFrontCamera);
    cameraThreadHandler.post(new Runnable() {
      @Override
      public void run() {
        if (currentSession == null || !stateHolder.isRunning()) {
          CameraControllerImpl.this.useFrontCamera = useFrontCamera;
          mRetryStartPreviewHelper.startPreview();
        }
      }
    });
  }

  /**
   * Always posts, even from the camera thread. When idle, it pushes status to stats and opens a
   * new session. When opening, it cancels a deferred close, so a stop followed by a start during
   * an open keeps that session; any other state only logs.
   */
  public void startPreviewImpl() {
    Log.i(TAG, "startPreviewImpl");
    cameraThreadHandler.post(new Runnable() {
      @Override
      public void run() {
        Log.i(TAG, "startPreviewImpl in cameraThreadHandler");
        if (stateHolder.isIdle()) {
          updateStatsCameraStatus();
          StatsHolder stats = CameraControllerImpl.this.stats.get();
          if (stats != null) {
            stats.startPreview();
          }
          openCameraSession();
        } else if (stateHolder.isOpening()) {
          waitForCloseSession = false;
          Log.d(TAG, "waitForCloseSession = false");
        } else {
          Log.w(TAG, "Invalid camera state change.");
        }
      }
    });
  }

  @Override
  public void stopPreview() {
    Log.i(TAG, "stopPreview");
    // Retries are stopped before the close; from idle nothing more is done.
    cameraThreadHandler.post(new Runnable() {
      @Override
      public void run() {
        mRetryStartPreviewHelper.stopRetry();
        Log.i(TAG, "stop preview. in cameraThreadHandler");
        if (stateHolder.isIdle()) {
          return;
        }
        StatsHolder stats = CameraControllerImpl.this.stats.get();
        if (stats != null) {
          stats.stopPreview();
        }
        closeCameraSession();
      }
    });
  }

  /**
   * Restores defaultAECompensation through the posted setter, so it takes effect only on a running
   * session.
   */
  public void resetAECompensationFromNative() {
    setAECompensation(defaultAECompensation);
  }

  /**
   * Skips reporting until reset() has cached preview sizes and while no session exists; the sizes
   * are reported as their toString text.
   */
  private void reportCameraCapability() {
    if (previewSizes == null || previewSizes.length == 0 || currentSession == null) {
      return;
    }
    StatsHolder statsHolder = stats.get();
    if (statsHolder != null) {
      List<String> previewSizes2 = new ArrayList<>();
      for (int i = 0; i < previewSizes.length; i++) {
        previewSizes2.add(previewSizes[i].toString());
      }
      CameraCapability.CameraCapabilityBuilder builder = CameraCapability.newBuilder();
      builder.setApiVersion(cameraApiVersion.getNumber());
      builder.setRecording(currentSession.isRecording());
      builder.setPreviewSizes(previewSizes2);
      builder.setMaxPreviewFps(maxPreviewFps);
      builder.setPictureHdrSupported(isPictureHdrSupported);
      builder.setPreviewHdrSupported(isPreviewHdrSupported);

      statsHolder.reportCameraCapability(builder.build());
    }
  }

  /**
   * The returned handle is kept in nativeCameraController for the other native calls.
   */
  private native long nativeCreateCameraController();

  private native void nativeDestroyCameraController(long nativeCameraController);

  private native void nativeUpdateTargetFps(long nativeCameraController, int targetFps);

  @Override
  public float getZoom() {
    if (currentSession != null) {
      return currentSession.getZoomController().getZoom();
    }

    return 1.0f;
  }

  @Override
  public void setCaptureDeviceType(final CaptureDeviceType captureDeviceType) {
    Log.i(TAG, "setCaptureDeviceType: " + captureDeviceType);
    cameraThreadHandler.post(new Runnable() {
      @Override
      public void run() {
        if (currentSession != null && stateHolder.isRunning()) {
          currentSession.setCaptureDeviceType(captureDeviceType);
        }
      }
    });
  }

  /**
   * The first activity passed in is kept together with its brightness, and later calls reuse it.
   * Super-low-light sets full brightness 1.0, otherwise the saved value is restored. Returns false
   * only while no activity is held.
   */
  @Override
  public boolean setLowLightStrategyEnabled(Activity newActivity, boolean isSuperLowLight) {
    if (currentActivity == null) {
      currentActivity = newActivity;
      defaultScreenBrightness = getDefaultScreenBrightness();
    }
    if (isSuperLowLight) {
      return setScreenBrightness(1.0f);
    } else {
      return setScreenBrightness(defaultScreenBrightness);
    }
  }

  public void setEnableSimulateMultiCamera(boolean enable) {
    this.enableSimulateMultiCamera = enable;
  }

  /**
   * A negative window screenBrightness means no override, so restoring it hands brightness back to
   * the system; without an activity 1.0 is returned.
   */
  private float getDefaultScreenBrightness() {
    if (currentActivity != null) {
      return currentActivity.getWindow().getAttributes().screenBrightness;
    }
    return 1.0f;
  }

  private boolean setScreenBrightness(float brightness) {
    if (currentActivity != null) {
      WindowManager.LayoutParams lp = currentActivity.getWindow().getAttributes();
      lp.screenBrightness = brightness;
      currentActivity.getWindow().setAttributes(lp);
      return true;
    }
    return false;
  }

  /**
   * Exposure step from the session's AF/AE controller, or 0 without a session.
   */
  @Override
  public float getExposureValueStep() {
    if (currentSession != null) {
      return currentSession.getAFAEController().getExposureValueStep();
    }
    return 0;
  }

  /**
   * focalLength, horizontalViewAngle and cameraOrientation are cached by reset() when a session
   * opens.
   */
  @Override
  public float getFocalLength() {
    return this.focalLength;
  }

  @Override
  public float getHorizontalViewAngle() {
    return this.horizontalViewAngle;
  }

  @Override
  public int getCameraOrientation() {
    return this.cameraOrientation;
  }

  /**
   * Without a session the built-in wide-angle type is reported.
   */
  @Override
  public CaptureDeviceType getCaptureDeviceType() {
    if (currentSession != null) {
      return currentSession.getCaptureDeviceType();
    }
    return CaptureDeviceType.kCaptureDeviceTypeBuiltInWideAngleCamera;
  }

  @Override
  public Resolution[] getPreviewSizes() {
    return previewSizes;
  }

  @Override
  public Resolution[] getRecordingSizes() {
    return recordingSizes;
  }

  @Override
  public Resolution[] getPictureSizes() {
    return pictureSizes;
  }

  @Override
  public Resolution getPreviewSize() {
    return previewCropSize;
  }

  @Override
  public Resolution getCameraCaptureSize() {
    return cameraCaptureSize;
  }

  @Override
  public Resolution getPictureSize() {
    return pictureCropSize;
  }

  /**
   * Needs currentSession; it copies all six sizes so the getters match the session until the next
   * open or resolution update.
   */
  private void resetSize() {
    this.previewCropSize = currentSession.getPreviewCropSize();
    this.cameraCaptureSize = currentSession.getCaptureSize();
    this.pictureCropSize = currentSession.getPictureSize();
    this.previewSizes = currentSession.getPreviewSizes();
    this.recordingSizes = currentSession.getRecordingSizes();
    this.pictureSizes = currentSession.getPictureSizes();
  }

  /**
   * Refused when the cached count shows one camera or none. On the camera thread it also needs a
   * running state and a different facing; it then reopens through openCameraSession without first
   * closing the current session, and dataListener drops the old session's frames once the new one
   * is current.
   */
  @Override
  public void switchCamera(final boolean switchToFrontCamera) {
    Log.i(TAG, "switchCamera start");
    if (getNumberOfCameras(context, cameraApiVersion) <= 1) {
      Log.w(TAG, "This device only has one camera!");
      return;
    }
    cameraThreadHandler.post(new Runnable() {
      @Override
      public void run() {
        if (stateHolder.isIdle() || stateHolder.isClosing() || stateHolder.isOpening()) {
          Log.w(TAG, "Invalid state to call switch camera. "
                  + "state: " + stateHolder.getState());
          return;
        }
        if (useFrontCamera == switchToFrontCamera) {
          return;
        }
        useFrontCamera = switchToFrontCamera;
        updateStatsCameraStatus();
        openCameraSession();
        Log.i(TAG, "switchCamera end");
      }
    });
  }

  @Override
  public void takePicture(final PictureCallback pictureCallback) {
    takePicture(pictureCallback, false);
  }

  @Override
  public void takePicture(final PictureCallback pictureCallback, final boolean mute) {
    Log.i(TAG, "takePicture, mute : " + mute);
    cameraThreadHandler.post(new Runnable() {
      @Override
      public void run() {
        if (currentSession == null || !stateHolder.isRunning()) {
          return;
        }
        currentSession.takePicture(pictureCallback, mute);
        stateHolder.enterPreview();
        stateHolder.notifyStateChanged();
      }
    });
  }

  @Override
  public void setZoom(final float zoom) {
    Log.d(TAG, "Set zoom: " + zoom);
    cameraThreadHandler.post(new Runnable() {
      @Override
      public void run() {
        if (currentSession != null && stateHolder.isRunning()) {
          currentSession.getZoomController().setZoom(zoom);
          stateHolder.notifyStateChanged();
          StatsHolder stats = CameraControllerImpl.this.stats.get();
          if (stats != null) {
            stats.setZoom(getZoom());
          }
        }
      }
    });
  }

  @Override
  public void setZoom(final int zoom) {
    cameraThreadHandler.post(new Runnable() {
      @Override
      public void run() {
        if (currentSession != null && stateHolder.isRunning()) {
          currentSession.getZoomController().setZoom(zoom);
          stateHolder.notifyStateChanged();
        }
      }
    });
  }

  @Override
  public void reset() {
    currentSession.getAFAEController().reset();
    currentSession.getZoomController().reset();
    currentSession.getFlashController().reset();
    this.horizontalViewAngle = currentSession.getHorizontalViewAngle();
    this.focalLength = currentSession.getFocalLength();
    this.cameraOrientation = currentSession.getSensorOrientation();


    //HDR support
    this.maxPreviewFps = currentSession.getMaxPreviewFps();
    this.isPictureHdrSupported = currentSession.isPictureHdrSupported();
    this.isPreviewHdrSupported = currentSession.isPreviewHdrSupported();
    resetSize();
  }

  /**
   * Without a session the zoom range is reported as 1.0 to 1.0, with 0 steps and no zoom support.
   */
  @Override
  public float getMaxZoom() {
    if (currentSession != null) {
      return currentSession.getZoomController().getMaxZoom();
    }

    return 1.0f;
  }

  @Override
  public int getMaxZoomSteps() {
    if (currentSession != null) {
      return currentSession.getZoomController().getMaxZoomSteps();
    }
    return 0;
  }

  @Override
  public boolean isZoomSupported() {
    if (currentSession != null) {
      return currentSession.getZoomController().isZoomSupported();
    }
    return false;
  }

  @Override
  public float getMinZoom() {
    if (currentSession != null) {
      return currentSession.getZoomController().getMinZoom();
    }

    return 1.0f;
  }

  /**
   * Logs only the first rectangle, or an empty Rect when none is given; the regions apply only to
   * a running session.
   */
  @Override
  public void setAFAEMeteringRegions(final Rect[] rect,
                                     final int[] mode,
                                     int maxRegions,
                                     int maxWeight,
                                     DisplayLayout displayLayout) {
    Log.d(TAG, "setAFAEMeteringRegions "
            + "rect: " + ((rect != null && rect.length > 0) ? rect[0] : new Rect(0, 0, 0, 0)));
    cameraThreadHandler.post(new Runnable() {
      @Override
      public void run() {
        if (currentSession != null && stateHolder.isRunning()) {
          currentSession.getAFAEController().setAFAEMeteringRegions(rect, mode, maxRegions,
                  maxWeight, displayLayout);
          stateHolder.notifyStateChanged();
        }
      }
    });
  }

  @Override
  public void setAFAETapMode() {
    cameraThreadHandler.post(new Runnable() {
      @Override
      public void run() {
        if (currentSession != null && stateHolder.isRunning()) {
          currentSession.getAFAEController().setAFAETapMode();
          stateHolder.notifyStateChanged();
        }
      }
    });
  }

  @Override
  public void setAWBMode(WhiteBalanceMode awbMode) {
    Log.w(TAG, "setAWBMode API is not implemented yet");
  }

  /**
   * Each call takes one fallback step, tried in this order. Face detection already on means no
   * change and no stats. Camera2 with manual white balance turns that off. A picture width of at
   * most 1080 turns face detection on, and any wider picture drops to 1080x1920. Example on
   * Camera1 starting at width 2160: the first call sets 1080x1920, the second enables face
   * detection, the third changes nothing.
   */
  @Override
  public void fallbackPictureCaptureConfig(final PictureInfo info) {
    boolean enabled = true;
    boolean needUpdate = false;
    if (config.getFaceDetection()) {
      enabled = false;
    } else if (cameraApiVersion == CameraApiVersion.kAndroidCamera2 && config.getManualWhiteBalance()) {
      CameraSettings.CameraSettingsBuilder builder = config.toBuilder();
      builder.setManualWhiteBalance(false);
      config = builder.build();
      needUpdate = true;
    } else if (config.getPictureWidth() <= 1080) {
      CameraSettings.CameraSettingsBuilder builder2 = config.toBuilder();
      builder2.setFaceDetection(true);
      config = builder2.build();
    } else {
      // Fall back to a smaller picture size.
      CameraSettings.CameraSettingsBuilder builder1 = config.toBuilder();
      builder1.setPictureWidth(1080);
      builder1.setPictureHeight(1920);
      config = builder1.build();
      needUpdate = true;
    }
    // Only the white-balance and size steps send the new picture config to the session, which
    // reads config when the runnable runs.
    if (needUpdate) {
      executeOnCameraThread(new Runnable() {
        @Override
        public void run() {
          if (currentSession != null) {
            currentSession.updatePictureConfig(
                    config.getPictureWidth(), config.getPictureHeight(),
                    config.getManualWhiteBalance());
          }
        }
      });
    }
    // Stats are reported for every step except the face-detection-already-on case.
    if (enabled) {
      final boolean finalEnabled = enabled;
      executeOnCameraThread(new Runnable() {
        @Override
        public void run() {
          StatsHolder stats = CameraControllerImpl.this.stats.get();
          if (finalEnabled && stats != null && info != null) {
            stats.reportTakePictureStats(info);
          }
        }
      });
    }
  }

  /**
   * The flag is stored at once so new sessions pick it up; the session gets auto mode only when
   * the flag is set and the current camera is the front one.
   */
  @Override
  public void setAFAEAutoMode(boolean enable) {
    this.enableFaceDetectAutoExposure = enable;
    cameraThreadHandler.post(new Runnable() {
      @Override
      public void run() {
        if (currentSession != null && stateHolder.isRunning()) {
          currentSession.getAFAEController().setAFAEAutoMode(enableFaceDetectAutoExposure &&
                  isFrontCamera());
          stateHolder.notifyStateChanged();
        }
      }
    });
  }

  /**
   * Pushes facing, API, recording hint, effective HDR and zoom 1.0 to stats, and marks preview
   * started when the state is neither idle nor closing.
   */
  private void updateStatsCameraStatus() {
    StatsHolder statsHolder = stats.get();
    if (statsHolder != null) {
      statsHolder.switchCamera(useFrontCamera);
      statsHolder.setCameraApiVersion(cameraApiVersion.getNumber());
      statsHolder.setRecordingHint(isRecordingHintEnabled());
      statsHolder.setEnableHdr(getEnableHdr());
      statsHolder.setZoom(1.0f);
      if (!stateHolder.isIdle() && !stateHolder.isClosing()) {
        statsHolder.startPreview();
      }
      if (currentSession != null && currentSession instanceof Camera2Session) {
        statsHolder.setCameraFocalLengths(((Camera2Session) currentSession).describeFocalLengths());
      }
    }
  }

  /**
   * Stores the mode per facing even when that camera is not active, and returns early when the
   * mode is already stored. It is applied only when it is for the current facing, and only to a
   * running session.
   */
  @Override
  public void setVideoStabilizationMode(DaenerysCaptureStabilizationMode stabilizationMode,
                                        boolean isFront) {
    Log.e(TAG, "Set video stabilization mode: " + stabilizationMode + ", isFront: "
            + isFront);
    if (isFront) {
      if (config.getFrontStabilizationMode() == stabilizationMode) {
        return;
      }
      CameraSettings.CameraSettingsBuilder builder = config.toBuilder();
      builder.setFrontStabilizationMode(stabilizationMode);
      config = builder.build();
    } else {
      if (config.getBackStabilizationMode() == stabilizationMode) {
        return;
      }
      CameraSettings.CameraSettingsBuilder builder = config.toBuilder();
      builder.setBackStabilizationMode(stabilizationMode);
      config = builder.build();
    }
    if (isFront != isFrontCamera()) {
      return;
    }
    final DaenerysCaptureStabilizationMode stabilizationMode1 = stabilizationMode;
    final boolean isFront1 = isFront;
    this.cameraThreadHandler.post(new Runnable() {
      @Override
      public void run() {
        if (currentSession != null && stateHolder.isRunning()) {
          currentSession.setVideoStabilizationMode(
                  stabilizationMode1, isFront1);
          if (currentSession == null) {
            Log.e(TAG,
                    "setVideoStabilizationMode error, currentSession == null");
            return;
          }
          StatsHolder statsHolder = stats.get();
          if (statsHolder != null) {
            statsHolder.setVideoStabilizationType(
                    currentSession.getStabilizationType());
          }
          stateHolder.notifyStateChanged();
        }
      }
    });
  }

  /**
   * Stored for future opens; a running session is told to enable or disable stabilization, and the
   * resulting type goes to stats.
   */
  @Override
  public void setDisableStabilization(boolean disableStabilization) {
    Log.i(TAG, "setDisableStabilization: " + disableStabilization);
    if (this.disableStabilization == disableStabilization) {
      return;
    }
    this.disableStabilization = disableStabilization;
    final boolean stabilizationDisabled = disableStabilization;
    cameraThreadHandler.post(new Runnable() {
      @Override
      public void run() {
        if (currentSession == null || !stateHolder.isRunning()) {
          return;
        }
        currentSession.enableVideoStabilizationIfSupport(!stabilizationDisabled);
        if (currentSession == null) {
          Log.e(TAG,
                  "enableVideoStabilizationIfSupport error, currentSession == null");
          return;
        }
        Log.i(TAG, "setCaptureStabilizationMode "
                + "getVideoStabilizationType = "
                + currentSession.getStabilizationType());
        StatsHolder statsHolder = stats.get();
        if (statsHolder != null) {
          statsHolder.setVideoStabilizationType(currentSession.getStabilizationType());
        }
        stateHolder.notifyStateChanged();
      }
    });
  }

  /**
   * HDR is effective only when it is requested, the camera is the front one, and the API is
   * CameraKit; for example, HDR requested on the back camera reads false.
   */
  @Override
  public boolean getEnableHdr() {
    return this.enableHdr && this.useFrontCamera
            && this.cameraApiVersion == CameraApiVersion.kAndroidCameraKit;
  }

  /**
   * The flag is written on the camera thread; the session and stats get the effective value and
   * not the raw request.
   */
  @Override
  public void setEnableHdr(final boolean enableHdr) {
    cameraThreadHandler.post(new Runnable() {
      @Override
      public void run() {
        CameraControllerImpl.this.enableHdr = enableHdr;
        if (currentSession != null) {
          currentSession.setEnableHdr(CameraControllerImpl.this.getEnableHdr());
        }
        StatsHolder statsHolder = CameraControllerImpl.this.stats.get();
        if (statsHolder != null) {
          statsHolder.setEnableHdr(CameraControllerImpl.this.getEnableHdr());
        }
      }
    });
  }

  /**
   * Applied only in preview; during recording or any other state the request is dropped.
   */
  @Override
  public void updatePreviewResolution(final Resolution resolution) {
    executeOnCameraThread(new Runnable() {
      @Override
      public void run() {
        if (stateHolder.isPreview()) {
          currentSession.setPreviewSize(resolution);
        }
      }
    });
  }

  /**
   * Accepted only if the state is idle when the post runs; otherwise it is dropped with an error
   * log.
   */
  @Override
  public void updateDaenerysCaptureConfig(final CameraSettings daenerysCaptureConfig) {
    Log.i(TAG, "updateDaenerysCaptureConfig");
    cameraThreadHandler.post(new Runnable() {
      @Override
      public void run() {
        if (!stateHolder.isIdle()) {
          Log.e(TAG, "updateDaenerysCaptureConfig stateHolder is not Idle");
          return;
        }
        initWithDaenerysCaptureConfig(daenerysCaptureConfig);
      }
    });
  }

  /**
   * config changes at once on the caller's thread, but the session is updated only in preview,
   * after which the cached sizes are refreshed from it.
   */
  @Override
  public void updateResolutionCaptureConfig(
          final int previewWidth,
          final int previewHeight,
          final int videoWidth) {
    CameraSettings.CameraSettingsBuilder builder = config.toBuilder();
    builder.setPreviewWidth(previewWidth);
    builder.setPreviewHeight(previewHeight);
    builder.setVideoWidth(videoWidth);
    config = builder.build();
    executeOnCameraThread(new Runnable() {
      @Override
      public void run() {
        if (stateHolder.isPreview()) {
          currentSession.updateCaptureConfig(config.getPreviewWidth(),
                  config.getPreviewHeight(),
                  config.getVideoWidth());
          if (currentSession != null) {
            resetSize();
          }
        }
      }
    });
  }

  @Override
  public void updateCaptureImageStats(CaptureSettings captureSettings) {
    StatsHolder stats = CameraControllerImpl.this.stats.get();
    if (stats != null) {
      stats.captureImageFinish(captureSettings);
    }
  }

  /**
   * The targets, the adapted rate and the native fps are updated in every state; a running session
   * that rejects the range is reported with fpsTarget as the detail.
   */
  @Override
  public void updateFps(final int minFpsTarget, final int fpsTarget) {
    cameraThreadHandler.post(new Runnable() {
      @Override
      public void run() {
        targetMinFps = minFpsTarget;
        targetFps = fpsTarget;
        adaptedFrameRate = fpsTarget;
        nativeUpdateTargetFps(nativeCameraController, fpsTarget);
        if (currentSession != null && stateHolder.isRunning() &&
                !currentSession.updateFps(minFpsTarget, fpsTarget)) {
          Log.e(TAG, "updateFps error");
          StatsHolder statsHolder = stats.get();
          if (statsHolder != null) {
            statsHolder.reportCameraFunctionFailed(ErrorCode.CAMERA_SET_ADAPTED_CAMERA_FPS_FAILED, fpsTarget);
          }
        }
      }
    });
  }

  /**
   * False without a session.
   */
  public boolean supportTakePicture() {
    return currentSession != null && currentSession.supportTakePicture();
  }

  @Override
  public void setOnCameraInitTimeCallback(CameraInitTimeCallback onCameraInitTimeCallback) {
    this.onCameraInitTimeCallback = onCameraInitTimeCallback;
  }

  @Override
  public boolean isFrontCamera() {
    return useFrontCamera;
  }

  /**
   * The AE range and value read 0 without a session.
   */
  @Override
  public int getMinAECompensation() {
    if (currentSession != null) {
      return currentSession.getAFAEController().getMinAECompensation();
    }
    return 0;
  }

  @Override
  public int getMaxAECompensation() {
    if (currentSession != null) {
      return currentSession.getAFAEController().getMaxAECompensation();
    }
    return 0;
  }

  @Override
  public float getAECompensation() {
    if (currentSession != null) {
      return currentSession.getAFAEController().getAECompensation();
    }
    return 0;
  }

  @Override
  public AFAEController.AFAEMode getAFAEMode() {
    if (currentSession != null) {
      return currentSession.getAFAEController().getAFAEMode();
    }
    return AFAEController.AFAEMode.Auto;
  }

  /**
   * Applied only to a running session; otherwise dropped.
   */
  @Override
  public void setAECompensation(final float value) {
    cameraThreadHandler.post(new Runnable() {
      @Override
      public void run() {
        if (currentSession != null && stateHolder.isRunning()) {
          currentSession.getAFAEController().setAECompensation(value);
          stateHolder.notifyStateChanged();
        }
      }
    });
  }

  public void setAECompensationFromNative(float value) {
    setAECompensation(value);
  }

  @Override
  public CameraState getState() {
    return stateHolder.getState();
  }

  /**
   * Replaces the weak stats reference, then pushes the current camera status on the camera thread.
   */
  public void setStats(final StatsHolder stats) {
    this.stats = new WeakReference<>(stats);
    cameraThreadHandler.post(new Runnable() {
      @Override
      public void run() {
        updateStatsCameraStatus();
      }
    });
  }

  /**
   * Without a session an empty array is returned, not null.
   */
  @Override
  @NonNull
  public FlashController.FlashMode[] getSupportedFlashModes() {
    if (currentSession != null) {
      return currentSession.getFlashController().getSupportedFlashModes();
    } else {
      return new FlashController.FlashMode[0];
    }
  }

  @Override
  public void setFlashMode(@NonNull FlashController.FlashMode flashMode) {
    final FlashController.FlashMode flashMode0 = flashMode;
    cameraThreadHandler.post(new Runnable() {
      @Override
      public void run() {
        if (currentSession != null && stateHolder.isRunning()) {
          currentSession.getFlashController().setFlashMode(flashMode0);
          stateHolder.notifyStateChanged();
        }
      }
    });
  }

  /**
   * Reports off without a session.
   */
  @Override
  @NonNull
  public FlashController.FlashMode getFlashMode() {
    if (currentSession != null) {
      return currentSession.getFlashController().getFlashMode();
    } else {
      return FlashController.FlashMode.FLASH_MODE_OFF;
    }
  }

  /**
   * Forwarded whenever a session exists, with no state check.
   */
  public void markNextFramesToCapture(final long captureTimestampNs, final int numOfFrames) {
    cameraThreadHandler.post(new Runnable() {
      @Override
      public void run() {
        if (currentSession != null) {
          currentSession.configureBuffers(captureTimestampNs,  numOfFrames);
        }
      }
    });
  }

  /**
   * Applied only to the current session; nothing is done without one.
   */
  @Override
  public void setOnZoomListener(@NonNull ZoomController.ZoomListener onZoomListener) {
    if (currentSession != null) {
      currentSession.getZoomController().setOnZoomListener(onZoomListener);
    }
  }

  /**
   * Stored so new sessions get it, and applied to a running session.
   */
  @Override
  public void setZeroShutterLagIfSupportEnabled(boolean zeroShutterLagIfSupportEnabled) {
    this.zeroShutterLagIfSupportEnabled = zeroShutterLagIfSupportEnabled;
    cameraThreadHandler.post(new Runnable() {
      @Override
      public void run() {
        if (currentSession != null && stateHolder.isRunning()) {
          currentSession.setZeroShutterLagIfSupportEnabled(
                  CameraControllerImpl.this.zeroShutterLagIfSupportEnabled);
          stateHolder.notifyStateChanged();
        }
      }
    });
  }

  /**
   * Only Camera1 sessions install the light preview callback; other APIs are left alone.
   */
  public void setPreviewCallback() {
    if (currentSession != null && currentSession instanceof Camera1Session) {
      ((Camera1Session) currentSession).installLightPreviewCallback();
    }
  }

  /**
   * Returns at once when adaptation is disabled. On the camera thread the rate must lie within
   * targetMinFps..targetFps, and targetFps must be at least FPS_MIN_THRESHOLD; the rate is then
   * raised to at least 20. Example: with range 15..30, a request of 18 gives 20, a later 18 or 19
   * is skipped since 20 is already set, and 35 is rejected; with targetFps 15 every request is
   * rejected.
   */
  public void setAdaptedCameraFps(final int adaptedCameraFps) {
    if (disableSetAdaptedCameraFps) {
      return;
    }
    cameraThreadHandler.post(new Runnable() {
      @Override
      public void run() {
        if (adaptedCameraFps < targetMinFps ||
            adaptedCameraFps > targetFps ||
            FPS_MIN_THRESHOLD > targetFps) {
          return;
        }
        if (adaptedFrameRate == Math.max(adaptedCameraFps, FPS_MIN_THRESHOLD)) {
          return;
        }
        adaptedFrameRate = Math.max(adaptedCameraFps, FPS_MIN_THRESHOLD);
        // The session receives config's minimum frame rate and not targetMinFps; a refusal
        // disables adaptation for all instances and is reported.
        if (currentSession != null && stateHolder.isRunning() &&
                !currentSession.setAdaptedFrameRate(
                        config.getMinFrameRate(), adaptedFrameRate)) {
          disableSetAdaptedCameraFps = true;
          Log.e(TAG, "setAdaptedCameraFps error");
          StatsHolder statsHolder = stats.get();
          if (statsHolder != null) {
            statsHolder.reportCameraFunctionFailed(ErrorCode.CAMERA_SET_ADAPTED_CAMERA_FPS_FAILED, adaptedCameraFps);
          }
        }
      }
    });
  }

}
