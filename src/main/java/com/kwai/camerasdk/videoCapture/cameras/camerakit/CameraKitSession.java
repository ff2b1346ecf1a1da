/*
 * Runs one camera through the CameraKit library. The constructor stops any previous session, picks
 * a camera id for the requested facing and mode, loads that mode's characteristics, derives
 * preview and picture sizes through a ResolutionSelector, then asks CameraKit to create the mode
 * on the session handler. Setters for sizes, stabilization and picture config write into the
 * shared CameraConfig and CaptureSettings and, when the outcome changes, call reopenCamera, which
 * tears down through stopInternal and opens again. The zoom, AF/AE, flash and picture controllers
 * all hold this session. Opening and stopping must run on the handler's thread, which
 * assertOnHandlerThread enforces.
 */
package com.kwai.camerasdk.videoCapture.cameras.camerakit;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCharacteristics;
import android.media.ImageReader;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Size;

import com.huawei.camera.camerakit.ActionDataCallback;
import com.huawei.camera.camerakit.ActionStateCallback;
import com.huawei.camera.camerakit.CameraDeviceCallback;
import com.huawei.camera.camerakit.CameraKit;
import com.huawei.camera.camerakit.Mode;
import com.huawei.camera.camerakit.ModeCharacteristics;
import com.huawei.camera.camerakit.ModeStateCallback;
import com.huawei.camera.camerakit.RequestKey;
import com.kwai.camerasdk.log.Log;
import com.kwai.camerasdk.models.CaptureDeviceType;
import com.kwai.camerasdk.models.DaenerysCaptureStabilizationMode;
import com.kwai.camerasdk.models.DaenerysCaptureStabilizationType;
import com.kwai.camerasdk.models.DisplayLayout;
import com.kwai.camerasdk.models.ErrorCode;
import com.kwai.camerasdk.monitor.FrameMonitor;
import com.kwai.camerasdk.videoCapture.CameraController;
import com.kwai.camerasdk.videoCapture.CameraSession;
import com.kwai.camerasdk.videoCapture.cameras.ResolutionSelector;

import app.camera.core.Clock;
import app.camera.core.Resolution;
import app.camera.session.CameraConfig;
import app.camera.session.YuvFrameReader;
import camera.output.CameraUtils;
import camera.output.CaptureSettings;
import app.camera.compat.CameraCompat;
import app.camera.kit.CameraKitAfAeController;
import app.camera.kit.CameraKitFlashController;
import app.camera.kit.CameraKitMatrixUtil;
import app.camera.kit.CameraKitPictureController;
import app.camera.kit.CameraKitZoomController;
import app.camera.settings.ExposureInfo;
import app.device.camera.impl.ArrayUtil;
import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

@TargetApi(28)
public abstract class CameraKitSession implements CameraSession {
    private static final String TAG = "CameraKitSession";
    public final Context context;
    /**
     * Built with the no-argument Handler constructor, so it is bound to the looper of the thread
     * that constructs the session. CameraKit callbacks are delivered on it, and
     * assertOnHandlerThread compares against its thread.
     */
    public final Handler handler;
    /**
     * Stays null until chooseCamera obtains the CameraKit instance. stopInternal calls it without
     * a null check, so stopping relies on chooseCamera having succeeded.
     */
    public CameraKit cameraKit;
    /**
     * Null until chooseCamera assigns it. chooseCamera falls back to the first listed id only when
     * the scan finds no match.
     */
    public String cameraId;
    public final CameraConfig cameraConfig;
    public CaptureSettings requestConfig;
    /**
     * Set in the constructor right after chooseCamera. The picture-size, orientation and HDR
     * queries read it, so they depend on construction having reached that step.
     */
    public ModeCharacteristics characteristics;
    /**
     * isRunning reports whether this is non-null. stopInternal stops preview on it, releases it
     * and sets it back to null.
     */
    public Mode mode;

    public ImageReader imageReader;
    public MediaRecorder mediaRecorder;
    public final CameraSession.SessionCallback sessionCallback;
    public Resolution previewSize;
    public Resolution previewCropSize;
    /**
     * Starts at 1.0 and is replaced by the selector's zoom ratio on every applyResolution.
     */
    public float previewScaleRatio = 1.0f;
    public long openTimeMillis = 0;
    public boolean flag = true;
    public long startTimeMillis = 0;
    public YuvFrameReader frameStats = new YuvFrameReader();
    public boolean restartPending = false;
    public final CameraKitFlashController stateController;
    public final CameraKitAfAeController actionController;
    public ExposureInfo.ExposureInfoBuilder pictureConfig = ExposureInfo.builder();
    public DaenerysCaptureStabilizationType stabilizationType =
            DaenerysCaptureStabilizationType.kStabilizationTypeNone;
    public final CameraKitPictureController pictureController;
    /**
     * Held weakly so the session does not keep the monitor alive. It starts out wrapping null.
     */
    public WeakReference<FrameMonitor> frameMonitor = new WeakReference<>(null);
    /**
     * openCamera sets INITIALIZING. While that status holds, reopenCamera does nothing.
     */
    public ModeStatus modeStatus = ModeStatus.IDLE;
    public final CameraKitZoomController zoomController;
    public final CameraSession.FrameCallback sessionListener;
    /**
     * Stays null until configureBuffers first runs. It then holds an absolute time on the
     * monotonic clock.
     */
    public Deadline deadline;
    /**
     * Passed both to the mode-support check in chooseCamera and to getModeCharacteristics and
     * createMode, so all three agree on one mode type.
     */
    public int modeType = 5;

    /**
     * Registered with CameraKit in chooseCamera and unregistered in stopInternal. Both of its
     * methods do nothing.
     */
    public final CameraDeviceCallback cameraDeviceCallback = new CameraDeviceCallback() {
        public void onCameraDeviceAvailable(String s) {
        }

        public void onCameraDeviceUnavailable(String s) {
        }
    };

    private final ActionStateCallback actionStateCallback = new ActionStateCallback() {};

    private final ActionDataCallback actionDataCallback = new ActionDataCallback() {};

    /**
     * Passed to cameraKit.createMode in openCamera as the state callback for the mode being
     * created.
     */
    public final ModeStateCallback modeChangedCallback = new ModeStateCallback() {};

    @Override
    public void configureBuffers(long deadlineOffset, int minBufferCount) {
        // A fresh Deadline object is made on each call. Readers holding the old object do not see
        // the new time.
        deadline = new Deadline();
        // The deadline is the current monotonic time plus the offset. For example, an offset of
        // 500 at a clock of 10,000 gives 10,500. takePicture passes 0, which makes the deadline
        // the current time.
        deadline.deadlineMillis = Clock.monotonicMillis() + deadlineOffset;
    }

    @Override
    public void setFrameMonitor(FrameMonitor frameMonitor) {
        this.frameMonitor = new WeakReference<>(frameMonitor);
    }

    @Override
    public boolean updateFps(int width, int height) {
        // Stores the size in the shared config before delegating. The config is updated even if
        // setAdaptedFrameRate returns false.
        CameraConfig config = cameraConfig;
        config.width = width;
        config.height = height;
        return setAdaptedFrameRate(width, height);
    }

    @Override
    public boolean setAdaptedFrameRate(int width, int height) {
        // Always true here. The method is not final, so a subclass may override it.
        return true;
    }

    @Override
    public void setZeroShutterLagIfSupportEnabled(boolean paused) {
    }

    @Override
    public float getHorizontalViewAngle() {
        return 4.6f;
    }

    public final void assertOnHandlerThread() {
        // Compares against the thread that owns the handler's looper. Calling open or stop from
        // any other thread throws IllegalStateException.
        if (Thread.currentThread() != handler.getLooper().getThread()) {
            throw new IllegalStateException("Wrong Thread");
        }
    }

    public CameraKitSession(
            CameraKitSession prevSession,
            Context context,
            final CameraSession.SessionCallback sessionCallback,
            CameraSession.FrameCallback sessionListener,
            CaptureSettings requestConfig,
            CameraConfig cameraConfig) {

        this.context = context;
        this.sessionCallback = sessionCallback;
        this.sessionListener = sessionListener;
        this.requestConfig = requestConfig;
        this.cameraConfig = cameraConfig;

        // Creating the handler on the constructing thread is what lets the openCamera call below
        // pass assertOnHandlerThread.
        handler = new Handler();
        actionController = new CameraKitAfAeController(this);
        stateController = new CameraKitFlashController(this);
        // The picture controller learns from the config, once, whether still capture is enabled.
        // supportTakePicture and takePicture both ask it.
        pictureController = new CameraKitPictureController(this, cameraConfig.captureEnabled);
        zoomController = new CameraKitZoomController(this);
        boolean isFirstStartCapture = cameraConfig.hdrEnabled;
        Log.i(TAG, "Create CameraKitSession");

        // The previous session is stopped before any camera is chosen. Its stopInternal asserts
        // its own handler thread, so the new session must be built on that same thread.
        if (prevSession != null) {
            prevSession.stop();
        }

        // The order matters. cameraId must be chosen before characteristics can be fetched, and
        // characteristics must exist before initResolution queries sizes. Any exception in these
        // steps is reported through onFailure with CAMERA_KIT_ERROR instead of being thrown from
        // the constructor.
        try {
            Log.i(TAG, "start to open camera");
            chooseCamera(this.cameraConfig.frontFacing);
            characteristics = cameraKit.getModeCharacteristics(this.cameraId, this.modeType);
            initResolution();
            Log.i(TAG, "Create sessionging....");
            openCamera();
        } catch (Exception e) {
            Log.e(TAG, "Create camera failed: " + e);
            this.sessionCallback.onFailure(
                    CameraSession.FailureType.ERROR, ErrorCode.CAMERA_KIT_ERROR, e);
        }
    }

    @Override
    public Resolution getCaptureSize() {
        return previewSize;
    }

    @Override
    public void setVideoStabilizationMode(DaenerysCaptureStabilizationMode stabilizationMode, boolean frontCamera) {
        // Requests aimed at the other facing camera are ignored. Requests that repeat the current
        // mode are ignored too.
        if (frontCamera != isFrontCamera()) {
            return;
        }
        if (stabilizationMode == cameraConfig.stabilizationMode) {
            return;
        }
        // Only accept a mode that the device can actually provide
        switch (stabilizationMode) {
            case kStabilizationModeAuto:
                if (!isEisSupported() && !isSoftwareEisSupported() && !isHardwareStabilizationSupported()) {
                    return;
                }
                break;
            case kStabilizationModeEIS:
                if (!isEisSupported() && !isSoftwareEisSupported()) {
                    return;
                }
                break;
            case kStabilizationModeOIS:
                if (!isOisSupported() && !isHardwareStabilizationSupported()) {
                    return;
                }
                break;
            case kStabilizationModeOff:
                break;
            default:
                return;
        }
        CameraConfig config = cameraConfig;
        // The new mode is always stored. The camera is reopened only when stabilization is
        // currently enabled, because otherwise the mode has no effect yet.
        config.stabilizationMode = stabilizationMode;
        if (config.stabilizationEnabled) {
            reopenCamera();
        }
    }

    @Override
    public void setEnableHdr(boolean disable) {
        List parameters = characteristics.getSupportedParameters();
        // The parameter is set only when a mode exists and the characteristics list HW_SENSOR_HDR.
        // The boolean argument is passed straight through as the parameter value.
        if (mode != null && parameters != null && parameters.contains(RequestKey.HW_SENSOR_HDR)) {
            mode.setParameter(RequestKey.HW_SENSOR_HDR, disable);
            Log.e(TAG, "Set enable hdr: " + disable);
        } else {
            Log.e(TAG, "Do not support hdr.");
        }
    }

    @Override
    public float getFocalLength() {
        // Returns fixed per-device constants chosen by the CameraCompat model checks, split by
        // facing. Any other device gets 65.
        if (CameraCompat.isHuaweiTas()) {
            return cameraConfig.frontFacing ? 79.93243f : 66.37915f;
        }
        if (CameraCompat.isHuaweiLio()) {
            return cameraConfig.frontFacing ? 75.29524f : 66.56778f;
        }
        return 65f;
    }

    @Override
    public CaptureDeviceType getCaptureDeviceType() {
        if (zoomController == null) {
            return CaptureDeviceType.kCaptureDeviceTypeBuiltInWideAngleCamera;
        }
        // The kind of lens is inferred from the zoom level. Zoom below 1.0, for example 0.6,
        // reports ultra-wide; 1.0 and above reports wide-angle.
        if (zoomController.getZoom() >= 1.0) {
            return CaptureDeviceType.kCaptureDeviceTypeBuiltInWideAngleCamera;
        } else {
            return CaptureDeviceType.kCaptureDeviceTypeBuiltInUltraWideCamera;
        }
    }

    @Override
    public void setCaptureDeviceType(CaptureDeviceType type) {
        // Selecting a device type only moves the zoom: wide-angle sets 1.0 and ultra-wide sets the
        // controller's minimum zoom. Other types are ignored. getCaptureDeviceType then reports
        // ultra-wide only if that minimum zoom is below 1.0.
        if (type == CaptureDeviceType.kCaptureDeviceTypeBuiltInWideAngleCamera) {
            if (zoomController != null) {
                zoomController.setZoom(1.0f);
            }
        } else if (type == CaptureDeviceType.kCaptureDeviceTypeBuiltInUltraWideCamera) {
            if (zoomController != null) {
                zoomController.setZoom(zoomController.getMinZoom());
            }
        }
    }

    @Override
    @NonNull
    public CameraKitAfAeController getAFAEController() {
        return actionController;
    }

    @Override
    @NonNull
    public CameraKitFlashController getFlashController() {
        return stateController;
    }

    public Matrix getTransformMatrix(Resolution viewSize,
                                     DisplayLayout displayLayout) {
        // Combines facing, display rotation, sensor orientation, the view size and both preview
        // sizes into one matrix. The rectangle from -1000 to 1000 on each axis is passed as a
        // fixed argument.
        return CameraKitMatrixUtil.createMatrix(
                characteristics,
                cameraConfig.frontFacing,
                CameraUtils.getDisplayRotation(context),
                getSensorOrientation(),
                viewSize,
                previewSize,
                previewCropSize,
                displayLayout,
                new Rect(-1000, -1000, 1000, 1000));
    }

    @Override
    @NonNull
    public CameraKitZoomController getZoomController() {
        return zoomController;
    }

    public final void initResolution() {
        Log.i(TAG, "initResolution");
        // Preview sizes go in as the selector's third argument and JPEG picture sizes as the
        // fourth, the same order updateCaptureConfig and updatePictureConfig use.
        boolean isRotated = CameraUtils.isRotated(getSensorOrientation());
        Resolution[] recordingSizes = getPreviewSizes();
        Resolution[] previewSizes = getPictureSizes();
        applyResolution(new ResolutionSelector(requestConfig, isRotated, recordingSizes, previewSizes));
    }

    /**
     * Copies every selector output into session state: preview size, crop size and scale ratio
     * here, plus target size, crop size and crop scale into the picture controller. It changes
     * nothing in the running mode by itself, so callers decide whether to reopen.
     */
    public final void applyResolution(ResolutionSelector resolutionSelector) {
        Log.i(TAG, "initResolution ResolutionSelector");
        previewSize = resolutionSelector.getPreviewSize();
        previewCropSize = resolutionSelector.getDisplaySize();
        previewScaleRatio = resolutionSelector.getZoomRatio();
        pictureController.setSizes(resolutionSelector.getTargetSize(),
                resolutionSelector.getCropSize(), resolutionSelector.getCropScale());
        Log.i(TAG, "initResolution resolutionRequest previewSize = " + requestConfig.pictureSize.getWidth() + "x" +requestConfig.pictureSize.getHeight()
                + " MaxPreviewSize = " + requestConfig.frameRate + " CanCrop = " + requestConfig.mirrored);
        // The thumbnail size is optional in the request, so it is logged only when present.
        if (requestConfig.thumbnailSize != null) {
            Log.i(TAG, "initResolution requestChangePreviewSize = " + requestConfig.thumbnailSize.getWidth() + "x" +requestConfig.thumbnailSize.getHeight()
                    );
        }
        Log.i(TAG, "initResolution previewSize = " + previewSize.getWidth() + "x" + previewSize.getHeight());
        Log.i(TAG, "initResolution previewCropSize = " + previewCropSize.getWidth() + "x" + previewCropSize.getHeight());
        Log.i(TAG, "initResolution previewScaleRatio = " + previewScaleRatio);
        Log.i(TAG, "initResolution pictureSize = " + pictureController.getPreviewSize().getWidth() + "x" + pictureController.getPreviewSize().getHeight());
        Log.i(TAG, "initResolution pictureCropSize = " + pictureController.getPictureSize().getWidth() + "x" + pictureController.getPictureSize().getHeight());
        Log.i(TAG, "initResolution pictureScaleRatio = " + pictureController.getScale());
    }

    public final void chooseCamera(boolean frontCamera) throws IllegalArgumentException {
        Log.i(TAG, "choose camera");
        // getInstance returning null is treated as the device lacking CameraKit support and raised
        // as IllegalArgumentException, which the constructor reports as a failure.
        cameraKit = com.huawei.camera.camerakit.CameraKit.getInstance(context);
        if (cameraKit == null) {
            throw new IllegalArgumentException("This device does't not support camerakit");
        } else {

            // The callback is registered before the id list is read, on the session handler.
            cameraKit.registerCameraDeviceCallback(cameraDeviceCallback, handler);

            String[] availableCameras = cameraKit.getCameraIdList();
            if (availableCameras != null && availableCameras.length != 0) {
                Log.i(TAG, "Current mode: " + modeType);
                int[] supportedModes;
                // Takes the first camera that supports modeType and whose facing matches the
                // request. For example, with cameras "0" (back) and "1" (front) both supporting
                // the mode, a front request picks "1". CameraKit facing values are compared with
                // the Camera2 LENS_FACING constants.
                for (String camera : availableCameras) {
                    supportedModes = cameraKit.getSupportedModes(camera);
                    Log.i(
                            TAG,
                            "cameraId: "
                                    + cameraKit.getCameraInfo(camera).getFacingType()
                                    + ", supportedModes: ");
                    if (ArrayUtil.contains(supportedModes, modeType)
                            && (cameraKit.getCameraInfo(camera).getFacingType() == CameraCharacteristics.LENS_FACING_FRONT && frontCamera
                            || cameraKit.getCameraInfo(camera).getFacingType() == CameraCharacteristics.LENS_FACING_BACK && !frontCamera)) {
                        cameraId = camera;
                        break;
                    }
                }

                // If no camera matched, the first id is used even though it may not support
                // modeType or the requested facing.
                if (cameraId == null) {
                    cameraId = availableCameras[0];
                }

            } else {
                // A null or empty id list also ends construction through the constructor's failure
                // path.
                throw new IllegalArgumentException("This device does't have avaiable camera!");
            }
        }
    }

    public final void openCamera() {
        assertOnHandlerThread();
        Log.i(TAG, "Opening camera");
        // The status is set and the open time recorded before createMode. onPrepareOpen therefore
        // receives the same uptime value that openTimeMillis stores.
        setModeStatus(ModeStatus.INITIALIZING);
        openTimeMillis = SystemClock.uptimeMillis();
        sessionCallback.onPrepareOpen(openTimeMillis);
        cameraKit.createMode(this.cameraId, this.modeType, this.modeChangedCallback, handler);

        Log.i(TAG, "Create mode cameraid: " + this.cameraId + " modetype:" + this.modeType + " statecallback: " + modeChangedCallback + " threadhandler: " + handler);
    }

    public final void reopenCamera() {
        Log.i(TAG, "ReopenCamera");
        // Skipped while the status is INITIALIZING so that a mode creation already underway is not
        // torn down. Otherwise it stops everything and opens again with the current config.
        if (modeStatus != ModeStatus.INITIALIZING) {
            Log.i(TAG, "StopInternal");
            stopInternal();
            Log.i(TAG, "OpenCamra");
            openCamera();
        }
    }

    public final void setModeStatus(ModeStatus status) {
        Log.d(TAG, "set mode status: " + status);
        modeStatus = status;
    }

    public final void stopCaptureSession() {
        Log.i(TAG, "stopCaptureSession");
        // Preview is stopped before stopInternal releases the mode.
        if (mode != null) {
            mode.stopPreview();
        }
    }

    public final void stopInternal() {
        assertOnHandlerThread();
        Log.i(TAG, "CameraKitSession stopping...");

        stopCaptureSession();
        cameraKit.unregisterCameraDeviceCallback(cameraDeviceCallback);
        // Each resource is released and then set to null, so a second stop skips it. Clearing mode
        // also makes isRunning return false.
        if (this.imageReader != null) {
            this.imageReader.close();
            this.imageReader = null;
        }

        if (mode != null) {
            Log.i(TAG, "mode.release(): " + mode);
            mode.release();
            mode = null;
        }

        if (mediaRecorder != null) {
            mediaRecorder.release();
            mediaRecorder = null;
        }

        // The picture controller is released last, after the mode and recorder.
        pictureController.release();

        Log.i(TAG, "CameraKitSession stop done");
    }

    @Override
    public Resolution[] getPictureSizes() {
        // 256 is the JPEG image format
        List supportedCaptureSizes = characteristics.getSupportedCaptureSizes(256);
        // The array keeps the order that CameraKit lists the sizes in.
        Resolution[] resolutions = new Resolution[supportedCaptureSizes.size()];
        for (int i = 0; i < supportedCaptureSizes.size(); i++) {
            Size size = (Size) supportedCaptureSizes.get(i);
            resolutions[i] = new Resolution(size.getWidth(), size.getHeight());
        }
        return resolutions;
    }

    @Override
    public Resolution getPictureSize() {
        return pictureController.getPictureSize();
    }

    @Override
    public void enableVideoStabilizationIfSupport(boolean enabled) {
        CameraConfig config = cameraConfig;
        // Returns early when the flag is unchanged. Otherwise the flag is stored before the
        // support check, so it is recorded even when no restart follows.
        if (enabled == config.stabilizationEnabled) {
            return;
        }
        config.stabilizationEnabled = enabled;
        // Restart only when the current mode can take effect on this device
        switch (config.stabilizationMode) {
            case kStabilizationModeAuto:
                if (!isEisSupported() && !isSoftwareEisSupported() && !isHardwareStabilizationSupported()) {
                    return;
                }
                break;
            case kStabilizationModeEIS:
                if (!isEisSupported() && !isSoftwareEisSupported()) {
                    return;
                }
                break;
            case kStabilizationModeOIS:
                if (!isOisSupported() && !isHardwareStabilizationSupported()) {
                    return;
                }
                break;
            default:
                return;
        }
        Log.i(TAG, "Restart capture session due to stabilization changed: " + enabled);
        reopenCamera();
    }

    @Override
    public int getSensorOrientation() {
        // The value is cast and unboxed, so a missing SENSOR_ORIENTATION entry would throw instead
        // of returning a default.
        return (Integer) characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
    }

    @Override
    public void setPreviewSize(Resolution resolution) {
        Log.i(TAG, "update preview resolution: " + resolution);
        // The requested size is stored as the thumbnail size and the resolutions are recomputed.
        // The camera is not reopened here.
        requestConfig.thumbnailSize = resolution;
        initResolution();
    }

    @Override
    public Resolution[] getPreviewSizes() {
        // Returns an empty array instead of throwing when characteristics are not loaded yet.
        if (characteristics != null) {
            List<Size> supportedPreviewSize =
                    characteristics.getSupportedPreviewSizes(SurfaceTexture.class);
            Resolution[] resolutions = new Resolution[supportedPreviewSize.size()];

            for (int i = 0; i < supportedPreviewSize.size(); ++i) {
                resolutions[i] = new Resolution(supportedPreviewSize.get(i).getWidth(),
                        supportedPreviewSize.get(i).getHeight());
            }

            return resolutions;
        } else {
            Log.e(TAG, "getPreviewSizes in wrong state");
            return new Resolution[0];
        }
    }

    /**
     * Whether the camera was opened for video, with the recording hint.
     */
    @Override
    public boolean isRecording() {
        return cameraConfig.recordingHint;
    }

    @Override
    public boolean supportTakePicture() {
        return pictureController.isCaptureEnabled();
    }

    @Override
    public boolean isRunning() {
        return mode != null;
    }

    @Override
    public void takePicture(CameraController.PictureCallback callback, boolean useDummySurface) {
        // Does nothing when capture is disabled. If the controller reports that no picture was
        // taken, the deadline is reset to the current time.
        if (pictureController.isCaptureEnabled()) {
            boolean taken = pictureController.takePicture(callback);
            if (!taken) {
                configureBuffers(0, 0);
            }
        }
    }

    @Override
    public void stop() {
        // Shares stopInternal's rule that it must run on the handler thread.
        stopInternal();
    }

    @Override
    public boolean isPreviewHdrSupported() {
        if (characteristics == null) {
            return false;
        } else {
            // True only when characteristics exist and list HW_SENSOR_HDR, the same condition
            // setEnableHdr checks before setting it.
            if (characteristics.getSupportedParameters() != null
                    && characteristics.getSupportedParameters()
                    .contains(RequestKey.HW_SENSOR_HDR)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isFrontCamera() {
        return cameraConfig.frontFacing;
    }

    @Override
    public void updateCaptureConfig(int width, int height, int maxFps) {
        // The new size and frame rate are written into the request before the selector reads it.
        requestConfig.pictureSize = new Resolution(width, height);
        requestConfig.frameRate = maxFps;
        boolean isRotated = CameraUtils.isRotated(getSensorOrientation());
        ResolutionSelector resolutionSelector = new ResolutionSelector(requestConfig, isRotated, getPreviewSizes(), getPictureSizes());
        // The change is measured against the old preview size before applyResolution overwrites
        // it. For example, 1280x720 before and 1920x1080 from the selector means a reopen. A null
        // on either side means no reopen.
        boolean needReopen = (previewSize != null && resolutionSelector.getPreviewSize() != null && !previewSize.equals(resolutionSelector.getPreviewSize()));
        applyResolution(resolutionSelector);
        if (needReopen) {
            Log.i(TAG, "Restart capture sessoion due to resetRequestPreviewSize width: " + width + ", height: " + height + ", maxSize: " + maxFps);
            reopenCamera();
        }
    }

    @Override
    public Resolution getPreviewCropSize() {
        return previewCropSize;
    }

    @Override
    public Resolution[] getRecordingSizes() {
        ModeCharacteristics modeCharacteristics = characteristics;
        if (modeCharacteristics != null) {
            Map supportedVideoSizes = modeCharacteristics.getSupportedVideoSizes(MediaRecorder.class);
            // Only sizes listed under key 30 in the video-size map are used. An absent key, null
            // list or empty list all give an empty array.
            if (supportedVideoSizes != null && supportedVideoSizes.containsKey(30)) {
                List sizes = (List) supportedVideoSizes.get(30);
                if (sizes != null && sizes.size() > 0) {
                    Resolution[] resolutions = new Resolution[sizes.size()];
                    for (int i = 0; i < sizes.size(); i++) {
                        resolutions[i] = new Resolution(((Size) sizes.get(i)).getWidth(),
                                ((Size) sizes.get(i)).getHeight());
                    }
                    return resolutions;
                }
            }
        }
        return new Resolution[0];
    }

    @Override
    public DaenerysCaptureStabilizationType getStabilizationType() {
        return stabilizationType;
    }

    @Override
    public void updatePictureConfig(int width, int height, boolean frontCamera) {
        Resolution pictureSize = new Resolution(width, height);
        // A request for the same size as the stored videoSize returns before anything is
        // recomputed.
        if (pictureSize.equals(requestConfig.videoSize)) {
            Log.e(TAG, "the same picture config");
            return;
        }
        requestConfig.videoSize = pictureSize;
        boolean isRotated = CameraUtils.isRotated(getSensorOrientation());
        ResolutionSelector resolutionSelector = new ResolutionSelector(requestConfig, isRotated, getPreviewSizes(), getPictureSizes());
        // Compares the controller's current size with the selector's new target size before
        // applyResolution replaces it. The camera is reopened only if they differ.
        boolean needReopen = pictureController.getPreviewSize() != null && resolutionSelector.getTargetSize() != null && !pictureController.getPreviewSize().equals(resolutionSelector.getTargetSize());
        applyResolution(resolutionSelector);
        if (needReopen) {
            Log.i(TAG, "Restart capture sessoion due to updateRequestPictureConfig width: " + width + ", height: " + height);
            reopenCamera();
        }
    }

    /**
     * These fixed answers drive both stabilization switches. Only software EIS reports true.
     */
    public final boolean isOisSupported() {
        return false;
    }

    public final boolean isEisSupported() {
        return false;
    }

    public final boolean isSoftwareEisSupported() {
        return true;
    }

    public final boolean isHardwareStabilizationSupported() {
        return false;
    }

    @Override
    public int getMaxPreviewFps() {
        return 30;
    }

    @Override
    public boolean isPictureHdrSupported() {
        return false;
    }

    /**
     * Only INITIALIZING is set by the code shown here, in openCamera, and reopenCamera is the only
     * reader.
     */
    public enum ModeStatus {
        IDLE,
        INITIALIZING,
        INITIALIZED,
        RELEASING,
        RELEASED,
        ERROROCCURED
    }

    /**
     * An inner class holding an absolute monotonic time in milliseconds, written only by
     * configureBuffers.
     */
    public class Deadline {
        public long deadlineMillis = 0;
    }
}
