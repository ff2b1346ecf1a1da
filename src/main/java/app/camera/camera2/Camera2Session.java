/*
 * Runs one Camera2 preview session: it picks a camera by facing and lens type, opens it, and
 * builds a capture session over the frame source's output surfaces plus the optional still and
 * depth surfaces, then keeps a repeating request running. Control runs from the constructor or
 * setCaptureDeviceType to openCamera, then DeviceStateCallback.onOpened, createPreviewSession,
 * onConfigured and startRepeatingRequest. A previous session with the same facing and the same
 * resolution request hands over its open device instead and goes straight to createPreviewSession.
 * Frames return through sessionCallback, where convertFrame restamps them, adds rotation, exposure
 * and key-frame attributes, and forwards them to frameListener. Capture results supply the focal
 * length and exposure info those frames carry. Thread-checked methods must run on the looper that
 * created the handler, and resolution, fps or stabilization changes rebuild sizes and restart the
 * preview.
 */
package app.camera.camera2;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Range;
import android.util.SizeF;
import android.view.Surface;

import androidx.annotation.NonNull;

import com.kwai.camerasdk.KSCameraSDKException;
import com.kwai.camerasdk.log.Log;
import com.kwai.camerasdk.models.CameraStreamType;
import com.kwai.camerasdk.models.CaptureDeviceType;
import com.kwai.camerasdk.models.ColorSpace;
import com.kwai.camerasdk.models.DaenerysCaptureStabilizationMode;
import com.kwai.camerasdk.models.DaenerysCaptureStabilizationType;
import com.kwai.camerasdk.models.DisplayLayout;
import com.kwai.camerasdk.models.ErrorCode;
import com.kwai.camerasdk.models.FrameProcessThread;
import com.kwai.camerasdk.models.VideoFrameSource;
import com.kwai.camerasdk.monitor.FrameMonitor;
import com.kwai.camerasdk.video.VideoFrame;
import com.kwai.camerasdk.videoCapture.CameraController;
import com.kwai.camerasdk.videoCapture.CameraSession;
import com.kwai.camerasdk.videoCapture.cameras.ResolutionSelector;

import app.camera.settings.ExposureInfo;
import app.camera.settings.ExposureLimit;
import app.camera.settings.FrameAttributes;
import app.camera.core.Clock;
import app.camera.core.Resolution;
import app.camera.session.CameraConfig;
import app.camera.compat.CameraCompat;
import app.camera.compat.VendorExtendSelector;
import camera.output.CaptureSettings;
import camera.output.CameraUtils;
import camera.output.ImageFrameSource;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Subclasses supply only createRequestBuilder. All other state lives in public fields shared with
 * the zoom, flash, AF/AE, picture and depth controllers that the constructor builds with this
 * session.
 */
@TargetApi(21)
public abstract class Camera2Session implements CameraSession {
    /**
     * Built with no Looper argument, so it is bound to the thread that constructs the session.
     * Device callbacks, capture results and frame-source events are posted here, and
     * checkCameraThread compares the current thread against this handler's thread.
     */
    public final Handler handler;
    public final CameraConfig config;
    /**
     * Null until createPreviewSession builds it. Fps, stabilization and edge settings write into
     * it, and each setCaptureRequest builds a fresh request from its current values, so a change
     * takes effect only on the next submission.
     */
    public CaptureRequest.Builder requestBuilder;
    /**
     * Set on every camera selection. Several readers, such as getSensorOrientation, applyEdgeMode
     * and rebuildResolution, unbox values from it without a null check, so they need a selected
     * camera.
     */
    public CameraCharacteristics characteristics;
    public CameraDevice cameraDevice;
    public final Context context;
    public final SessionCallback sessionListener;
    public final FrameCallback frameListener;
    public CaptureSettings resolutionRequest;
    public final Camera2FlashController flashController;
    public final Camera2PictureControl photoController;
    public final Camera2AfAeController afAeController;
    public final Camera2ZoomControl zoomController;
    public final CameraManager cameraManager;
    public String cameraId;
    public CameraCaptureSession captureSession;
    public ImageFrameSource surfaceManager;
    /**
     * Size handed to the frame source when it creates its output surfaces. Together with
     * previewCropSize and previewScaleRatio it comes from the ResolutionSelector in
     * applyResolution and is applied to each frame in convertFrame.
     */
    public Resolution previewSize;
    public Resolution previewCropSize;
    public float previewScaleRatio = 1.0f;
    /**
     * Written into each new request builder by createPreviewSession, so a changed value reaches
     * the camera only after the preview is rebuilt.
     */
    public int awbMode = CameraMetadata.CONTROL_AWB_MODE_AUTO;
    /**
     * Cleared and refilled on each completed capture and attached to each converted frame. A frame
     * therefore carries the most recent result at conversion time, not necessarily the result for
     * its own exposure.
     */
    public ExposureInfo.ExposureInfoBuilder exposureInfoBuilder = ExposureInfo.builder();
    /**
     * Non-null while key-frame marking requested by configureBuffers is pending or in progress;
     * convertFrame sets it back to null once marking ends.
     */
    public Deadline deadline;
    /**
     * Filled by loadFpsRanges. It stays empty until a request builder exists, and in that state
     * getMaxPreviewFps returns 0 and fps selection finds no range.
     */
    public ArrayList<Range<Integer>> fpsRanges = new ArrayList<Range<Integer>>();
    /**
     * Uptime taken in openCamera. A non-zero value marks the next converted frame as the first
     * after opening, and convertFrame resets it to 0 after reporting the open-to-first-frame time.
     */
    public long openTimeMs = 0;
    /**
     * Cache for getFocalLength and getHorizontalViewAngle; 0 means not yet known.
     */
    public float focalLength = 0f;
    public float horizontalViewAngle = 0f;
    /**
     * True when frame timestamps share the elapsedRealtime clock. convertFrame turns it off for
     * the rest of the session if the first frame's time is more than a second away from that
     * clock, and frames then get their arrival time instead.
     */
    public boolean realtimeTimestamp = true;
    /**
     * System.nanoTime minus elapsedRealtimeNanos, measured at the first frame; added to boot-clock
     * frame times so that both timestamp sources end up on the nanoTime base.
     */
    public long timeOffsetNs = 0;
    /**
     * Pts of the last accepted frame; a main frame at or before it is dropped.
     */
    public long lastPtsNs = 0;
    /**
     * Latest partial or total result of the repeating request; getFocalLength reads the lens focal
     * length from it.
     */
    public CaptureResult captureResult;
    /**
     * Longest focal length of the back camera that selectCameraId picked as wide-angle. Ultra-wide
     * selection accepts only a lens shorter than this, and the value stays 0 until a wide-angle
     * selection has run.
     */
    public float wideFocalLength = 0.f;
    public VendorExtendSelector stabilizationModeProvider;
    // Number of frames to mark as key frames once the deadline has passed.
    public int frameLimit;
    // Number of frames marked so far.
    public int frameCount;
    public DaenerysCaptureStabilizationType stabilizationType = DaenerysCaptureStabilizationType.kStabilizationTypeNone;
    /**
     * Held weakly so the session does not keep the monitor alive; once the reference is cleared,
     * frames are simply not reported.
     */
    public WeakReference<FrameMonitor> frameMonitorRef = new WeakReference<FrameMonitor>(null);
    /**
     * Created only when config.depthEnabled. Its depth surface is added both to the capture
     * session outputs and to the repeating request targets.
     */
    public Camera2DepthController recordSurfaceHolder = null;
    public CaptureDeviceType deviceType = CaptureDeviceType.kCaptureDeviceTypeBuiltInWideAngleCamera;
    /**
     * Listener installed on the frame source. When a session takes over a previous session's frame
     * source, the constructor reinstalls this listener so that frames reach the new session.
     */
    public ImageFrameSource.FrameListener sessionCallback = new ImageFrameSource.FrameListener() {

        @Override
        public void onError(Exception error) {
            checkCameraThread();
            Log.e("Camera2Session", "Camera read error = " + error.getMessage());
            Camera2Session.this.stop();
            sessionListener.onFailure(FailureType.ERROR, ErrorCode.CAMERA_2_PREVIEW_EXCEPTION_FAILED, new Exception("" + ErrorCode.CAMERA_2_PREVIEW_EXCEPTION_FAILED));
        }

        @Override
        public void onFrame(VideoFrame frame) {
            // The main frame is converted first. The attached original frame is converted with
            // transformOnly true because it shares the pts just accepted, and without that flag it
            // would fail the strictly-increasing check. A null main result, from a pts violation,
            // drops the whole frame.
            VideoFrame newFrame = null;
            if (frame != null) {
                newFrame = convertFrame(frame, false);
                if (frame.originalFrame != null && newFrame != null) {
                    newFrame.originalFrame = convertFrame(frame.originalFrame, true);
                }
            }
            if (newFrame != null) {
                frameListener.onFrameAvailable(Camera2Session.this, newFrame);
            }
        }
    };
    /**
     * Cycles through 0 to 9 in the capture callback on devices CameraCompat flags; a wrap to 0
     * triggers the key read.
     */
    public int captureCounter = 0;

    public Camera2Session(Camera2Session previousSession, Context context,
                          SessionCallback sessionListener,
                          FrameCallback frameListener,
                          CaptureSettings resolutionRequest,
                          CameraConfig config) {
        // The controllers are built before any camera is chosen, and each receives this session;
        // photoController also needs zoomController and the current useYuvForPicture choice, which
        // reads config.
        this.context = context;
        this.sessionListener = sessionListener;
        this.frameListener = frameListener;
        this.resolutionRequest = resolutionRequest;
        this.config = config;

        this.handler = new Handler();
        this.cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        this.stabilizationModeProvider = new VendorExtendSelector(context);
        this.zoomController = new Camera2ZoomControl(this);
        this.flashController = new Camera2FlashController(this);
        this.afAeController = new Camera2AfAeController(this);
        this.photoController = new Camera2PictureControl(this, zoomController, useYuvForPicture(), config.zslRequested);
        if (config.depthEnabled) {
            this.recordSurfaceHolder = new Camera2DepthController(this);
        }

        // needsReopen compares facing and the resolution request object. On a mismatch, or with no
        // previous session, the old session is stopped first, which closes its device before this
        // one opens a camera.
        if (needsReopen(previousSession)) {
            if (previousSession != null) {
                previousSession.stop();
            }

            try {
                // A lookup failure is reported and the constructor returns with no device, no
                // request builder and no sizes, so the session stays unopened.
                selectCameraId(config.frontFacing);
                characteristics = cameraManager.getCameraCharacteristics(cameraId);
                initTimestampSource(characteristics);
                logCharacteristics(characteristics);
            } catch (CameraAccessException e) {
                this.sessionListener.onFailure(FailureType.ERROR, ErrorCode.CAMERA_GET_CHARACTERISTICS_FAILED, e);
                return;
            } catch (IllegalArgumentException e) {
                this.sessionListener.onFailure(FailureType.ERROR, ErrorCode.CAMERA_GET_CHARACTERISTICS_FAILED, e);
                return;
            }

            // rebuildResolution needs characteristics for sensor orientation and size lists, so it
            // must follow the lookup. openCamera then completes asynchronously through
            // DeviceStateCallback.
            rebuildResolution();
            Log.d("Camera2Session", "front: " + config.frontFacing + "max ae region nums: " + characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AE));
            openCamera();
        } else {
            // previousSession cannot be null here, because needsReopen returns true for null. The
            // open device and frame source are taken over without reopening, so openTimeMs stays 0
            // and no open timing is reported; createPreviewSession runs at once.
            cameraId = previousSession.cameraId;
            characteristics = previousSession.characteristics;
            cameraDevice = previousSession.cameraDevice;
            surfaceManager = previousSession.surfaceManager;
            surfaceManager.setFrameListener(sessionCallback);
            logCharacteristics(characteristics);
            initTimestampSource(characteristics);
            rebuildResolution();
            createPreviewSession();
        }
    }

    public static int getCameraCount(Context context) {
        // Any failure, including a missing camera service, is rethrown as the SDK's
        // IllegalStateException rather than returning 0.
        CameraManager cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        try {
            return cameraManager.getCameraIdList().length;
        } catch (Throwable e) {
            e.printStackTrace();
            throw new KSCameraSDKException.IllegalStateException(e.getMessage());
        }
    }

    public final void initTimestampSource(CameraCharacteristics characteristics) {
        // A REALTIME source means sensor timestamps use the boot clock, which convertFrame can map
        // onto System.nanoTime; any other source leaves realtimeTimestamp false, and frames keep
        // their arrival time.
        int timestampSource = characteristics.get(CameraCharacteristics.SENSOR_INFO_TIMESTAMP_SOURCE);
        realtimeTimestamp = (timestampSource == CameraMetadata.SENSOR_INFO_TIMESTAMP_SOURCE_REALTIME);
    }

    @Override
    public Resolution getCaptureSize() {
        return previewSize;
    }

    public final VideoFrame convertFrame(VideoFrame frame, boolean transformOnly) {
        // Arrival time on the nanoTime clock; this is the pts whenever realtimeTimestamp is false.
        long ptsNs = System.nanoTime();
        boolean isFirstFrame = false;
        // Only the first conversion after openCamera sees a non-zero openTimeMs, because the block
        // below resets it.
        if (openTimeMs != 0) {
            isFirstFrame = true;
        }
        if (openTimeMs != 0) {
            if (realtimeTimestamp) {
                long currentNsSinceBoot = SystemClock.elapsedRealtimeNanos();
                // Milliseconds since boot against the frame time in milliseconds. For example, a
                // boot clock at 100000 and a frame at 99990 differ by 10, so realtime stamps are
                // kept; a frame at 50000 differs by 50000 and switches to arrival time.
                if (Math.abs(TimeUnit.NANOSECONDS.toMillis(SystemClock.elapsedRealtimeNanos()) - frame.timestamp) > 1000) {
                    realtimeTimestamp = false;
                    frameListener.onFrameError(ErrorCode.CAMERA_2_SENSOR_TIME_STAMP_ERROR, (int) (TimeUnit.NANOSECONDS.toMillis(currentNsSinceBoot) - frame.timestamp));
                    Log.e("Camera2Session", "CAMERA_2_SENSOR_TIME_STAMP_ERROR : time stamp diff = " + (TimeUnit.NANOSECONDS.toMillis(currentNsSinceBoot) - frame.timestamp));
                } else {
                    // Measured once per open and reused for every later frame until the next open.
                    timeOffsetNs = (System.nanoTime() - SystemClock.elapsedRealtimeNanos());
                }
            }
            sessionListener.onTimeMeasured(openTimeMs, SystemClock.uptimeMillis());
            openTimeMs = 0;
        }
        // Example: a frame at 5000 ms with an offset of 2,000,000,000 ns gets a pts of
        // 5,000,000,000 + 2,000,000,000 = 7,000,000,000 ns.
        if (realtimeTimestamp) {
            ptsNs = TimeUnit.MILLISECONDS.toNanos(frame.timestamp) + timeOffsetNs;
        }
        // A transformOnly conversion skips the check but still overwrites lastPtsNs below, with
        // the same value it just shares.
        if (lastPtsNs >= ptsNs && transformOnly == false) {
            Log.e("Camera2Session", "error lastPtsNs(" + lastPtsNs + ") >= ptsNs(" + ptsNs + ")");
            frameListener.onFrameError(ErrorCode.CAMERA_2_PTS_ERROR, (int) (lastPtsNs - ptsNs));
            return null;
        }

        lastPtsNs = ptsNs;
        FrameMonitor frameMonitor = frameMonitorRef.get();
        if (frameMonitor != null) {
            frameMonitor.onFrameReceived(FrameProcessThread.kCameraFrameProcessThread, TimeUnit.NANOSECONDS.toMillis(ptsNs));
        }

        // Rotation is recomputed per frame from the current display rotation, so turning the
        // device needs no restart; the front camera's frames are marked mirrored.
        FrameAttributes.Builder attributesBuilder = FrameAttributes.newBuilder();
        attributesBuilder.setRotation(computeFrameRotation());
        attributesBuilder.setMirrored(config.frontFacing);
        VideoFrame newFrame = frame.withTransform(attributesBuilder.build());
        // Converts the pts back to milliseconds, the unit frame.timestamp uses on input.
        newFrame.timestamp = TimeUnit.NANOSECONDS.toMillis(ptsNs);
        newFrame.attributes.setFilter(exposureInfoBuilder.build());
        // The horizontal view angle in degrees is carried in the intensity attribute.
        newFrame.attributes.setIntensity(getHorizontalViewAngle());
        // Once the deadline passes: with a limit of 0, one frame is marked as a key frame and the
        // deadline cleared; with a limit of 3, the next three conversions get indexes 0, 1 and 2
        // of 3, and the fourth clears it. Each call, including an original-frame conversion, uses
        // one index.
        if (deadline != null) {
            long currentMs = Clock.monotonicMillis();
            if (currentMs - deadline.deadlineMs >= 0) {
                if (frameLimit == 0) {
                    newFrame.attributes.setKeyFrame(true);
                    deadline = null;
                } else if (frameCount < frameLimit) {
                    ExposureLimit.ExposureLimitBuilder exposureLimitBuilder = ExposureLimit.builder();
                    exposureLimitBuilder.setIndex(frameCount++);
                    exposureLimitBuilder.setTotal(frameLimit);
                    newFrame.attributes.setOverlay(exposureLimitBuilder.build());
                    newFrame.attributes.setKeyFrame(true);
                } else {
                    deadline = null;
                }
            }
        }

        // Passes the difference between the delivered frame width and previewSize's width, along
        // with the scale ratio and crop size from applyResolution.
        CameraUtils.applyFrameTransform(newFrame, previewScaleRatio, previewCropSize, frame.width - previewSize.getWidth());
        newFrame.attributes.setColorSpace(ColorSpace.kBt601FullRange);
        newFrame.attributes.setMirrored(config.frontFacing);
        newFrame.attributes.setFirstFrame(isFirstFrame);
        newFrame.attributes.setFrameSource(VideoFrameSource.kFrameSourcePreview);
        return newFrame;
    }

    @Override
    public void setVideoStabilizationMode(DaenerysCaptureStabilizationMode mode, boolean frontCamera) {
        // Requests for the camera facing the other way, or for the mode already set, change
        // nothing.
        if (frontCamera != isFrontCamera())
            return;
        if (mode == config.stabilizationMode)
            return;
        // A mode is stored only if the current camera and preview size support it through the
        // system or through the vendor selector; otherwise the call returns with config unchanged.
        // Off is always accepted.
        switch (mode) {
        case kStabilizationModeAuto:
            if (supportsVideoStabilization() || supportsVendorEis() || supportsVendorOis())
                config.stabilizationMode = mode;
            else
                return;
            break;
        case kStabilizationModeEIS:
            if (supportsVideoStabilization() || supportsVendorEis())
                config.stabilizationMode = mode;
            else
                return;
            break;
        case kStabilizationModeOIS:
            if (supportsOpticalStabilization() || supportsVendorOis())
                config.stabilizationMode = mode;
            else
                return;
            break;
        case kStabilizationModeOff:
            config.stabilizationMode = mode;
            break;
        default:
            return;
        }
        // A restart happens only while stabilization is on. In picture mode, sizes are rebuilt
        // first because useYuvForPicture, and with it the picture format and size list, depends on
        // the mode.
        if (config.stabilizationEnabled) {
            if (config.pictureMode)
                rebuildResolution();
            restartPreview();
        }
    }

    public final void updateExposureInfo(CaptureResult captureResult) {
        // Fills the builder that convertFrame attaches to frames; the ISO branch needs
        // characteristics, for the sensitivity range.
        if (frameListener != null) {
            exposureInfoBuilder.clear();
            exposureInfoBuilder.setTimestamp(Clock.monotonicMillis());
            if (captureResult.get(CaptureResult.SENSOR_EXPOSURE_TIME) != null) {
                // Nanoseconds to seconds: 33,333,333 ns becomes about 0.0333 s.
                float exposureTime = captureResult.get(CaptureResult.SENSOR_EXPOSURE_TIME).longValue() / 1000.f / 1000.f / 1000.f;
                exposureInfoBuilder.setExposureTime(exposureTime);
            }
            if (captureResult.get(CaptureResult.SENSOR_SENSITIVITY) != null) {
                int minIso = characteristics.get(CameraCharacteristics.SENSOR_INFO_SENSITIVITY_RANGE).getLower();
                int maxIso = characteristics.get(CameraCharacteristics.SENSOR_INFO_SENSITIVITY_RANGE).getUpper();
                exposureInfoBuilder.setMaxIso(maxIso);
                exposureInfoBuilder.setMinIso((float) minIso);
                int iso = captureResult.get(CaptureResult.SENSOR_SENSITIVITY).intValue();
                // ISO relative to the sensor minimum: 400 with a minimum of 100 gives 4.0; the
                // maximum analog sensitivity is scaled the same way, while the min and max ISO are
                // stored raw.
                float digitalIso = iso / (float) minIso;
                exposureInfoBuilder.setIso(digitalIso);
                if (characteristics.get(CameraCharacteristics.SENSOR_MAX_ANALOG_SENSITIVITY) != null) {
                    exposureInfoBuilder.setMaxAnalogIso(characteristics.get(CameraCharacteristics.SENSOR_MAX_ANALOG_SENSITIVITY) / (float) minIso);
                }
            }
        }
    }

    public final boolean useYuvForPicture() {
        // Outside picture mode the result is false. In picture mode it is YUV when stabilization
        // is off, or when the mode is Off or OIS; Auto and EIS with stabilization on give false,
        // so getPictureSizes lists JPEG sizes.
        if (!config.pictureMode)
            return false;
        if (!config.stabilizationEnabled)
            return true;
        DaenerysCaptureStabilizationMode mode = config.stabilizationMode;
        return mode == DaenerysCaptureStabilizationMode.kStabilizationModeOff ||
                mode == DaenerysCaptureStabilizationMode.kStabilizationModeOIS;
    }

    @Override
    public int getMaxPreviewFps() {
        // Highest upper bound over all ranges: [15,30] and [30,60] give 60; an empty list gives 0.
        int maxFps = 0;
        if (fpsRanges == null) {
            return maxFps;
        }
        for (Range<Integer> range : fpsRanges) {
            if (range.getUpper() > maxFps) {
                maxFps = range.getUpper();
            }
        }
        return maxFps;
    }

    @Override
    public float getHorizontalViewAngle() {
        // A positive value is cached and never recomputed. While the focal length is still 0,
        // before the first capture result, the angle stays 0 and is retried on the next call,
        // which convertFrame makes for each frame.
        if (horizontalViewAngle <= 0) {
            if (characteristics != null) {
                SizeF sensorSize = characteristics.get(CameraCharacteristics.SENSOR_INFO_PHYSICAL_SIZE);
                float focalLength = getFocalLength();
                if (sensorSize != null && focalLength > 0) {
                    // Horizontal angle from sensor width w and focal length f as 2·atan(w / 2f) in
                    // degrees: w = 6.4 mm and f = 4.7 mm give 2·atan(0.681) ≈ 68.5°.
                    horizontalViewAngle = (float) Math.toDegrees((float) (2 * Math.atan(sensorSize.getWidth() / (focalLength * 2))));
                }
            } else {
                Log.e("Camera2Session", "getHorizontalViewAngle: characteristics is null ");
                horizontalViewAngle = 0f;
            }
        }
        // Any value above 100° is replaced by 65° and cached.
        if (horizontalViewAngle > 100) {
            Log.e("Camera2Session", "getHorizontalViewAngle error value : " + horizontalViewAngle);
            horizontalViewAngle = 65.f;
        }
        return horizontalViewAngle;
    }

    @Override
    public float getFocalLength() {
        // Takes the focal length from the latest capture result and keeps the last positive value,
        // so a missing or zero entry does not erase a known length.
        if (captureResult != null) {
            Float floatFocalLength = captureResult.get(CaptureResult.LENS_FOCAL_LENGTH);
            if (floatFocalLength == null) {
                floatFocalLength = 0.f;
            }
            if (floatFocalLength > 0)
                focalLength = floatFocalLength;
        } else {
            Log.e("Camera2Session", "getFocalLength: captureResult is null");
        }
        return focalLength;
    }

    @Override
    public CaptureDeviceType getCaptureDeviceType() {
        return this.deviceType;
    }

    /**
     * Builds the request builder for the given device and surfaces; createPreviewSession reports a
     * thrown failure and abandons that preview attempt.
     */
    public abstract CaptureRequest.Builder createRequestBuilder(CameraDevice cameraDevice, List<Surface> surfaces) throws KSCameraSDKException.CreateCaptureRequestFailedException;

    public final void checkCameraThread() {
        // Compares against the handler's looper thread, so code that changes session state fails
        // fast when called from the wrong thread.
        if (Thread.currentThread() != handler.getLooper().getThread()) {
            throw new IllegalStateException("Wrong Thread");
        }
    }

    public final void selectCameraId(boolean frontCamera) throws IllegalArgumentException {
        // cameraId is not cleared first. When nothing matches, a previously chosen id is kept, and
        // only a null id falls back to the first listed camera.
        String[] deviceNames = getCameraIds();

        for (String deviceName : deviceNames) {
            // Front: the first camera listed as front-facing wins, whatever the device type.
            if (frontCamera) {
                if (!isFrontFacing(deviceName)) {
                    continue;
                }
                cameraId = deviceName;
                break;
            } else {
                if (!isBackFacing(deviceName)) {
                    continue;
                }
                // Back: a camera whose characteristics or focal lengths cannot be read is taken at
                // once, before device type is considered.
                CameraCharacteristics characteristics = getCharacteristics(deviceName);
                if (characteristics == null) {
                    cameraId = deviceName;
                    break;
                }
                float[] focalLengths = characteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS);
                if (focalLengths == null || focalLengths.length < 1) {
                    cameraId = deviceName;
                    break;
                }
                // The wide-angle type takes the first back camera and records its longest focal
                // length for a later ultra-wide search.
                if (deviceType == CaptureDeviceType.kCaptureDeviceTypeBuiltInWideAngleCamera) {
                    cameraId = deviceName;
                    wideFocalLength = focalLengths[focalLengths.length - 1];
                    break;
                } else if (deviceType == CaptureDeviceType.kCaptureDeviceTypeBuiltInUltraWideCamera) {
                    if (focalLengths[focalLengths.length - 1] < wideFocalLength) {
                        cameraId = deviceName;
                        break;
                    }
                }
            }
        }
        if (cameraId == null) {
            // An empty id list, which getCameraIds also returns on an access failure, raises
            // IllegalArgumentException; both callers report this as a characteristics failure.
            if (deviceNames.length > 0) {
                cameraId = deviceNames[0];
            } else {
                throw new IllegalArgumentException("Cannot find camera.");
            }
        }
    }

    public void createCaptureSession(@NonNull List<Surface> outputs, @NonNull CameraCaptureSession.StateCallback callback, Handler handler) throws KSCameraSDKException.CreateCaptureRequestFailedException {
        // Access, argument and state failures are all rethrown as one SDK exception, which
        // createPreviewSession turns into a session-creation failure.
        try {
            cameraDevice.createCaptureSession(outputs, callback, handler);
        } catch (CameraAccessException e) {
            e.printStackTrace();
            throw new KSCameraSDKException.CreateCaptureRequestFailedException(e.getMessage());
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            throw new KSCameraSDKException.CreateCaptureRequestFailedException(e.getMessage());
        } catch (IllegalStateException e) {
            e.printStackTrace();
            throw new KSCameraSDKException.CreateCaptureRequestFailedException(e.getMessage());
        }
    }

    public final boolean enableOpticalStabilization() {
        // Both enable methods write only into requestBuilder, so they must run after
        // createPreviewSession has built it; the boolean tells the caller whether the mode was
        // set.
        if (supportsOpticalStabilization()) {
            requestBuilder.set(CaptureRequest.LENS_OPTICAL_STABILIZATION_MODE, CameraMetadata.LENS_OPTICAL_STABILIZATION_MODE_ON);
            return true;
        }
        return false;
    }

    public final boolean enableVideoStabilization() {
        if (supportsVideoStabilization()) {
            requestBuilder.set(CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE, CameraMetadata.CONTROL_VIDEO_STABILIZATION_MODE_ON);
            return true;
        }
        Log.w("Camera2Session", "SystemVideoStabilization is not supported for camera " + cameraId);
        return false;
    }

    // Vendor stabilization ids: 2 is EIS, 1 is OIS.
    public final void applyStabilization() {
        // The vendor selector is asked about the current camera and preview size. A null answer
        // applies nothing and leaves stabilizationType as it was, so the system fallbacks in
        // createPreviewSession can still run.
        ArrayList<Integer> vendorModes = stabilizationModeProvider.fetchIds(cameraId, previewSize);
        if (vendorModes == null)
            return;
        ArrayList<Integer> appliedModes = new ArrayList<Integer>();
        if (config.stabilizationEnabled) {
            switch (config.stabilizationMode) {
            // Auto prefers the EIS id over the OIS id. Each chosen branch also writes system OIS
            // into the request, when supported, and records the vendor type.
            case kStabilizationModeAuto:
                if (vendorModes.contains(2)) {
                    enableOpticalStabilization();
                    appliedModes.add(Integer.valueOf(2));
                    stabilizationType = DaenerysCaptureStabilizationType.kStabilizationTypeVendorEIS;
                } else if (vendorModes.contains(1)) {
                    enableOpticalStabilization();
                    appliedModes.add(Integer.valueOf(1));
                    stabilizationType = DaenerysCaptureStabilizationType.kStabilizationTypeVendorOIS;
                }
                break;
            case kStabilizationModeEIS:
                if (vendorModes.contains(2)) {
                    enableOpticalStabilization();
                    appliedModes.add(Integer.valueOf(2));
                    stabilizationType = DaenerysCaptureStabilizationType.kStabilizationTypeVendorEIS;
                }
                break;
            case kStabilizationModeOIS:
                if (vendorModes.contains(1)) {
                    enableOpticalStabilization();
                    appliedModes.add(Integer.valueOf(1));
                    stabilizationType = DaenerysCaptureStabilizationType.kStabilizationTypeVendorOIS;
                }
                break;
            default:
                break;
            }
        }
        // The chosen ids are passed to the selector only when stabilization is enabled and a
        // matching id was found.
        if (!appliedModes.isEmpty()) {
            stabilizationModeProvider.applyCaptureIds(appliedModes, true);
        }
    }

    @Override
    public Camera2AfAeController getAFAEController() {
        return afAeController;
    }

    public final CameraCharacteristics getCharacteristics(String deviceName) {
        // A failed lookup returns null, which selectCameraId and the facing checks treat as
        // unknown.
        try {
            return cameraManager.getCameraCharacteristics(deviceName);
        } catch (CameraAccessException e) {
            e.printStackTrace();
            return null;
        } catch (IllegalStateException e) {
            e.printStackTrace();
            return null;
        }
    }

    public final String[] getCameraIds() {
        // An access failure gives an empty array, not an exception.
        try {
            return cameraManager.getCameraIdList();
        } catch (CameraAccessException exception) {
            Log.d("Camera2Session", "camera access exception: " + exception);
            return new String[] {};
        }
    }

    @Override
    @NonNull
    public final Camera2FlashController getFlashController() {
        return flashController;
    }

    public int computeFrameRotation() {
        // Back cameras count the display rotation in the opposite direction. Back camera, display
        // at 90 and sensor at 90: 270 + 90 = 360, giving 0. Front camera, display at 90 and sensor
        // at 270: 360, giving 0. Back camera, display at 0: 360 + 90 = 450, giving 90.
        int deviceRotation = CameraUtils.getDisplayRotation(context);
        if (!config.frontFacing) {
            deviceRotation = 360 - deviceRotation;
        }
        int sensorOrientation;
        // With no characteristics, 270 is assumed for front cameras and 90 for back cameras.
        if (characteristics == null)
            sensorOrientation = config.frontFacing ? 270 : 90;
        else
            sensorOrientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
        return (sensorOrientation + deviceRotation) % 360;
    }

    public String describeFocalLengths() {
        // Maps each camera id to its listed focal lengths, skipping ids whose characteristics
        // cannot be read.
        HashMap<String, String> lensInfo = new HashMap<String, String>();
        for (String i : getCameraIds()) {
            CameraCharacteristics c = getCharacteristics(i);
            if (c != null) {
                lensInfo.put(i, Arrays.toString(c.get(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS)));
            }
        }
        return lensInfo.toString();
    }

    public Matrix createTransformMatrix(Resolution targetSize, DisplayLayout displayLayout) {
        // Uses the current display rotation, preview and crop sizes, and the zoom crop region;
        // requires characteristics, which getSensorOrientation unboxes.
        return CameraMatrixUtils.buildPreviewMatrix(characteristics, config.frontFacing, CameraUtils.getDisplayRotation(context), getSensorOrientation(), targetSize, this.previewSize, this.previewCropSize, displayLayout, getZoomController().getCropRegion());
    }

    @Override
    public void configureBuffers(long delayMs, int count) {
        // The deadline is absolute: a 500 ms delay at monotonic time 10000 makes frames from 10500
        // on eligible for marking.
        deadline = new Deadline();
        deadline.deadlineMs = Clock.monotonicMillis() + delayMs;
        frameLimit = count;
        frameCount = 0;
    }

    public ImageFrameSource getSurfaceManager() {
        // Created lazily; stop releases it and sets the field to null, so the next call builds a
        // fresh frame source with this session's listener.
        if (surfaceManager == null) {
            surfaceManager = new ImageFrameSource(config.eglContext, config.useSurfaceTexture, config.depthEnabled, handler);
            surfaceManager.setFrameListener(sessionCallback);
        }
        return surfaceManager;
    }

    @Override
    public void setFrameMonitor(FrameMonitor frameMonitor) {
        this.frameMonitorRef = new WeakReference<>(frameMonitor);
    }

    @Override
    @NonNull
    public final Camera2ZoomControl getZoomController() {
        return this.zoomController;
    }

    /**
     * config is updated first, so the clamp in setAdaptedFrameRate leaves these values unchanged.
     */
    @Override
    public boolean updateFps(int minFps, int maxFps) {
        config.minFps = minFps;
        config.maxFps = maxFps;
        return setAdaptedFrameRate(minFps, maxFps);
    }

    public final void refreshFpsRanges() {
        // Rereads the supported ranges; createPreviewSession calls this right after building a
        // request builder, since loading needs one.
        loadFpsRanges();
    }

    @Override
    public boolean supportTakePicture() {
        return photoController.isEnabled();
    }

    public final void rebuildResolution() {
        // Sizes depend on useYuvForPicture, so config.pictureMode and stabilization settings must
        // be current before this call; no restart happens here.
        boolean isLandscape = CameraUtils.isRotated(getSensorOrientation());
        ResolutionSelector selector =
                new ResolutionSelector(resolutionRequest, isLandscape, getPreviewSizes(), getPictureSizes());
        applyResolution(selector);
    }

    @Override
    public void setCaptureDeviceType(CaptureDeviceType deviceType) {
        // Changing the type closes the current device and reopens through openCamera, with the
        // same failure handling as the constructor.
        if (this.deviceType == deviceType) {
            return;
        }
        this.deviceType = deviceType;
        stop();
        try {
            selectCameraId(config.frontFacing);
            characteristics = cameraManager.getCameraCharacteristics(cameraId);
            initTimestampSource(characteristics);
            logCharacteristics(characteristics);
        } catch (CameraAccessException e) {
            this.sessionListener.onFailure(FailureType.ERROR, ErrorCode.CAMERA_GET_CHARACTERISTICS_FAILED, e);
            return;
        } catch (IllegalArgumentException e) {
            this.sessionListener.onFailure(FailureType.ERROR, ErrorCode.CAMERA_GET_CHARACTERISTICS_FAILED, e);
            return;
        }

        rebuildResolution();
        Log.d("Camera2Session", "front: " + config.frontFacing + "max ae region nums: " + characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AE));
        openCamera();
    }

    public final void applyResolution(ResolutionSelector selector) {
        // Preview, display and ratio come from the selector, and the photo controller is
        // reconfigured with the current YUV choice.
        previewSize = selector.getPreviewSize();
        previewCropSize = selector.getDisplaySize();
        previewScaleRatio = selector.getZoomRatio();
        photoController.configure(selector.getTargetSize(), selector.getCropSize(), selector.getCropScale(), useYuvForPicture());

        Log.i("Camera2Session", "initResolution resolutionRequest previewSize = " + resolutionRequest.pictureSize.getWidth() + "x" + resolutionRequest.pictureSize.getHeight() + " MaxPreviewSize = " + resolutionRequest.frameRate + " CanCrop = " + resolutionRequest.mirrored);
        if (resolutionRequest.thumbnailSize != null) {
            Log.i("Camera2Session", "initResolution requestChangePreviewSize = " + resolutionRequest.thumbnailSize.getWidth() + "x" + resolutionRequest.thumbnailSize.getHeight());
        }
        Log.i("Camera2Session", "initResolution previewSize = " + previewSize.getWidth() + "x" + previewSize.getHeight());
        Log.i("Camera2Session", "initResolution previewCropSize = " + previewCropSize.getWidth() + "x" + previewCropSize.getHeight());
        Log.i("Camera2Session", "initResolution previewScaleRatio = " + previewScaleRatio);
        Log.i("Camera2Session", "initResolution pictureSize = " + photoController.getPictureSize().getWidth() + "x" + photoController.getPictureSize().getHeight());
        Log.i("Camera2Session", "initResolution pictureCropSize = " + photoController.getPreviewSize().getWidth() + "x" + photoController.getPreviewSize().getHeight());
        Log.i("Camera2Session", "initResolution pictureScaleRatio = " + photoController.getDisplayScale());
        Log.i("Camera2Session", "initResolution useYuvOutputForCamera2TakePicture = " + useYuvForPicture());
    }

    @Override
    public Resolution[] getPictureSizes() {
        // The format follows useYuvForPicture: YUV_420_888 when it is true, JPEG otherwise; an
        // empty array means no characteristics or no stream map.
        Resolution[] result;
        if (characteristics != null) {
            StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            if (map == null) {
                result = new Resolution[0];
            } else {
                int format;
                if (useYuvForPicture()) {
                    format = ImageFormat.YUV_420_888;
                } else {
                    format = ImageFormat.JPEG;
                }
                result = Resolution.fromSizes(map.getOutputSizes(format));
            }
        } else {
            result = new Resolution[0];
            Log.e("Camera2Session", "getPictureSizes in wrong state");
        }
        return result;
    }

    public final void loadFpsRanges() {
        // Needs both characteristics and a request builder; otherwise the list is left empty. The
        // builder's current target range is appended after the supported ranges, even if it is
        // already listed.
        fpsRanges.clear();
        if (characteristics != null && requestBuilder != null) {
            Range<Integer>[] ranges = characteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES);
            if (ranges != null) {
                for (Range<Integer> range : ranges) {
                    fpsRanges.add(range);
                }
            }
            Range<Integer> range = requestBuilder.get(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE);
            if (range != null) {
                fpsRanges.add(range);
            }
        }
    }

    @Override
    public Resolution getPictureSize() {
        return photoController.getPreviewSize();
    }

    public final boolean isBackFacing(String deviceName) {
        // False when characteristics cannot be read, so an unreadable camera is never picked by
        // facing.
        CameraCharacteristics characteristics = getCharacteristics(deviceName);

        return characteristics != null && characteristics.get(CameraCharacteristics.LENS_FACING) == CameraMetadata.LENS_FACING_BACK;
    }

    public final boolean isFrontFacing(String deviceName) {
        CameraCharacteristics characteristics = getCharacteristics(deviceName);

        return characteristics != null && characteristics.get(CameraCharacteristics.LENS_FACING) == CameraMetadata.LENS_FACING_FRONT;
    }

    @Override
    public void enableVideoStabilizationIfSupport(boolean enable) {
        // The flag is stored even when the current mode is unsupported. The preview restarts only
        // when the mode is supported, and with mode Off, support is false, so no restart happens.
        if (enable == config.stabilizationEnabled) return;
        config.stabilizationEnabled = enable;
        boolean support;
        switch (config.stabilizationMode) {
        case kStabilizationModeAuto:
            support = supportsVideoStabilization() || supportsVendorEis() || supportsVendorOis();
            break;
        case kStabilizationModeEIS:
            support = supportsVideoStabilization() || supportsVendorEis();
            break;
        case kStabilizationModeOIS:
            support = supportsOpticalStabilization() || supportsVendorOis();
            break;
        default:
            support = false;
            break;
        }
        if (!support)
            return;
        if (config.pictureMode)
            rebuildResolution();
        restartPreview();
    }

    public final boolean supportsOpticalStabilization() {
        if (characteristics != null && characteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_OPTICAL_STABILIZATION) != null) {
            int[] modes = characteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_OPTICAL_STABILIZATION);
            for (int mode : modes) {
                if (mode == CameraMetadata.LENS_OPTICAL_STABILIZATION_MODE_ON) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public int getSensorOrientation() {
        return characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
    }

    public final boolean supportsVideoStabilization() {
        // Only the record stream with a known preview size qualifies.
        if (config.streamType != CameraStreamType.kCameraRecordStream) {
            return false;
        }
        if (previewSize == null) {
            return false;
        }
        // Only 16:9 and 18:9 previews (within 0.02) support video stabilization.
        float ratio;
        // Long side over short side, so orientation does not matter: 1920x1080 and 1080x1920 both
        // give 1.778 and pass, 2160x1080 gives 2.0 and passes, and 1440x1080 gives 1.333 and
        // fails.
        if (previewSize.getWidth() > previewSize.getHeight()) {
            ratio = (float) previewSize.getWidth() / previewSize.getHeight();
        } else {
            ratio = (float) previewSize.getHeight() / previewSize.getWidth();
        }
        if (Math.abs(ratio - 16.0 / 9) < 0.02 || Math.abs(ratio - 2.0) < 0.02) {
            // continue
        } else {
            return false;
        }

        if (characteristics != null && characteristics.get(CameraCharacteristics.CONTROL_AVAILABLE_VIDEO_STABILIZATION_MODES) != null) {
            int[] modes = characteristics.get(CameraCharacteristics.CONTROL_AVAILABLE_VIDEO_STABILIZATION_MODES);
            for (int mode : modes) {
                if (mode == CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE_ON) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void setPreviewSize(Resolution size) {
        // Stores the size on the request and rebuilds sizes; the running preview keeps its
        // surfaces until something restarts it.
        resolutionRequest.thumbnailSize = size;
        rebuildResolution();
    }

    public final boolean supportsVendorEis() {
        // Each call asks the vendor selector afresh for the current camera and preview size; null
        // means no vendor support.
        ArrayList<Integer> modes = stabilizationModeProvider.fetchIds(cameraId, previewSize);
        if (modes == null)
            return false;
        return modes.contains(2);
    }

    /**
     * Whether the camera was opened for video, with the recording hint.
     */
    @Override
    public boolean isRecording() {
        // Reads the recording hint the session was configured with.
        return config.recordingHint;
    }

    /**
     * The HDR scene mode applies to the preview as much as to pictures.
     */
    @Override
    public boolean isPreviewHdrSupported() {
        return isPictureHdrSupported();
    }

    @Override
    public boolean isPictureHdrSupported() {
        // True only when the HDR scene mode is listed; false before a camera is selected.
        if (characteristics == null) {
            return false;
        }
        return CameraUtils.containsValue(
                   characteristics.get(CameraCharacteristics.CONTROL_AVAILABLE_SCENE_MODES),
                   CameraMetadata.CONTROL_SCENE_MODE_HDR);
    }

    public final boolean supportsVendorOis() {
        ArrayList<Integer> modes = stabilizationModeProvider.fetchIds(cameraId, previewSize);
        if (modes == null)
            return false;
        return modes.contains(1);
    }

    @Override
    public boolean setAdaptedFrameRate(int minFps, int maxFps) {
        // Clamps the request into the configured range: with config 15 to 30, a request of 10 to
        // 60 becomes 15 to 30. The result reflects only whether the request was resubmitted, not
        // whether a range matched.
        int mappedMaxFps = Math.min(maxFps, config.maxFps);
        int mappedMinFps = Math.max(minFps, config.minFps);

        setFpsRangeInternal(mappedMinFps, mappedMaxFps);

        return startRepeatingRequest();
    }

    public boolean needsReopen(Camera2Session session) {
        // resolutionRequest is compared by reference, so an equal but distinct request object
        // still forces a reopen.
        return session == null || session.config.frontFacing != this.config.frontFacing || session.resolutionRequest != this.resolutionRequest;
    }

    @Override
    public void setZeroShutterLagIfSupportEnabled(boolean enabled) {
        Log.i("Camera2Session", "Camera2 do not support ZSL currently.");
    }

    public final void openCamera() {
        // openTimeMs is consumed by the first converted frame; the DeviceStateCallback runs on the
        // handler, and open failures are reported rather than thrown.
        checkCameraThread();
        Log.d("Camera2Session", "Opening camera");
        openTimeMs = SystemClock.uptimeMillis();
        sessionListener.onPrepareOpen(openTimeMs);
        try {
            cameraManager.openCamera(cameraId, new DeviceStateCallback(), handler);
        } catch (CameraAccessException e) {
            e.printStackTrace();
            sessionListener.onFailure(FailureType.ERROR, ErrorCode.CAMERA_OPEN_FAILED, e);
        } catch (SecurityException e) {
            e.printStackTrace();
            sessionListener.onFailure(FailureType.ERROR, ErrorCode.CAMERA_OPEN_FAILED, e);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            sessionListener.onFailure(FailureType.ERROR, ErrorCode.CAMERA_OPEN_FAILED, e);
        }
    }

    @Override
    public boolean isRunning() {
        return false;
    }

    @Override
    public boolean isFrontCamera() {
        return config.frontFacing;
    }

    public final void logCharacteristics(CameraCharacteristics characteristics) {
        Log.d("Camera2Session", "INFO_SUPPORTED_HARDWARE_LEVEL : " + characteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL));
        Log.d("Camera2Session", "SENSOR_INFO_EXPOSURE_TIME_RANGE : " + characteristics.get(CameraCharacteristics.SENSOR_INFO_EXPOSURE_TIME_RANGE));
        Log.d("Camera2Session", "SENSOR_INFO_SENSITIVITY_RANGE : " + characteristics.get(CameraCharacteristics.SENSOR_INFO_SENSITIVITY_RANGE));
        Log.d("Camera2Session", "SENSOR_MAX_ANALOG_SENSITIVITY : " + characteristics.get(CameraCharacteristics.SENSOR_MAX_ANALOG_SENSITIVITY));
        Log.d("Camera2Session", "CONTROL_AE_COMPENSATION_STEP : " + characteristics.get(CameraCharacteristics.CONTROL_AE_COMPENSATION_STEP));
        Log.d("Camera2Session", "CONTROL_AE_COMPENSATION_RANGE : " + characteristics.get(CameraCharacteristics.CONTROL_AE_COMPENSATION_RANGE));
        Log.d("Camera2Session", "SENSOR_INFO_TIMESTAMP_SOURCE : " + characteristics.get(CameraCharacteristics.SENSOR_INFO_TIMESTAMP_SOURCE));
    }

    @Override
    public Resolution[] getPreviewSizes() {
        Resolution[] result;
        if (characteristics != null) {
            StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            if (map == null) {
                result = new Resolution[0];
            } else {
                result = Resolution.fromSizes(map.getOutputSizes(ImageFormat.YUV_420_888));
            }
        } else {
            result = new Resolution[0];
            Log.e("Camera2Session", "getPreviewSizes in wrong state");
        }
        return result;
    }

    public final void restartPreview() {
        // Reuses the open device. onStarted fires right after the new session is requested, before
        // it is configured, and sessionListener.onSessionOpened follows in onConfigured.
        closeCaptureSession();
        createPreviewSession();
        if (sessionListener != null) {
            sessionListener.onStarted();
        }
    }

    @Override
    public void takePicture(CameraController.PictureCallback pictureCallback, boolean isSurfaceTextureSize) {
        // Does nothing when the photo controller is disabled; the callback is then never called.
        if (photoController.isEnabled()) {
            photoController.takePicture(pictureCallback);
        }
    }

    public void setCaptureRequest(boolean repeatingCapture) throws KSCameraSDKException.SetCaptureRequestFailedException {
        // Clearing first means that frames converted before the first new result carry no exposure
        // values.
        exposureInfoBuilder.clear();

        CameraCaptureSession.CaptureCallback callback = new CameraCaptureSession.CaptureCallback() {
            @Override
            public void onCaptureCompleted(@NonNull CameraCaptureSession session, @NonNull CaptureRequest request, @NonNull TotalCaptureResult result) {
                // Total results replace partial ones, and only total results refresh the exposure
                // info.
                captureResult = result;
                updateExposureInfo(result);
                if (CameraCompat.isOppo() || CameraCompat.isRealme()) {
                    // On these devices every 10th completed capture reads the result keys.
                    captureCounter = (captureCounter + 1) % 10;
                    if (captureCounter == 0) {
                        result.getKeys();
                    }
                }
            }

            @Override
            public void onCaptureProgressed(@NonNull CameraCaptureSession session,
                                            @NonNull CaptureRequest request,
                                            @NonNull CaptureResult partialResult) {
                captureResult = partialResult;
            }
        };
        // A missing session or device returns silently without an exception, so
        // startRepeatingRequest still reports success.
        if (captureSession == null) {
            Log.e("Camera2Session", "setCaptureRequest captureSession == null");
            return;
        }
        if (cameraDevice == null) {
            Log.e("Camera2Session", "setCaptureRequest cameraDevice == null");
            return;
        }

        try {
            // Repeating requests drive the preview; a single capture sends the current builder
            // values once.
            if (repeatingCapture) {
                captureSession.setRepeatingRequest(requestBuilder.build(), callback, handler);
            } else {
                captureSession.capture(requestBuilder.build(), callback, handler);
            }

        } catch (CameraAccessException e) {
            e.printStackTrace();
            throw new KSCameraSDKException.SetCaptureRequestFailedException(e.getMessage());
        } catch (SecurityException e) {
            e.printStackTrace();
            throw new KSCameraSDKException.SetCaptureRequestFailedException(e.getMessage());
        } catch (IllegalStateException e) {
            e.printStackTrace();
            throw new KSCameraSDKException.SetCaptureRequestFailedException(e.getMessage());
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            throw new KSCameraSDKException.SetCaptureRequestFailedException(e.getMessage());
        }
    }

    @Override
    public void stop() {
        // Order matters: the capture session closes before its device, and the frame source and
        // image reader are released after that. setCaptureRequest then finds no session.
        checkCameraThread();
        Log.d("Camera2Session", "Camera2Session stopping...");
        closeCaptureSession();
        if (cameraDevice != null) {
            cameraDevice.close();
            cameraDevice = null;
        }
        if (surfaceManager != null) {
            surfaceManager.release();
            surfaceManager = null;
        }
        photoController.releaseImageReader();
        Log.d("Camera2Session", "Camera2Session stop done");
    }

    @Override
    public void updateCaptureConfig(int width, int height, int maxPreviewSize) {
        // Stores the new size and limit on the shared request object. The preview restarts only
        // when both old and new preview sizes are known and differ, and other changes take effect
        // without new surfaces.
        resolutionRequest.pictureSize = new Resolution(width, height);
        resolutionRequest.frameRate = maxPreviewSize;
        boolean isLandscape = CameraUtils.isRotated(getSensorOrientation());
        ResolutionSelector selector =
                new ResolutionSelector(resolutionRequest, isLandscape, getPreviewSizes(), getPictureSizes());
        boolean previewChanged = previewSize != null
                && selector.getPreviewSize() != null
                && !previewSize.equals(selector.getPreviewSize());
        applyResolution(selector);
        if (previewChanged) {
            restartPreview();
        }
    }

    public final boolean setFpsRangeByMax(int maxFrameRate) {
        // Among ranges containing the target, it takes the one with the lowest lower bound and
        // caps it at the target. With [15,30], [7,30] and [30,30], a target of 30 gives [7,30];
        // with [15,30] and [24,24], a target of 24 gives [15,24].
        Range<Integer> rangeFps = null;
        for (Range<Integer> range : fpsRanges) {
            if (range.getUpper() >= maxFrameRate && maxFrameRate >= range.getLower()) {
                if (rangeFps == null || range.getLower() < rangeFps.getLower()) {
                    rangeFps = range;
                }
            }
        }

        if (rangeFps != null) {
            rangeFps = new Range<>(rangeFps.getLower(), maxFrameRate);
            Log.d("Camera2Session", "setPreviewFpsRange : " + rangeFps.getLower() + " ~ " + rangeFps.getUpper());
            requestBuilder.set(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, rangeFps);
            return true;
        } else {
            return false;
        }
    }

    public final boolean setFpsRangeInternal(int minFrameRate, int maxFrameRate) {
        Range<Integer> rangeFps = null;
        // An inverted pair is rejected without touching the request.
        if (minFrameRate > maxFrameRate) {
            Log.e("Camera2Session", "setRangeFpsSupportCustomRange error : minFps = " + minFrameRate + " maxFps = " + maxFrameRate);
            return false;
        }
        // A minimum of 0 or less means only the maximum matters.
        if (minFrameRate <= 0) {
            return setFpsRangeByMax(maxFrameRate);
        }
        // The first listed range covering both bounds allows the exact pair, even if not listed: a
        // range of [15,30] lets a request of 20 to 25 set [20,25].
        for (Range<Integer> range : fpsRanges) {
            if (range.getUpper() >= maxFrameRate && minFrameRate >= range.getLower()) {
                rangeFps = new Range<>(minFrameRate, maxFrameRate);
                break;
            }
        }
        if (rangeFps != null) {
            Log.d("Camera2Session", "setPreviewFpsRange : " + rangeFps.getLower() + " ~ " + rangeFps.getUpper());
            requestBuilder.set(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, rangeFps);
            return true;
        } else {
            // try to match max rates if no matched min rates found.
            return setFpsRangeByMax(maxFrameRate);
        }
    }

    @Override
    public Resolution getPreviewCropSize() {
        return previewCropSize;
    }

    public final void applyEdgeMode() {
        // Config values with no matching case leave the edge mode untouched.
        int desiredMode;
        switch (config.edgeMode) {
        case kEdgeModeOff:
            desiredMode = CameraCharacteristics.EDGE_MODE_OFF;
            break;
        case kEdgeModeFast:
            desiredMode = CameraCharacteristics.EDGE_MODE_FAST;
            break;
        case kEdgeModeHighQuality:
            desiredMode = CameraCharacteristics.EDGE_MODE_HIGH_QUALITY;
            break;
        case kEdgeModeZeroShutterLag:
            desiredMode = CameraCharacteristics.EDGE_MODE_ZERO_SHUTTER_LAG;
            break;
        default:
            return;
        }
        // The mode is written only when the camera lists it and the builder already holds a
        // different edge mode; the checks need characteristics and a request builder.
        if (CameraUtils.containsValue(characteristics.get(CameraCharacteristics.EDGE_AVAILABLE_EDGE_MODES), desiredMode) &&
                requestBuilder.get(CaptureRequest.EDGE_MODE) != null &&
                requestBuilder.get(CaptureRequest.EDGE_MODE) != desiredMode) {
            Log.i("Camera2Session", "set edge mode : " + desiredMode);
            requestBuilder.set(CaptureRequest.EDGE_MODE, desiredMode);
        }
    }

    @Override
    public Resolution[] getRecordingSizes() {
        // Uses the YUV_420_888 sizes from the stream map, as preview does.
        Resolution[] result;
        if (characteristics != null) {
            result = Resolution.fromSizes(characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP).getOutputSizes(ImageFormat.YUV_420_888));
        } else {
            result = new Resolution[0];
            Log.e("Camera2Session", "getRecordingSizes in wrong state");
        }
        return result;
    }

    public final void createPreviewSession() {
        // Requires previewSize, so rebuildResolution must already have run; runs on the camera
        // thread after the device opens or the preview restarts.
        Log.i("Camera2Session", "previewSize = " + previewSize.getWidth() + "x" + previewSize.getHeight());
        List<Surface> surfaces = new ArrayList<>();
        // The capture session gets all surfaces, but the repeating request below targets only the
        // frame-source outputs and the depth surface; the still surface is used only by the photo
        // controller.
        List<Surface> outputs = getSurfaceManager().createOutputSurfaces(previewSize);
        for (Surface surface : outputs) {
            surfaces.add(surface);
        }
        if (photoController.isEnabled()) {
            surfaces.add(photoController.getSurface());
        }
        if (recordSurfaceHolder != null) {
            surfaces.add(recordSurfaceHolder.getDepthSurface());
        }

        try {
            // A new builder discards settings from the previous one, so everything below is
            // reapplied on each preview build.
            requestBuilder = createRequestBuilder(cameraDevice, surfaces);
        } catch (KSCameraSDKException.CreateCaptureRequestFailedException e) {
            sessionListener.onFailure(FailureType.ERROR, ErrorCode.CAMERA_2_CREATE_CAPTURE_REQUEST_FAILED, e);
            return;
        }
        for (Surface surface : outputs) {
            requestBuilder.addTarget(surface);
        }

        if (recordSurfaceHolder != null) {
            requestBuilder.addTarget(recordSurfaceHolder.getDepthSurface());
        }

        // Must follow builder creation, because loading appends the builder's default target
        // range.
        refreshFpsRanges();

        Log.i("Camera2Session", "start preview, seting denoise mode");
        if (CameraUtils.containsValue(characteristics.get(CameraCharacteristics.NOISE_REDUCTION_AVAILABLE_NOISE_REDUCTION_MODES), CameraCharacteristics.NOISE_REDUCTION_MODE_FAST)) {
            requestBuilder.set(CaptureRequest.NOISE_REDUCTION_MODE, CameraCharacteristics.NOISE_REDUCTION_MODE_FAST);
        }
        //set auto exposure mode, continuous autofocus mode, auto awb mode
        requestBuilder.set(CaptureRequest.CONTROL_AE_MODE, CameraMetadata.CONTROL_AE_MODE_ON);
        if (CameraUtils.containsValue(characteristics.get(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES), CameraMetadata.CONTROL_AF_MODE_CONTINUOUS_VIDEO)) {
            requestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CameraMetadata.CONTROL_AF_MODE_CONTINUOUS_VIDEO);
        }
        requestBuilder.set(CaptureRequest.CONTROL_AWB_MODE, awbMode);
        if (CameraUtils.containsValue(characteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_ANTIBANDING_MODES), CameraCharacteristics.CONTROL_AE_ANTIBANDING_MODE_AUTO)) {
            requestBuilder.set(CaptureRequest.CONTROL_AE_ANTIBANDING_MODE, CameraCharacteristics.CONTROL_AE_ANTIBANDING_MODE_AUTO);
        }

        // Stabilization that the request template turned on is switched off when off is supported,
        // so only modes chosen below stay active.
        if (requestBuilder.get(CaptureRequest.LENS_OPTICAL_STABILIZATION_MODE) != null &&
                requestBuilder.get(CaptureRequest.LENS_OPTICAL_STABILIZATION_MODE) == CaptureRequest.LENS_OPTICAL_STABILIZATION_MODE_ON &&
                CameraUtils.containsValue(characteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_OPTICAL_STABILIZATION), CaptureRequest.LENS_OPTICAL_STABILIZATION_MODE_OFF)) {
            requestBuilder.set(CaptureRequest.LENS_OPTICAL_STABILIZATION_MODE, CaptureRequest.LENS_OPTICAL_STABILIZATION_MODE_OFF);
        }
        if (requestBuilder.get(CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE) != null &&
                requestBuilder.get(CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE) == CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE_ON &&
                CameraUtils.containsValue(characteristics.get(CameraCharacteristics.CONTROL_AVAILABLE_VIDEO_STABILIZATION_MODES), CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE_OFF)) {
            requestBuilder.set(CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE, CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE_OFF);
        }
        // The fps range is picked from ranges loaded just above.
        setFpsRangeInternal(config.minFps, config.maxFps);
        // Reset first so that the vendor step, then system EIS, then system OIS each apply only if
        // nothing earlier succeeded.
        stabilizationType = DaenerysCaptureStabilizationType.kStabilizationTypeNone;
        applyStabilization();
        // System EIS is the fallback for Auto and EIS when no vendor mode was applied; it needs a
        // 16:9 or 18:9 record-stream preview.
        if ((config.stabilizationEnabled && stabilizationType == DaenerysCaptureStabilizationType.kStabilizationTypeNone)
                && (config.stabilizationMode == DaenerysCaptureStabilizationMode.kStabilizationModeAuto
                || config.stabilizationMode == DaenerysCaptureStabilizationMode.kStabilizationModeEIS)) {
            if (enableVideoStabilization()) {
                stabilizationType = DaenerysCaptureStabilizationType.kStabilizationTypeSystemEIS;
            }
        }

        // System OIS is the last fallback, for Auto and OIS.
        if ((config.stabilizationEnabled && stabilizationType == DaenerysCaptureStabilizationType.kStabilizationTypeNone)
                && (config.stabilizationMode == DaenerysCaptureStabilizationMode.kStabilizationModeAuto
                || config.stabilizationMode == DaenerysCaptureStabilizationMode.kStabilizationModeOIS)) {
            if (enableOpticalStabilization()) {
                stabilizationType = DaenerysCaptureStabilizationType.kStabilizationTypeSystemOIS;
            }
        }
        Log.i("Camera2Session", "videoStabilizationEnabledIfSupport = " + config.stabilizationEnabled + " mode = " + config.stabilizationMode + " type = " + stabilizationType);
        applyEdgeMode();
        try {
            // Configuration completes asynchronously on the handler; a synchronous failure is
            // reported as a session-creation error.
            createCaptureSession(surfaces, new CameraCaptureSession.StateCallback() {
                @Override
                public void onConfigureFailed(@NonNull CameraCaptureSession session) {
                    // The failed session is closed, and the device stays open for a later retry.
                    session.close();
                    sessionListener.onFailure(FailureType.ERROR, ErrorCode.CAMERA_2_CONFIGURE_CAPTURE_SESSION_FAILED, new KSCameraSDKException.CreateCaptureRequestFailedException("onConfigureFailed"));
                }

                @Override
                public void onConfigured(@NonNull CameraCaptureSession session) {
                    checkCameraThread();
                    Log.d("Camera2Session", "capture session is configured.");
                    // The device may have been closed by stop while configuration was pending; the
                    // session is then ignored.
                    if (cameraDevice == null) {
                        Log.e("Camera2Session", "onConfigured: cameraDevice == null");
                        return;
                    }
                    captureSession = session;
                    // The frame source starts before the repeating request so that it is ready
                    // when frames arrive; a failed start stops the whole session.
                    getSurfaceManager().start();
                    boolean started = startRepeatingRequest();
                    if (started) {
                        Log.d("Camera2Session", "Capture device started successfully.");
                        sessionListener.onSessionOpened(Camera2Session.this);
                    } else {
                        Camera2Session.this.stop();
                    }
                }
            }, handler);
        } catch (KSCameraSDKException.CreateCaptureRequestFailedException e) {
            sessionListener.onFailure(FailureType.ERROR, ErrorCode.CAMERA_2_CREATE_CAPTURE_SESSION_FAILED, e);
        }
    }

    @Override
    public void setEnableHdr(boolean disable) {

    }

    @Override
    public DaenerysCaptureStabilizationType getStabilizationType() {
        return stabilizationType;
    }

    public boolean startRepeatingRequest() {
        // Turns a submission failure into a failure callback and a false result; a missing session
        // or device still counts as success.
        boolean result = false;
        try {
            setCaptureRequest(true);
            result = true;
        } catch (KSCameraSDKException.SetCaptureRequestFailedException e) {
            e.printStackTrace();
            Log.e("Camera2Session", e.getMessage());
            sessionListener.onFailure(FailureType.ERROR, ErrorCode.CAMERA_2_SET_CAPTURE_REQUEST_FAILED, e);
        }
        return result;
    }

    @Override
    public void updatePictureConfig(int width, int height, boolean pictureMode) {
        // The size is kept on the request's videoSize. A call with the same size and the same mode
        // is ignored.
        boolean imageSetChanged = (config.pictureMode != pictureMode);

        Resolution pictureSize = new Resolution(width, height);
        if (pictureSize.equals(resolutionRequest.videoSize) && !imageSetChanged) {
            Log.e("Camera2Session", "the same picture config");
            return;
        }

        // pictureMode is set before sizes are selected, because getPictureSizes picks its format
        // through useYuvForPicture.
        config.pictureMode = pictureMode;
        resolutionRequest.videoSize = pictureSize;
        boolean isLandscape = CameraUtils.isRotated(getSensorOrientation());
        ResolutionSelector selector =
                new ResolutionSelector(resolutionRequest, isLandscape, getPreviewSizes(), getPictureSizes());
        boolean previewChanged = photoController.getPictureSize() != null
                && selector.getTargetSize() != null
                && !photoController.getPictureSize().equals(selector.getTargetSize());
        applyResolution(selector);
        // A restart happens when the mode changes, since the still surface format may change, or
        // when the target size differs from the current picture size.
        if (imageSetChanged || previewChanged) {
            restartPreview();
        }
    }

    public final void closeCaptureSession() {
        // Calling getSurfaceManager here can create a frame source after stop has released one.
        // Close errors are ignored, and the field is set to null so that later requests find no
        // session.
        getSurfaceManager().stop();
        if (captureSession != null) {
            try {
                captureSession.close();
            } catch (Throwable e) {
                // ignore
            }
            captureSession = null;
        }
    }

    /**
     * Receives device events on the handler thread; disconnects and errors stop the session before
     * reporting, and onOpened continues straight into preview setup.
     */
    public class DeviceStateCallback extends CameraDevice.StateCallback {

        @Override
        public void onClosed(@NonNull CameraDevice camera) {
            Log.d("Camera2Session", "Camera device is closed");
        }

        @Override
        public void onDisconnected(@NonNull CameraDevice camera) {
            checkCameraThread();
            Log.e("Camera2Session", "Camera onDisconnected");
            stop();
            sessionListener.onFailure(FailureType.DISCONNECTED, com.kwai.camerasdk.models.ErrorCode.CAMERA_DISCONNECTED, new Exception("Camera2 OnDisconnected"));
        }

        @Override
        public void onError(@NonNull CameraDevice camera, int reason) {
            checkCameraThread();
            Log.e("Camera2Session", "Camera onError errorCode = " + reason);
            stop();
            sessionListener.onFailure(FailureType.ERROR, com.kwai.camerasdk.models.ErrorCode.CAMREA_2_ONERROR, new Exception("" + reason));
        }

        @Override
        public void onOpened(@NonNull CameraDevice camera) {
            checkCameraThread();
            Log.d("Camera2Session", "Camera Opened");
            cameraDevice = camera;
            createPreviewSession();
        }
    }

    /**
     * Holds an absolute monotonic time in milliseconds, after which convertFrame begins marking
     * key frames.
     */
    public class Deadline {
        public long deadlineMs = 0;
    }
}
