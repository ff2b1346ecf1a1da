/*
 * Runs a camera preview session through the camera unit client. The constructor stops any previous
 * session, checks that the unit is available, picks a camera id and mode string, and opens the
 * camera on the handler's thread. Preview frames arrive from an ImageReader on that same handler.
 * Each frame is timestamped, dropped unless its timestamp is strictly increasing, converted to a
 * CPU buffer, tagged with rotation, mirroring, crop and key-frame data, and passed to
 * frameCallback. Changes to HDR, stabilization or device type, and resolution changes that alter
 * the chosen size, release the device and reader and reopen the camera. previewSize must be set by
 * a resolution method before startPreview(), because the image reader is sized from it.
 */
package app.camera.control;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureRequest;
import android.media.Image;
import android.media.ImageReader;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Range;
import android.util.Size;
import android.util.SizeF;
import android.view.Surface;

import com.coloros.ocs.camera.CameraDevice;
import com.coloros.ocs.camera.CameraDeviceInfo;
import com.coloros.ocs.camera.CameraPreviewCallback;
import com.coloros.ocs.camera.CameraStateCallback;
import com.coloros.ocs.camera.CameraUnitClient;
import com.kwai.camerasdk.log.Log;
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
import com.kwai.camerasdk.videoCapture.FrameBuffer;
import com.kwai.camerasdk.videoCapture.cameras.AFAEController;
import com.kwai.camerasdk.videoCapture.cameras.FlashController;
import com.kwai.camerasdk.videoCapture.cameras.ResolutionSelector;
import com.kwai.camerasdk.videoCapture.cameras.cameraunit.CameraUnitVideoMode;

import app.camera.settings.ExposureInfo;
import app.camera.settings.FrameAttributes;
import app.camera.core.Clock;
import app.camera.core.Resolution;
import app.camera.session.CameraConfig;
import app.camera.session.YuvFrameReader;
import camera.output.CaptureSettings;
import camera.output.CameraUtils;
import camera.output.ZoomController;
import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Open, release and stop assert that they run on the handler's thread, which is the thread that
 * constructed the session.
 */
@TargetApi(Build.VERSION_CODES.P)
public class VideoCameraUnitSession implements CameraSession {

    private static final String TAG = "CameraUnitSession";
    /**
     * The two mode strings are looked up in the lists from getAllSupportCameraMode();
     * selectCamera() stores one of them in cameraMode.
     */
    private static final String DIC_MODE = "video_mode";
    private static final String PIC_MODE = "photo_mode";
    /**
     * Camera id strings passed to openCamera(); selectCamera() stores one of them in cameraId.
     */
    private static final String FRONT_MIAN = "front_main";
    private static final String REAR_WIDE = "rear_wide";
    private static final String REAR_TELE = "rear_tele";
    private static final String REAR_MIAN = "rear_main";

    private final SessionCallback stateCallback;
    private final FrameCallback frameCallback;
    private final Context context;

    /**
     * Created with the no-argument Handler constructor, so it is bound to the constructing
     * thread's Looper; image and open callbacks run there.
     */
    final Handler handler;
    private final FlashControl flashController;
    private final AfAeController afAeController;
    private final PhotoCapture pictureSizeController;
    private final CameraUnitZoomController zoomController;
    private final CameraUnitClient cameraUnitClient;

    /**
     * Set back to null by closeCamera(); startPreview() reports CAMERA_UNIT_ERROR while it is
     * null.
     */
    CameraDevice cameraDevice;

    private final CameraConfig sessionConfig;
    /**
     * A new ExposureInfo is built from this builder for every frame and attached as the frame's
     * filter attribute.
     */
    private ExposureInfo.ExposureInfoBuilder frameAttributesBuilder = ExposureInfo.builder();
    /**
     * The size queries null-check this, but getSensorOrientation(), getHorizontalViewAngle() and
     * startPreview() read it directly, so those need it set.
     */
    CameraDeviceInfo cameraInfo;
    private ImageReader imageReader;
    String cameraId;
    /**
     * Replaced by selectCamera() on every open: video_mode when stabilization is on with a mode
     * other than Off, otherwise photo_mode.
     */
    private String cameraMode = DIC_MODE;

    /**
     * previewSize, previewCropSize and previewScaleRatio are always written together by
     * applyResolution().
     */
    private Resolution previewSize;
    private Resolution previewCropSize;
    private float previewScaleRatio = 1.0f;
    private CaptureSettings resolutionConfig;
    /**
     * Non-null from configureBuffers() until the first frame that reaches the deadline; that frame
     * is marked as a key frame.
     */
    private CaptureDeadline deadline;
    private YuvFrameReader frameConverter = new YuvFrameReader();

    /**
     * With an empty list, getMaxPreviewFps() returns 0 and the fps search finds no matching range.
     */
    private ArrayList<Range<Integer>> fpsRanges = new ArrayList<>();
    /**
     * Non-zero from openCamera() until the first frame arrives, which is how that frame is
     * recognised as the first one.
     */
    private long openTimeMillis = 0;

    /**
     * Both cached values use 0 to mean "not computed yet"; releaseResources() resets them so the
     * next camera computes its own.
     */
    private float horizontalViewAngle = 0.0f;
    private float focalLength = 0.0f;

    /**
     * Once set to false by a large sensor timestamp gap, nothing shown sets it back, so frames
     * keep using their arrival time even after a reopen.
     */
    private boolean timestampCheckEnabled = true;
    /**
     * Added to sensor timestamps to move them from the elapsedRealtime clock to the
     * System.nanoTime clock.
     */
    private long timestampOffsetNs = 0L;
    /**
     * The last delivered pts; a frame whose pts is not strictly greater than this is dropped.
     */
    private long lastPtsNs = 0L;
    private boolean hdrEnabled = false;
    /**
     * Only kStabilizationTypeVendorSuperEIS changes behaviour, by forcing a fixed 60 fps range in
     * setFpsRange().
     */
    private DaenerysCaptureStabilizationType stabilizationType = DaenerysCaptureStabilizationType.kStabilizationTypeNone;
    /**
     * Steers the rear camera choice in selectCamera(); setVideoStabilizationMode() and
     * setCaptureDeviceType() change it.
     */
    private CaptureDeviceType captureDeviceType = CaptureDeviceType.kCaptureDeviceTypeBuiltInWideAngleCamera;
    /**
     * Weak, so the session does not keep the monitor alive; a collected monitor just stops getting
     * frame reports.
     */
    private WeakReference<FrameMonitor> frameMonitorRef = new WeakReference<>(null);
    // Cleared by stop(); startPreview() does nothing afterwards.
    private boolean running = true;

    // Passed as is to the picture and preview size queries.
    private Map<String, String> cameraParams = new HashMap<>();

    /**
     * The previous session is stopped before this one opens the camera. Failure to reach the
     * camera unit is reported through stateCallback.onFailure rather than thrown.
     */
    public VideoCameraUnitSession(
            VideoCameraUnitSession previousSession,
            Context context,
            SessionCallback stateCallback,
            FrameCallback frameCallback,
            CaptureSettings configSettings,
            CameraConfig sessionConfig) {
        this.context = context;
        this.stateCallback = stateCallback;
        this.frameCallback = frameCallback;
        this.resolutionConfig = configSettings;
        this.sessionConfig = sessionConfig;
        // The no-argument Handler constructor needs a Looper on the calling thread and throws if
        // there is none; its thread becomes the one that assertOnHandlerThread() requires.
        this.handler = new Handler();
        this.cameraUnitClient = CameraUnitVideoMode.getCameraUnitClient();

        hdrEnabled = sessionConfig.hdrEnabled;
        zoomController = new CameraUnitZoomController(this);
        flashController = new FlashControl(this);
        afAeController = new AfAeController(this);
        pictureSizeController = new PhotoCapture(this);

        // Stopping the old session first releases its device and image reader; its stop() asserts
        // its own handler thread, so the old session must share this thread.
        if (previousSession != null) {
            previousSession.stop();
        }
        // When the unit is unavailable, the code reports authentication failure or a generic unit
        // error and returns without choosing or opening a camera, so cameraDevice stays null.
        if (!CameraUnitVideoMode.isCameraUnitAvailable(this.context, false)) {

            boolean isAuthFailed = CameraUnitVideoMode.isAuthenticationFailed();
            ErrorCode cameraUnitError = isAuthFailed ? ErrorCode.CAMERA_UNIT_AUTHENTICATION_FAILED : ErrorCode.CAMERA_UNIT_ERROR;
            this.stateCallback.onFailure(FailureType.ERROR, cameraUnitError,
                    new Exception("Do not support camera unit."));
            return;
        }

        selectCamera(sessionConfig.frontFacing);
        openCamera();
    }

    @NonNull
    @Override
    public AFAEController getAFAEController() {
        return afAeController;
    }


    @Override
    public Resolution getCaptureSize() {
        return previewSize;
    }

    /**
     * Ignored for the other facing and for an unchanged mode. The new mode is stored even when
     * stabilization is off, but the camera is reopened only while stabilization is enabled. For
     * example, ProSuperEIS on the rear camera switches to the ultra-wide device type, and
     * selectCamera() may then pick rear_wide.
     */
    @Override
    public void setVideoStabilizationMode(DaenerysCaptureStabilizationMode mode, boolean isFront) {
        Log.e(TAG, "setVideoStabilizationMode: " + mode + ", isFront: " + isFront);
        if (isFront != sessionConfig.frontFacing) {
            return;
        }
        if (mode == sessionConfig.stabilizationMode) {
            return;
        }
        sessionConfig.stabilizationMode = mode;
        if (!sessionConfig.stabilizationEnabled) {
            return;
        }
        if (mode == DaenerysCaptureStabilizationMode.kStabilizationModeProSuperEIS) {
            captureDeviceType = CaptureDeviceType.kCaptureDeviceTypeBuiltInUltraWideCamera;
        } else {
            captureDeviceType = CaptureDeviceType.kCaptureDeviceTypeBuiltInWideAngleCamera;
        }
        reopenCamera();
    }

    /**
     * Turns HDR on or off and reopens the camera when the value changes.
     */
    @Override
    public void setEnableHdr(boolean disableDvs) {
        Log.e(TAG, "Set enable hdr: " + disableDvs);
        // A reopen happens only on a real change, because it closes the device and image reader.
        if (hdrEnabled == disableDvs) {
            return;
        }
        hdrEnabled = disableDvs;
        reopenCamera();
    }

    @Override
    public float getFocalLength() {
        if (horizontalViewAngle <= 0.0f) {
            if (cameraInfo != null) {
                SizeF physicalSize = cameraInfo.get(CameraCharacteristics.SENSOR_INFO_PHYSICAL_SIZE);
                float focalLength = getHorizontalViewAngle();
                if (physicalSize != null && focalLength > 0) {
                    horizontalViewAngle = (float) Math.toDegrees(
                            (float) (Math.atan(physicalSize.getWidth() / (focalLength * 2.0f)) * 2.0));
                }
            } else {
                Log.e(TAG, "getHorizontalViewAngle: characteristics is null ");
                horizontalViewAngle = 0.0f;
            }
            Log.e(TAG, "horizontalViewAngle: " + horizontalViewAngle);
        }
        if (horizontalViewAngle > 100.0f) {
            // it is error or not support case.
            Log.e(TAG, "getHorizontalViewAngle error value : " + horizontalViewAngle);
            horizontalViewAngle = 65.0f;
        }
        return horizontalViewAngle;
    }


    @Override
    public CaptureDeviceType getCaptureDeviceType() {
        return captureDeviceType;
    }


    /**
     * Throws IllegalStateException when called from any thread other than the one the handler's
     * Looper runs on.
     */
    private void assertOnHandlerThread() {
        if (Thread.currentThread() != this.handler.getLooper().getThread()) {
            throw new IllegalStateException("Wrong Thread");
        }
    }

    /**
     * The front camera always uses front_main. The rear camera uses rear_wide only when either
     * ProSuperEIS stabilization or the ultra-wide device type is requested and the rear_wide mode
     * list contains cameraMode. Otherwise it uses rear_tele for the telephoto type, and rear_main
     * in every other case.
     */
    private void selectCamera(boolean frontCamera) {
        Log.e(TAG, "Choose camera: " + frontCamera);

        if (sessionConfig.stabilizationEnabled && sessionConfig.stabilizationMode != DaenerysCaptureStabilizationMode.kStabilizationModeOff) {
            cameraMode = DIC_MODE;
        } else {
            cameraMode = PIC_MODE;
        }
        Log.e(TAG, "Camera mode: " + cameraMode);
        if (frontCamera) {
            cameraId = FRONT_MIAN;
        } else {
            // A null map or a missing rear_wide key leaves an empty list, so rear_wide cannot be
            // chosen.
            Map<String, List<String>> allSupportCameraMode = cameraUnitClient.getAllSupportCameraMode();
            List<String> supportWideCameraMode = new ArrayList<>();
            if (allSupportCameraMode != null && allSupportCameraMode.containsKey(REAR_WIDE)) {
                supportWideCameraMode = allSupportCameraMode.get(REAR_WIDE);
            }
            Log.e(TAG, "cameraSessionConfig.videoStabilizationEnabledIfSupport: " + sessionConfig.stabilizationEnabled);
            Log.e(TAG, "cameraSessionConfig.stabilizationMode: " + sessionConfig.stabilizationMode);
            Log.e(TAG, "supportWideCameraMode: " + (supportWideCameraMode != null ? supportWideCameraMode : ""));
            Log.e(TAG, "supportWideCameraMode.contains(cameraMode): " + ((supportWideCameraMode != null && supportWideCameraMode.contains(cameraMode)) ? "true" : "false"));
            // Example: the ultra-wide type with stabilization off gives cameraMode photo_mode; if
            // rear_wide lists only video_mode, the code falls through to rear_main.
            if (((sessionConfig.stabilizationEnabled && sessionConfig.stabilizationMode == DaenerysCaptureStabilizationMode.kStabilizationModeProSuperEIS)
                    || (captureDeviceType == CaptureDeviceType.kCaptureDeviceTypeBuiltInUltraWideCamera))
                    && supportWideCameraMode != null
                    && supportWideCameraMode.contains(cameraMode)) {
                cameraId = REAR_WIDE;
            } else if (captureDeviceType == CaptureDeviceType.kCaptureDeviceTypeBuiltInTelephotoCamera) {
                cameraId = REAR_TELE;
            } else {
                cameraId = REAR_MIAN;
            }
        }
        Log.e(TAG, "Choose camera: " + cameraId);
    }


    /**
     * Rear cameras use 360 minus the display rotation. The sensor orientation is then added, or
     * 270 (front) / 90 (rear) when cameraInfo is null, and the sum is reduced mod 360. Example: a
     * rear camera, display rotation 90 and sensor 90 give 270 + 90 = 360 → 0.
     */
    public int getCaptureOrientation() {
        int rotation = CameraUtils.getDisplayRotation(this.context);
        if (!sessionConfig.frontFacing) {
            rotation = 360 - rotation;
        }

        if (cameraInfo == null) {
            rotation += sessionConfig.frontFacing ? 270 : 90;
        } else {
            rotation += cameraInfo.get(CameraCharacteristics.SENSOR_ORIENTATION);
        }
        return rotation % 360;
    }


    /**
     * When the sensor orientation is 90 or 270, both preview and crop sizes are swapped to
     * width-for-height before the matrix is built. It needs previewSize and previewCropSize
     * already set by applyResolution().
     */
    public Matrix getPreviewTransform(Resolution viewResolution, DisplayLayout displayLayout) {
        int rotation = getSensorOrientation();
        Resolution rotatedPreviewSize = previewSize;
        Resolution rotatedDisplaySize = previewCropSize;
        if (rotation % 180 != 0) {
            rotatedPreviewSize = new Resolution(previewSize.getHeight(), previewSize.getWidth());
            rotatedDisplaySize = new Resolution(previewCropSize.getHeight(), previewCropSize.getWidth());
        }
        return MatrixFactory.createMatrix(cameraInfo, sessionConfig.frontFacing,
                CameraUtils.getDisplayRotation(context),
                0, viewResolution, rotatedPreviewSize, rotatedDisplaySize, displayLayout, CameraUtils.toRect(AfAeController.unitRect()));
    }


    /**
     * An existing reader is reused only when its width and height match previewSize; otherwise it
     * is closed and replaced. Readers are YUV_420_888 with at most two images held, and deliver to
     * imageAvailableListener on the handler.
     */
    public ImageReader getOrCreateImageReader() {
        ImageReader existingReader = this.imageReader;
        if (existingReader == null) {
            this.imageReader = ImageReader.newInstance(previewSize.getWidth(), previewSize.getHeight(),
                    ImageFormat.YUV_420_888, 2);
            this.imageReader.setOnImageAvailableListener(imageAvailableListener, handler);
        } else if (existingReader.getWidth() != previewSize.getWidth()
                || this.imageReader.getHeight() != previewSize.getHeight()) {
            this.imageReader.close();
            this.imageReader = ImageReader.newInstance(previewSize.getWidth(), previewSize.getHeight(),
                    ImageFormat.YUV_420_888, 2);
            this.imageReader.setOnImageAvailableListener(imageAvailableListener, handler);
        }
        return this.imageReader;
    }


    /**
     * The selector receives the preview list first and the picture list second, the same order
     * updateCaptureConfig() and updatePictureConfig() use.
     */
    private void selectResolution() {
        boolean rotated = CameraUtils.isRotated(getSensorOrientation());
        Resolution[] pictureSize2 = getPreviewSizes();
        Resolution[] previewSizes = getPictureSizes();

        ResolutionSelector selector = new ResolutionSelector(resolutionConfig, rotated,
                pictureSize2, previewSizes);
        applyResolution(selector);
    }


    /**
     * Applies a selector's choice: three preview values into fields, and target, crop and crop
     * scale into the picture controller. The rest is logging.
     */
    private void applyResolution(ResolutionSelector selector) {
        previewSize = selector.getPreviewSize();
        previewCropSize = selector.getDisplaySize();
        previewScaleRatio = selector.getZoomRatio();

        pictureSizeController.configure(selector.getTargetSize(), selector.getCropSize(),
                selector.getCropScale());
        Log.e(TAG, "initResolution resolutionRequest previewSize = " + resolutionConfig.pictureSize.getWidth() + "x" + resolutionConfig.pictureSize.getHeight()
                + " MaxPreviewSize = " + resolutionConfig.frameRate + " CanCrop = " + resolutionConfig.mirrored);
        if (resolutionConfig.thumbnailSize != null) {
            Log.i(TAG, "initResolution requestChangePreviewSize = " + resolutionConfig.thumbnailSize.getWidth() + "x" + resolutionConfig.thumbnailSize
                    .getHeight());
        }
        Log.e(TAG, "initResolution previewSize = " + previewSize.getWidth() + "x" + previewSize.getHeight());
        Log.e(TAG, "initResolution previewCropSize = " + previewCropSize.getWidth() + "x" + previewCropSize.getHeight());
        Log.e(TAG, "initResolution previewScaleRatio = " + previewScaleRatio);
        Log.e(TAG, "initResolution pictureSize = " + pictureSizeController.getPictureSize().getWidth() + "x" + pictureSizeController.getPictureSize().getHeight());
        Log.e(TAG, "initResolution pictureCropSize = " + pictureSizeController.getThumbnailSize().getWidth() + "x" + pictureSizeController.getThumbnailSize()
                .getHeight());
        Log.e(TAG, "initResolution pictureScaleRatio = " + pictureSizeController.getScale());

    }

    public boolean isRunning() {
        return running;
    }

    /**
     * The open time goes to onPrepareOpen now, and again with the first frame's uptime in
     * onTimeMeasured. Open results are delivered on the handler through CameraStateListener.
     */
    private void openCamera() {
        assertOnHandlerThread();
        Log.e(TAG, "Opening camera");
        this.openTimeMillis = SystemClock.uptimeMillis();
        this.stateCallback.onPrepareOpen(this.openTimeMillis);
        this.cameraUnitClient.openCamera(
                this.cameraId,
                new CameraStateListener(),
                this.handler);
    }


    private final ImageReader.OnImageAvailableListener imageAvailableListener =
            new ImageReader.OnImageAvailableListener() {
                @Override
                public void onImageAvailable(ImageReader reader) {
                    // Taken before any other work; it becomes the frame's pts when sensor
                    // timestamps are not trusted.
                    final long nowNs = System.nanoTime();
                    if (frameCallback == null) {
                        return;
                    }

                    Image image;
                    // A throwing or empty acquire drops the call silently; no error is reported.
                    try {
                        image = reader.acquireNextImage();
                        if (image == null) {
                            return;
                        }

                    } catch (Exception ignored) {
                        return;
                    }

                    // True only for the first frame after an open, because openTimeMillis is
                    // zeroed below.
                    boolean isFirst = openTimeMillis != 0;
                    if (openTimeMillis != 0) {
                        // On the first frame, the sensor timestamp is compared with
                        // elapsedRealtimeNanos. A gap of more than 1000 ms either way disables
                        // sensor timestamps and reports the signed gap in ms. Otherwise the offset
                        // between nanoTime and elapsedRealtime is fixed for later frames. Example:
                        // elapsed 5.0 s and nanoTime 4.2 s give an offset of −0.8 s, so a 4.99 s
                        // sensor stamp becomes 4.19 s.
                        if (timestampCheckEnabled) {
                            long nowRealTime = SystemClock.elapsedRealtimeNanos();
                            long diffFromImage = TimeUnit.NANOSECONDS.toMillis(SystemClock.elapsedRealtimeNanos() - image.getTimestamp());
                            diffFromImage = Math.abs(diffFromImage);
                            if (diffFromImage > 1000) {
                                timestampCheckEnabled = false;
                                frameCallback.onFrameError(ErrorCode.CAMERA_UNIT_SENSOR_TIME_STAMP_ERROR, (int) TimeUnit.NANOSECONDS.toMillis(nowRealTime - image.getTimestamp()));
                                Log.e(TAG, "CAMERA_2_SENSOR_TIME_STAMP_ERROR : time stamp diff = " + TimeUnit.NANOSECONDS.toMillis(nowRealTime - image.getTimestamp()));
                            } else {
                                timestampOffsetNs = System.nanoTime() - SystemClock.elapsedRealtimeNanos();
                            }
                        }
                        stateCallback.onTimeMeasured(openTimeMillis, SystemClock.uptimeMillis());
                        openTimeMillis = 0;
                    }

                    long ptsNs = nowNs;
                    if (timestampCheckEnabled) {
                        ptsNs = image.getTimestamp() + timestampOffsetNs;
                    }
                    // Frames whose pts does not increase are closed and dropped, and the backward
                    // step in ns is reported. lastPtsNs is not reset on reopen.
                    if (lastPtsNs >= ptsNs) {
                        com.kwai.camerasdk.log.Log.e(TAG, "error lastPtsNs(" + lastPtsNs + ") >= ptsNs(" + ptsNs + ")");
                        frameCallback.onFrameError(ErrorCode.CAMERA_UNIT_PTS_ERROR, (int) (lastPtsNs - ptsNs));

                        image.close();
                        return;
                    }
                    lastPtsNs = ptsNs;

                    FrameMonitor frameMonitor = frameMonitorRef.get();
                    if (frameMonitor != null) {
                        frameMonitor.onFrameReceived(FrameProcessThread.kCameraFrameProcessThread, TimeUnit.NANOSECONDS.toMillis(ptsNs));
                    }

                    // The converter's last width serves as the row stride; its excess over the
                    // preview width is passed on as padding to applyFrameTransform().
                    FrameBuffer buffer = frameConverter.readFrame(image, previewSize);
                    int planePointer = frameConverter.getPlaneLayout();
                    int rowStride = frameConverter.getLastWidth();
                    VideoFrame frame = VideoFrame.fromCpuFrame(buffer, rowStride, previewSize.getHeight(),
                            planePointer, TimeUnit.NANOSECONDS.toMillis(ptsNs));

                    // The rotation is recomputed for every frame, so a display rotation change
                    // affects the next frame.
                    FrameAttributes.Builder attributesBuilder = FrameAttributes.newBuilder();
                    attributesBuilder.setRotation(getCaptureOrientation());
                    attributesBuilder.setMirrored(sessionConfig.frontFacing);
                    FrameAttributes transform = attributesBuilder.build();

                    VideoFrame transformedFrame = frame.withTransform(transform);
                    transformedFrame.attributes.setFilter(frameAttributesBuilder.build());
                    // The intensity attribute carries getFocalLength(), which is the view angle in
                    // degrees.
                    transformedFrame.attributes.setIntensity(getFocalLength());

                    // deadlineNs holds milliseconds from Clock.monotonicMillis(). Example:
                    // configureBuffers(200, …) at 1000 ms gives 1200; a frame at 1199 is not
                    // marked, a frame at 1210 is marked, and the deadline is cleared so only that
                    // one frame is flagged.
                    if (deadline != null) {
                        long elapseToDeadLine = Clock.monotonicMillis() - deadline.deadlineNs;
                        if (elapseToDeadLine >= 0) {
                            transformedFrame.attributes.setKeyFrame(true);
                            deadline = null;
                        }
                    }

                    CameraUtils.applyFrameTransform(transformedFrame, previewScaleRatio,
                            previewCropSize, rowStride - previewSize.getWidth());
                    // Every preview frame is labelled BT.601 full range, mirrored for the front
                    // camera, and tagged as a preview frame.
                    transformedFrame.attributes.setColorSpace(ColorSpace.kBt601FullRange);
                    transformedFrame.attributes.setMirrored(sessionConfig.frontFacing);
                    transformedFrame.attributes.setFirstFrame(isFirst);
                    transformedFrame.attributes.setFrameSource(VideoFrameSource.kFrameSourcePreview);
                    frameCallback.onFrameAvailable(VideoCameraUnitSession.this, transformedFrame);

                }
            };

    /**
     * Releases the device and image reader, then selects and opens the camera again.
     */
    private void reopenCamera() {
        // The order matters: releasing first closes the old device and reader on the handler
        // thread. Selecting again lets new stabilization or device-type settings pick the id and
        // mode. Preview is not restarted here; startPreview() is called from
        // setAdaptedFrameRate().
        Log.e(TAG, "Re open camera");
        releaseResources();
        selectCamera(sessionConfig.frontFacing);
        openCamera();
    }

    /**
     * deadlineNs is compared with Clock.monotonicMillis(), so it holds milliseconds.
     */
    public class CaptureDeadline {
        public CaptureDeadline() {
        }

        public long deadlineNs = 0;
    }

    /**
     * Replaces any pending deadline; sequence is not used. A deadline of 0 marks the next frame as
     * a key frame.
     */
    @Override
    public void configureBuffers(long deadlineInMs, int sequence) {
        this.deadline = new CaptureDeadline();
        this.deadline.deadlineNs = Clock.monotonicMillis() + deadlineInMs;
    }


    /**
     * Among the ranges that contain maxFps, takes the one with the lowest lower bound (the first
     * one wins ties) and requests [that lower bound, maxFps]. Example: ranges [15,30], [30,30] and
     * [24,60] with maxFps 30 give [15,30]. A match needs cameraDevice to be non-null.
     */
    private boolean setFpsRangeUpTo(int maxFps) {
        Range<Integer> selectedFps = null;
        for (Range<Integer> entry : fpsRanges) {
            if (entry.getUpper() < maxFps || maxFps < entry.getLower()) {
                continue;
            }
            if (selectedFps == null || entry.getLower() < selectedFps.getLower()) {
                selectedFps = entry;
            }
        }
        if (selectedFps != null) {
            selectedFps = new Range<>(selectedFps.getLower(), maxFps);
            Log.d(TAG, "setPreviewFpsRange : " + selectedFps.getLower() + " ~ " + selectedFps.getUpper());
            this.cameraDevice.setParameter(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, selectedFps);
            return true;
        }
        return false;
    }

    /**
     * Returns the highest upper bound among fpsRanges, or 0 when the list is empty.
     */
    @Override
    public int getMaxPreviewFps() {
        if (fpsRanges == null) {
            return 0;
        }
        int maxFps = 0;
        for (Range<Integer> entry : fpsRanges) {
            if (entry.getUpper() > maxFps) {
                maxFps = entry.getUpper();
            }
        }
        return maxFps;
    }

    /**
     * VendorSuperEIS always gets 60–60. Otherwise min > max fails, and min ≤ 0 searches by max
     * alone. When the first range with lower ≤ min and upper ≥ max exists, exactly [min, max] is
     * requested. Example: with only [15,30], (20,30) requests [20,30], while (10,30) falls back to
     * [15,30].
     */
    private boolean setFpsRange(int minFps, int maxFps) {
        if (stabilizationType == DaenerysCaptureStabilizationType.kStabilizationTypeVendorSuperEIS) {
            Range<Integer> selectedFps = new Range<>(60, 60);
            this.cameraDevice.setParameter(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, selectedFps);
            return true;
        }

        if (minFps > maxFps) {
            Log.e(TAG, "setRangeFpsSupportCustomRange error : minFps = " + minFps + " maxFps = " + maxFps);
            return false;
        }
        if (minFps <= 0) {
            return setFpsRangeUpTo(maxFps);
        }
        Range<Integer> selectedFps = null;
        for (Range<Integer> entry : fpsRanges) {
            if (entry.getUpper() < maxFps || minFps < entry.getLower()) {
                continue;
            }
            selectedFps = new Range<>(minFps, maxFps);
            break;
        }
        if (selectedFps != null) {
            Log.d(TAG, "setPreviewFpsRange : " + selectedFps.getLower() + " ~ " + selectedFps.getUpper());
            this.cameraDevice.setParameter(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, selectedFps);
            return true;
        }
        return setFpsRangeUpTo(maxFps);
    }


    @Override
    public void setFrameMonitor(FrameMonitor frameMonitor) {
        // Replaces the previous monitor; passing null stops frame reports.
        frameMonitorRef = new WeakReference<>(frameMonitor);
    }


    /**
     * Does nothing after stop(). The reader surface is registered under the first physical camera
     * type of cameraInfo, so cameraInfo must have a non-empty list, and previewSize must already
     * be set for getOrCreateImageReader().
     */
    public void startPreview() {
        Log.e(TAG, "Start preview");
        if (!isRunning()) {
            return;
        }
        if (cameraDevice == null) {
            Log.e(TAG, "Camera device is null when start preview");
            stateCallback.onFailure(FailureType.ERROR, ErrorCode.CAMERA_UNIT_ERROR,
                    new Exception("Camera device is null when start preview"));
            return;
        }
        Map<String, Surface> map = new HashMap<>();
        Log.e(TAG, "PhysicalCameraTypeList: " + (cameraInfo.getPhysicalCameraTypeList() != null ? cameraInfo.getPhysicalCameraTypeList() : "null"));
        map.put(cameraInfo.getPhysicalCameraTypeList().get(0), getOrCreateImageReader().getSurface());
        cameraDevice.startPreview(map, new CameraPreviewCallback() {}, handler);
    }

    @Override
    public boolean updateFps(int previewWidth, int previewHeight) {
        // Storing the values before the call makes setAdaptedFrameRate's max/min comparisons
        // return these same arguments.
        sessionConfig.previewWidth = previewWidth;
        sessionConfig.previewHeight = previewHeight;
        return setAdaptedFrameRate(previewWidth, previewHeight);
    }

    /**
     * Any Throwable from close is only logged; the finally block still clears cameraDevice, so a
     * failed close leaves the session with no device.
     */
    private void closeCamera() {
        Log.d(TAG, "Stop capture session");
        if (cameraDevice != null) {
            try {
                Log.e(TAG, "Camera device close");
                cameraDevice.close(true);
            } catch (Throwable e) {
                Log.e(TAG, "Stop capture session error occured: " + e);
            } finally {
                cameraDevice = null;
            }
        }
    }

    /**
     * The image reader is closed after the device, and the two cached lens values are reset for
     * the next camera. running is left unchanged, so a reopened session can still start preview.
     */
    private void releaseResources() {
        assertOnHandlerThread();
        Log.e(TAG, "Stop internal");
        Log.e(TAG, "CameraUnitSession stopping...");
        closeCamera();
        if (imageReader != null) {
            imageReader.close();
            imageReader = null;
        }
        horizontalViewAngle = 0.0f;
        focalLength = 0.0f;
        Log.e(TAG, "CameraUnitSession stop done.");
    }

    /**
     * Ignored when unchanged. With stabilization enabled, switching to wide-angle turns
     * ProSuperEIS into SuperEIS, and switching to ultra-wide turns SuperEIS into ProSuperEIS. This
     * keeps the mode in line with the lens that selectCamera() will pick. Any change reopens the
     * camera.
     */
    @Override
    public void setCaptureDeviceType(CaptureDeviceType captureDeviceType) {
        Log.i(TAG, "current captureDeviceType: " + this.captureDeviceType + ", new captureDeviceType: " + captureDeviceType);
        if (captureDeviceType == this.captureDeviceType) {
            return;
        }
        this.captureDeviceType = captureDeviceType;
        if (sessionConfig.stabilizationEnabled) {
            if (this.captureDeviceType == CaptureDeviceType.kCaptureDeviceTypeBuiltInWideAngleCamera) {
                if (sessionConfig.stabilizationMode == DaenerysCaptureStabilizationMode.kStabilizationModeProSuperEIS) {
                    sessionConfig.stabilizationMode = DaenerysCaptureStabilizationMode.kStabilizationModeSuperEIS;
                }
            } else if (this.captureDeviceType == CaptureDeviceType.kCaptureDeviceTypeBuiltInUltraWideCamera) {
                if (sessionConfig.stabilizationMode == DaenerysCaptureStabilizationMode.kStabilizationModeSuperEIS) {
                    sessionConfig.stabilizationMode = DaenerysCaptureStabilizationMode.kStabilizationModeProSuperEIS;
                }
            }
        }

        reopenCamera();
    }

    /**
     * A null list from the camera falls back to getPreviewSizes(); a null cameraInfo gives an
     * empty array. cameraParams is passed as is.
     */
    @Override
    public Resolution[] getPictureSizes() {
        Resolution[] sizes;
        if (cameraInfo != null) {
            List<Size> pictureSize = cameraInfo.getSupportPictureSize(cameraParams);
            if (pictureSize == null) {
                return getPreviewSizes();
            }
            sizes = new Resolution[pictureSize.size()];
            for (int i = 0; i < pictureSize.size(); i++) {
                sizes[i] = new Resolution(pictureSize.get(i).getWidth(), pictureSize.get(i).getHeight());
            }
        } else {
            Log.e(TAG, "getPreviewSizes in wrong state");
            sizes = new Resolution[0];
        }

        return sizes;
    }

    @Override
    public Resolution getPictureSize() {
        // Returns the controller's thumbnail size, not its picture size.
        return pictureSizeController.getThumbnailSize();
    }

    /**
     * Despite its name, this returns a focal length: the first available lens focal length, or 4.6
     * when none is positive. The value is cached in focalLength and logged on every call.
     */
    @Override
    public float getHorizontalViewAngle() {
        if (focalLength <= 0.0f) {
            float[] availableFocals = cameraInfo.get(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS);
            if (availableFocals != null && availableFocals.length > 0) {
                focalLength = availableFocals[0];
            }
        }
        if (focalLength <= 0.0f) {
            focalLength = 4.6f;
        }
        Log.e(TAG, "Focal length: " + focalLength);
        return focalLength;
    }

    /**
     * Turns video stabilization on or off; the camera is reopened only for the EIS modes.
     */
    @Override
    public void enableVideoStabilizationIfSupport(boolean enableHdr) {
        Log.d(TAG, "enableVideoStabilizationIfSupport: " + enableHdr);
        if (enableHdr == sessionConfig.stabilizationEnabled) {
            return;
        }

        sessionConfig.stabilizationEnabled = enableHdr;

        // The flag is stored in any case, but the camera is reopened only for EIS, SuperEIS or
        // ProSuperEIS. For other modes the new flag is read on the next reopen or size query.
        DaenerysCaptureStabilizationMode mode = sessionConfig.stabilizationMode;
        if (mode != DaenerysCaptureStabilizationMode.kStabilizationModeEIS
                && mode != DaenerysCaptureStabilizationMode.kStabilizationModeSuperEIS
                && mode != DaenerysCaptureStabilizationMode.kStabilizationModeProSuperEIS) {
            return;
        }
        reopenCamera();
    }

    @Override
    public int getSensorOrientation() {
        // Unboxes the Integer characteristic, so cameraInfo must be set and must report this
        // value.
        return cameraInfo.get(CameraCharacteristics.SENSOR_ORIENTATION);
    }

    @Override
    public void setPreviewSize(Resolution previewSize) {
        Log.d(TAG, "update preview resolution: " + previewSize);
        // Stored as thumbnailSize and applied through selectResolution() without reopening the
        // camera.
        this.resolutionConfig.thumbnailSize = previewSize;
        selectResolution();
    }


    @Override
    public boolean setAdaptedFrameRate(int previewWidth, int previewHeight) {
        // When reached from updateFps(), sessionConfig already holds the same two values, so
        // max and min return the arguments unchanged. The fps range is applied and preview
        // started, and the result is always true.
        int finalFps = Math.max(previewWidth, sessionConfig.previewWidth);
        int sensorfps = Math.min(previewHeight, sessionConfig.previewHeight);
        // The first value is used as minFps and the second as maxFps. Example: called directly
        // with (30, 30) while the config holds (24, 60) gives max 30 and min 30, so
        // setFpsRange(30, 30).
        setFpsRange(finalFps, sensorfps);
        startPreview();
        return true;
    }

    @Override
    public boolean isFrontCamera() {
        return sessionConfig.frontFacing;
    }

    @Override
    public boolean supportTakePicture() {
        return pictureSizeController.isReady();
    }

    @Override
    public boolean isPictureHdrSupported() {
        return false;
    }

    @Override
    public boolean isRecording() {
        return false;
    }


    @Override
    public Resolution[] getPreviewSizes() {
        Resolution[] sizes;
        if (this.cameraInfo != null) {
            // Without a camera, or when the camera returns no list, the array is empty.
            List<Size> supportedSizes = cameraInfo.getSupportPreviewSize(3, cameraParams);
            if (supportedSizes == null) {
                sizes = new Resolution[0];
            } else {
                sizes = new Resolution[supportedSizes.size()];
                for (int i = 0; i < supportedSizes.size(); i++) {
                    sizes[i] = new Resolution(supportedSizes.get(i).getWidth(), supportedSizes.get(i).getHeight());
                }
            }
        } else {
            Log.e(TAG, "getPreviewSizes in wrong state");
            sizes = new Resolution[0];
        }

        // With stabilization on, only 1080x1920 (matched to the sensor rotation) is offered when available.
        Resolution tempRes = new Resolution(1080, 1920);
        // When no size matches 1080x1920 in the sensor's orientation, the full list is returned.
        // Example: with sensor orientation 90, a 1920x1080 entry matches and is returned alone.
        if (sessionConfig.stabilizationEnabled
                && sessionConfig.stabilizationMode != DaenerysCaptureStabilizationMode.kStabilizationModeOff) {
            for (Resolution size : sizes) {
                if (CameraUtils.isRotated(getSensorOrientation())) {
                    if (size.getHeight() == tempRes.getWidth() && size.getWidth() == tempRes.getHeight()) {
                        return new Resolution[]{size};
                    }
                } else {
                    if (size.getHeight() == tempRes.getHeight() && size.getWidth() == tempRes.getWidth()) {
                        return new Resolution[]{size};
                    }

                }
            }
        }

        return sizes;
    }

    /**
     * Does nothing on this session.
     */
    @Override
    public void setZeroShutterLagIfSupportEnabled(boolean paused) {

    }

    @Override
    public void takePicture(CameraController.PictureCallback callback, boolean useFlash) {
        // When the controller is not ready or refuses the request, an immediate deadline is set,
        // so the next preview frame is marked as a key frame. useFlash is not read.
        if (!pictureSizeController.isReady() || !pictureSizeController.takePicture(callback)) {
            configureBuffers(0, 0);
        }
    }

    @Override
    public boolean isPreviewHdrSupported() {
        return false;
    }


    @Override
    public void stop() {
        // running is cleared before releasing, so a later startPreview() returns at once.
        assertOnHandlerThread();
        running = false;
        Log.e(TAG, "Stop");
        releaseResources();
    }

    @Override
    public void updateCaptureConfig(int previewWidth, int previewHeight, int maxPreviewSize) {
        // The requested size and limit are stored in pictureSize and frameRate as they stand. The
        // new choice is always applied, but the camera is reopened only when an earlier preview
        // size existed and differs from the new one; the first call never reopens.
        resolutionConfig.pictureSize = new Resolution(previewWidth, previewHeight);
        resolutionConfig.frameRate = maxPreviewSize;
        boolean rotated = CameraUtils.isRotated(getSensorOrientation());
        ResolutionSelector selector = new ResolutionSelector(resolutionConfig, rotated,
                getPreviewSizes(), getPictureSizes());
        boolean resChanged = previewSize != null
                && selector.getPreviewSize() != null
                && !previewSize.equals(selector.getPreviewSize());
        applyResolution(selector);
        if (resChanged) {
            Log.d(TAG, "Restart capture sessoion due to resetRequestPreviewSize width: " + previewWidth
                    + ", height: " + previewHeight
                    + ", maxSize: " + maxPreviewSize);
            reopenCamera();
        }
    }

    @Override
    @NonNull
    public ZoomController getZoomController() {
        return zoomController;
    }

    @Override
    public Resolution getPreviewCropSize() {
        return previewCropSize;
    }

    @NonNull
    @Override
    public FlashController getFlashController() {
        return this.flashController;
    }

    @Override
    public Resolution[] getRecordingSizes() {
        Resolution[] sizes;
        if (cameraInfo != null) {
            // A null video size list gives an empty array, and so does a missing cameraInfo.
            List<Size> videoSize = cameraInfo.getSupportVideoSize();
            if (videoSize == null) {
                return new Resolution[0];
            }
            sizes = new Resolution[videoSize.size()];
            for (int i = 0; i < videoSize.size(); i++) {
                sizes[i] = new Resolution(videoSize.get(i).getWidth(), videoSize.get(i).getHeight());
            }
        } else {
            Log.e(TAG, "getPreviewSizes in wrong state");
            sizes = new Resolution[0];
        }
        return sizes;
    }

    @Override
    public DaenerysCaptureStabilizationType getStabilizationType() {
        return stabilizationType;
    }

    @Override
    public void updatePictureConfig(int width, int height, boolean previewPaused) {
        Resolution pictureSize = new Resolution(width, height);
        // An unchanged request returns early. Otherwise the new choice is applied, and the camera
        // is reopened only when the picture target size changes. previewPaused is not read.
        if (pictureSize.equals(resolutionConfig.videoSize)) {
            Log.e(TAG, "the same picture config");
            return;
        }
        resolutionConfig.videoSize = pictureSize;
        boolean rotated = CameraUtils.isRotated(getSensorOrientation());
        ResolutionSelector selector = new ResolutionSelector(resolutionConfig, rotated,
                getPreviewSizes(), getPictureSizes());
        boolean resChanged = pictureSizeController.getPictureSize() != null
                && selector.getTargetSize() != null
                && !pictureSizeController.getPictureSize().equals(selector.getTargetSize());
        applyResolution(selector);
        if (resChanged) {
            Log.d(TAG, "Restart capture sessoion due to updateRequestPictureConfig width: " + width + ", height: "
                    + height);
            reopenCamera();
        }

    }

    /**
     * Passed to openCamera() for each open; it declares no members of its own.
     */
    public class CameraStateListener extends CameraStateCallback {
    }
}
