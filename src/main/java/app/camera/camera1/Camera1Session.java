/*
 * Runs one capture session on the android.hardware.Camera API. It picks a camera by facing, or
 * takes over the previous session's camera, chooses preview and picture sizes with
 * ResolutionSelector, commits the camera parameters and starts an NV21 preview fed through three
 * reusable callback buffers. Each preview frame is copied into a pooled FrameBuffer and sent on as
 * a VideoFrame with rotation, mirroring, crop and scale, and JPEG pictures are decoded and sent
 * the same way. Size, fps, ZSL and stabilization changes update fields or the shared CameraConfig
 * and take effect through restartPreview or restartSession. Camera callbacks and stop must run on
 * the handler's looper thread.
 */
package app.camera.camera1;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.ExifInterface;
import android.os.Handler;
import android.os.SystemClock;

import com.kwai.camerasdk.KSCameraSDKException;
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
import com.kwai.camerasdk.utils.JpegDecoder;
import com.kwai.camerasdk.video.VideoFrame;
import com.kwai.camerasdk.videoCapture.CameraController;
import com.kwai.camerasdk.videoCapture.CameraSession;
import com.kwai.camerasdk.videoCapture.FrameBuffer;
import com.kwai.camerasdk.videoCapture.cameras.ResolutionSelector;

import app.camera.core.Clock;
import app.camera.core.ObjectPool;
import app.camera.core.Resolution;
import app.camera.session.CameraConfig;
import app.camera.session.FrameBufferFactory;
import camera.output.CameraUtils;
import camera.output.CaptureSettings;
import app.camera.zsd.CameraZsdSupport;
import app.camera.settings.FrameAttributes;
import app.camera.settings.VideoFrameAttributes;
import app.camera.settings.PictureInfo;
import androidx.annotation.NonNull;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses supply configureParameters, which runs after all shared parameters are written and
 * before the final commit. They may also override onCameraReady, which runs after that commit.
 */
public abstract class Camera1Session implements CameraSession {
    /**
     * Shared by every session in the process. startPreview sets it to 256 only when the camera
     * lists that picture format; otherwise it keeps its earlier value, which is 0 until first set.
     * applyPreviewParameters writes it as the picture format.
     */
    public static int defaultPictureFormat;
    public final CameraConfig config;
    /**
     * Made with the no-argument constructor, so it is bound to the looper of the thread that
     * builds the session; checkCameraThread compares the current thread against that looper's
     * thread.
     */
    public final Handler handler;
    public final Context context;
    public final CameraSession.SessionCallback sessionListener;
    public final CameraSession.FrameCallback frameListener;
    /**
     * The three controllers receive this session and are built before any camera is opened or
     * adopted.
     */
    public final Camera1ZoomController zoomController;
    public final Camera1FlashController flashController;
    public final Camera1AFAEController afaeController;
    //Camera
    public int cameraId = -1;
    /**
     * Null before opening, after stop, and after any failure path that releases it.
     * getCameraParameters returns null while it is null, so queries fall back to defaults.
     */
    public Camera camera = null;
    public Camera.CameraInfo cameraInfo = null;
    /**
     * Held by reference. shouldReopenCamera compares it by identity, and updateCaptureConfig,
     * updatePictureConfig and setPreviewSize change it in place, so a later session given the same
     * object does not reopen the camera.
     */
    public CaptureSettings resolutionRequest; // Camera Preview 实际分辨率由于裁剪与选择可能与配置分辨率存在差异
    /**
     * Filled by startPreview from the current parameters and stays null until the first
     * startPreview.
     */
    public List<Integer> supportedPictureFormats = null;
    public int maxMeteringAreas = 0; //最多支持几个测光点  0如果不支持
    public int maxFocusAreas = 0; //最多支持几个聚焦点 0如果不支持
    //render
    public Resolution previewSize;// Camera preview size, 摄像头实际分辨率
    public Resolution previewCropSize;// Display Size, 进行裁剪后的剩余有效的实际分辨率
    public float previewScaleRatio = 1f;// Description 缩放的比例 缩放的时候可能由于对齐等原因是的裁剪大小与缩放大小存在一定的误差 targetSize/scaleRatio -> cropSize
    public Resolution pictureSize; // Camera picture size, 摄像头实际分辨率
    public Resolution pictureCropSize; // Camera picture crop size, 进行裁剪后的剩余有效的实际分辨率
    public float pictureScaleRatio = 1f;// Description 缩放的比例 缩放的时候可能由于对齐等原因是的裁剪大小与缩放大小存在一定的误差
    /**
     * Computed as width * height * bitsPerPixel(NV21) / 8; for 1280x720 that is 1280 * 720 * 12 /
     * 8 = 1,382,400 bytes. Preview callbacks that deliver more bytes than this are dropped.
     */
    public int frameSize = 0;               // 摄像头触发回调的YUV大小 由于YUV分辨率计算的方式不够，需要存储该计算结果
    public Camera.ShutterCallback shutterCallback = null;
    public Camera.PictureCallback pictureCallback = null;
    /**
     * Entries are in thousandths of a frame per second, as the Camera API reports them, for
     * example {15000, 30000}. loadSupportedFpsRanges refills the list and appends the camera's
     * current range last.
     */
    public List<int[]> supportedFpsRanges = new ArrayList<>();
    /**
     * Uptime stamp taken just before Camera.open. The first preview frame reports it with its
     * arrival time through onTimeMeasured and resets it to 0; a non-zero value is what marks that
     * frame as the first.
     */
    public long pendingFirstFrameMillis = 0;
    public SurfaceTexture surfaceTexture;
    /**
     * The size the callback buffers and frameSize were last allocated for. restartPreview compares
     * it with previewSize to decide whether to reallocate.
     */
    public Resolution activePreviewSize;
    /**
     * Set by each takePicture and cleared once it is answered, so each request receives a single
     * onPictureReady.
     */
    public CameraController.PictureCallback captureCallback;
    /**
     * Recreated on each successful startPreview when smoothTimestamps is set, so smoothing starts
     * fresh after every restart. While it is null, raw monotonic timestamps are used.
     */
    public FrameTimeSmoother timestampAdjuster;
    /**
     * Cached by getHorizontalViewAngle; a value of 0 or below makes the next call query the camera
     * again.
     */
    public float horizontalViewAngle = 0;
    /**
     * Supplies FrameBuffers of frameSize bytes, into which each preview callback copies its data.
     * It is replaced whenever frameSize is recomputed.
     */
    public ObjectPool<FrameBuffer> frameBufferPool;
    public boolean zslEnabled = false; //是否已开启ZSL
    public boolean zslConfigDirty = false; // 标识zslEnabled的配置需要更新
    public FrameDeadline pendingDeadline; // 到达该时间后的首个预览帧会被标记
    /**
     * Reported by getStabilizationType. Each applyPreviewParameters resets it to none and sets it
     * to system EIS only when stabilization is both supported and enabled.
     */
    public DaenerysCaptureStabilizationType stabilizationType =
            DaenerysCaptureStabilizationType.kStabilizationTypeNone;
    /**
     * captureStartMillis and captureLatencyMillis both use SystemClock.uptimeMillis; the first is
     * set in takePicture and the second in the JPEG callback.
     */
    public long captureStartMillis = 0;
    public long captureLatencyMillis = 0;
    /**
     * Weak, so the session does not keep the monitor alive. It starts empty, so frames are not
     * reported until setFrameMonitor is called.
     */
    public WeakReference<FrameMonitor> frameMonitorRef = new WeakReference<>(null);

    /**
     * Builds the controllers, then either opens a fresh camera or adopts the previous session's
     * camera, then starts the preview. The picture and shutter callbacks are created only after
     * that. Every failure reports onFailure and returns early, so onSessionOpened is reached only
     * after a successful preview start.
     */
    public Camera1Session(Camera1Session previous, final Context context,
                          final SessionCallback sessionCallback, final FrameCallback frameCallback,
                          CaptureSettings selectSettings, CameraConfig config) {
        this.context = context;
        this.sessionListener = sessionCallback;
        this.frameListener = frameCallback;
        this.resolutionRequest = selectSettings;
        this.config = config;
        this.handler = new Handler();
        zoomController = new Camera1ZoomController(this);
        flashController = new Camera1FlashController(this);
        afaeController = new Camera1AFAEController(this);

        // The camera is reopened only when facing or the request object changes. The request is
        // compared by reference, so an equal but new CaptureSettings still reopens.
        if (shouldReopenCamera(previous)) {
            // Stopping the previous session releases its camera and texture before this session
            // opens a new camera.
            if (previous != null) {
                previous.stop();
            }
            try {
                // Takes the first camera with the requested facing, or id 0 when none matches.
                selectCameraId(this.config.frontFacing);
                this.openCamera();
            } catch (Exception e) {
                e.printStackTrace();
                this.sessionListener.onFailure(CameraSession.FailureType.ERROR, ErrorCode.CAMERA_OPEN_FAILED, e);
                return;
            }
        } else {
            // Same facing and same request object: the open camera and its id are taken over, and
            // sizes and fps ranges are recomputed for this session's config.
            this.cameraId = previous.cameraId;
            this.camera = previous.camera;
            try {
                this.initResolution();
            } catch (KSCameraSDKException.IllegalStateException exception) {
                //摄像头状态不对 初始化失败
                if (this.camera != null) {
                    // The adopted camera is released here so it is not left open after the
                    // failure.
                    this.camera.release();
                    this.camera = null;
                }
                this.sessionListener.onFailure(FailureType.ERROR, ErrorCode.CAMERA_OPEN_FAILED, exception);
                return;
            }
            this.initFpsRanges();
            // Carried over with the camera, because openCamera, which would otherwise allocate
            // them, is skipped on this path.
            this.activePreviewSize = previous.activePreviewSize;
            this.frameBufferPool = previous.frameBufferPool;
            this.surfaceTexture = previous.surfaceTexture;
        }

        // Read once the id is final. computeRotation falls back to 270 for front or 90 for back
        // when this is null.
        this.cameraInfo = this.getCameraInfo(this.cameraId);

        //预览开启
        try {
            // Runs on both paths, so an adopted camera also gets this session's parameters and a
            // preview callback bound to this instance.
            this.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
            this.sessionListener.onFailure(FailureType.ERROR, ErrorCode.CAMERA_START_PREVIEW_FAILED, e);
            return;
        }
        this.sessionListener.onSessionOpened(this);

        // Answers takePicture. It measures latency, decodes the JPEG into a VideoFrame, rewrites
        // EXIF and reports to captureCallback, and only then passes the frame to the frame
        // callback.
        this.pictureCallback = new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                // captureStartMillis is set in takePicture, so this is the time from the request
                // to the JPEG data.
                captureLatencyMillis = SystemClock.uptimeMillis() - captureStartMillis;
                long monotonicMillis = Clock.monotonicMillis();
                JpegDecoder decoder = new JpegDecoder(data);
                VideoFrame frame = decoder.decode(monotonicMillis,
                        computeRotation(),
                        config.frontFacing && config.mirrored);
                ExifInterface exif = null;
                if (!config.skipExif) {
                    // EXIF is read from the JPEG bytes only when skipExif is off; a null result
                    // skips the rewrite below.
                    exif = CameraUtils.readExifInterface(context, data);
                }
                if (exif != null) {
                    // The decoded frame already carries computeRotation, so the EXIF orientation
                    // is reset to normal. The dimensions are set to the crop size that is passed
                    // to applyFrameTransform below.
                    exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_NORMAL));
                    exif.setAttribute(ExifInterface.TAG_IMAGE_WIDTH, String.valueOf(pictureCropSize.getWidth()));
                    exif.setAttribute(ExifInterface.TAG_IMAGE_LENGTH, String.valueOf(pictureCropSize.getHeight()));
                }
                // The info reports the uncropped pictureSize with mirrored false; mirroring is
                // carried by the frame attributes set below instead.
                PictureInfo.PictureInfoBuilder pictureInfoBuilder = PictureInfo.newBuilder();
                pictureInfoBuilder.setMirrored(false);
                pictureInfoBuilder.setWidth(pictureSize.getWidth());
                pictureInfoBuilder.setHeight(pictureSize.getHeight());
                pictureInfoBuilder.setSkipExif(config.skipExif);
                pictureInfoBuilder.setZslEnabled(zslEnabled);
                pictureInfoBuilder.setTakePictureDuration(captureLatencyMillis);
                // Processing time covers decode and EXIF work, measured on the same monotonic
                // clock as the decode timestamp.
                pictureInfoBuilder.setProcessMillis(Clock.monotonicMillis() - monotonicMillis);
                pictureInfoBuilder.setStillCapture(true);
                pictureInfoBuilder.setSucceeded(true);
                PictureInfo pictureInfo = pictureInfoBuilder.build();
                // Cleared after use, so a second JPEG callback for the same request reaches only
                // the frame callback.
                if (captureCallback != null) {
                    captureCallback.onPictureReady(pictureInfo);
                    captureCallback.onExifAvailable(exif);
                    captureCallback = null;
                }
                // Uses the picture scale ratio and crop, not the preview ones.
                CameraUtils.applyFrameTransform(frame, pictureScaleRatio, pictureCropSize, 0);
                VideoFrameAttributes.Builder attributes = frame.attributes;
                attributes.setMirrored(config.frontFacing && config.mirrored);
                attributes.setIntensity(getHorizontalViewAngle());
                attributes.setEnabled(true);
                attributes.setFrameSource(VideoFrameSource.kFrameSourceTakePicture);
                frameListener.onFrameAvailable(Camera1Session.this, frame);
                Log.i("Camera1Session", "Process Jpeg image buffer cost " + pictureInfo.getProcessMillis());
                // The decoder is released only after onFrameAvailable has returned.
                decoder.release();
                // The Camera API stops the preview after takePicture, so it is restarted here;
                // with ZSL enabled the restart is skipped. A restart failure is only logged.
                if (!zslEnabled) {
                    try {
                        startPreview();
                        sessionListener.onStarted();
                    } catch (Exception e) {
                        Log.e("Camera1Session", "startPreview exception after take picture!");
                    }
                }
            }
        };
        // Used only when takePicture is asked not to skip the shutter; it only logs.
        this.shutterCallback = new Camera.ShutterCallback() {
            @Override
            public void onShutter() {
                Log.e("Camera1Session", "onShutter.");
            }
        };
    }

    public static int getCameraCount() {
        return Camera.getNumberOfCameras();
    }

    /**
     * Start capturing frames from a camera.
     */
    public void startPreview() throws RuntimeException {
        //1 获取当前选中摄像头的参数
        Camera.Parameters cameraParameters = this.getCameraParameters();
        // No parameters means the camera is missing or failing. The constructor reports this as a
        // preview start failure.
        if (cameraParameters == null) {
            throw new KSCameraSDKException.IllegalStateException("error startPreview getCameraParameters");
        }
        // Runs first, so any ZSL reset it performs is followed by applyPreviewParameters, which
        // re-enables ZSL when it is requested and supported.
        this.applyVendorOptions(cameraParameters);
        this.supportedPictureFormats = cameraParameters.getSupportedPictureFormats();
        this.maxMeteringAreas = cameraParameters.getMaxNumMeteringAreas();
        this.maxFocusAreas = cameraParameters.getMaxNumFocusAreas();
        Log.d("Camera1Session", "meter " + maxMeteringAreas + ", focus " + maxFocusAreas);
        int maxSupportedFrameRate = 0;
        //帧率支持
        for (Integer frameRate : cameraParameters.getSupportedPreviewFrameRates()) {
            Log.d("Camera1Session", "supported frame rate: " + frameRate);
            if (maxSupportedFrameRate < frameRate) {
                maxSupportedFrameRate = frameRate;
            }
        }
        // defaultPictureFormat is only ever set to 256 here; a camera without that format leaves
        // the value from an earlier session.
        for (Integer format : supportedPictureFormats) {
            Log.i("Camera1Session", String.format("Picture format: %x", format));
            if (format == 256) {
                defaultPictureFormat = 256;
            }
        }
        // Writes sizes, fps and the other parameters and commits them before the preview callback
        // is installed and the preview starts.
        this.applyPreviewParameters(camera, cameraParameters);
        //预览回调
        try {
            // Runs for each preview frame on the camera thread, using one of the buffers queued
            // with addCallbackBuffer. The buffer is re-queued only after the frame callback
            // returns, so slow processing holds back capture of later frames.
            camera.setPreviewCallbackWithBuffer(new Camera.PreviewCallback() { // 3.注册Preview回调
                public void onPreviewFrame(byte[] bytes, Camera camera) {
                    // Timestamps use the monotonic clock at arrival, smoothed when a
                    // timestampAdjuster exists.
                    long captureTimestampMillis = Clock.monotonicMillis();
                    if (timestampAdjuster != null) {
                        captureTimestampMillis = timestampAdjuster.smoothTimestamp(captureTimestampMillis);
                    }
                    // Read before the reset below, so only the first frame after openCamera
                    // carries the flag.
                    boolean firstFrame = pendingFirstFrameMillis != 0;
                    if (pendingFirstFrameMillis != 0) {
                        sessionListener.onTimeMeasured(pendingFirstFrameMillis, SystemClock.uptimeMillis());
                        pendingFirstFrameMillis = 0;
                    }

                    // Throws IllegalStateException if frames arrive on a thread other than the
                    // handler's looper thread.
                    checkCameraThread();
                    // Frames from a camera other than the one this session holds are logged and
                    // dropped.
                    if (camera != Camera1Session.this.camera) {
                        Log.e("Camera1Session", "callback from a different camera.");
                    } else {
                        if (bytes == null) {
                            Log.e("Camera1Session", "onPreviewFrame provide null bytes");
                            // For null bytes, recoverPreviewCallback checks whether the camera's
                            // real preview size differs from previewSize. If it does, the buffers
                            // are reallocated for the real size.
                            boolean result = recoverPreviewCallback();
                            Log.i("Camera1Session", "tryRecoveryPreviewCallBack return : " + result);
                            return;
                        }
                        // Pool buffers are created with frameSize bytes, so larger data is dropped
                        // here.
                        if (bytes.length > frameSize) {
                            Log.i("Camera1Session", "error : bytes.length = " + bytes.length + " > frameSize = " + frameSize);
                            return;
                        }
                        FrameMonitor frameMonitor = frameMonitorRef.get();
                        if (frameMonitor != null) {
                            frameMonitor.onFrameReceived(FrameProcessThread.kCameraFrameProcessThread, captureTimestampMillis);
                        }
                        // The bytes are copied into a pooled buffer so the camera buffer can be
                        // re-queued below. Width and height are the full previewSize, and cropping
                        // is applied afterwards as a transform.
                        VideoFrame frame = VideoFrame.fromCpuFrame(frameBufferPool.acquire().put(bytes),
                                previewSize.getWidth(), previewSize.getHeight(),
                                2, captureTimestampMillis);
                        FrameAttributes.Builder builder = FrameAttributes.newBuilder();
                        builder.setRotation(computeRotation());
                        builder.setMirrored(config.frontFacing && config.mirrored);
                        frame = frame.withTransform(builder.build());
                        CameraUtils.applyFrameTransform(frame, previewScaleRatio, previewCropSize, 0);
                        frame.attributes.setColorSpace(ColorSpace.kBt601FullRange);
                        frame.attributes.setMirrored(config.frontFacing && config.mirrored);
                        frame.attributes.setIntensity(getHorizontalViewAngle());
                        frame.attributes.setFirstFrame(firstFrame);
                        frame.attributes.setFrameSource(VideoFrameSource.kFrameSourcePreview);

                        // The first frame at or after the deadline is enabled and the deadline is
                        // cleared, so one frame is marked per configureBuffers call. Example: with
                        // a deadline of 10,500, a frame at 10,480 stays unmarked and the one at
                        // 10,510 is marked.
                        if (pendingDeadline != null && Clock.monotonicMillis() - pendingDeadline.deadlineMillis >= 0) {
                            frame.attributes.setEnabled(true);
                            pendingDeadline = null;
                        }

                        frameListener.onFrameAvailable(Camera1Session.this, frame);
                        //当前帧处理完成之后再继续采集下一个frame
                        Camera1Session.this.camera.addCallbackBuffer(bytes);
                    }
                }
            });
            // Delivery into the callback above starts here; the smoother is created only after the
            // preview has started.
            camera.startPreview();
            if (config.smoothTimestamps) {
                timestampAdjuster = new FrameTimeSmoother();
            }
        } catch (Exception rx) {
            Log.e("Camera1Session", "start capture error.");
            // The camera and texture are released before rethrowing, so a failed start leaves
            // neither open.
            this.stop();
            // rethrow
            throw rx;
        }
    }

    @Override
    public Resolution getCaptureSize() {
        return this.previewSize;
    }

    @Override
    public void setVideoStabilizationMode(DaenerysCaptureStabilizationMode mode, boolean frontCamera) {
        if (frontCamera != this.isFrontCamera()) {
            return;
        } else if (mode == config.stabilizationMode) {
            return;
        } else if (!isEisSupported()) {
            return;
        } else if (mode != DaenerysCaptureStabilizationMode.kStabilizationModeEIS
                && mode != DaenerysCaptureStabilizationMode.kStabilizationModeOff) {
            return;
        } else {
            config.stabilizationMode = mode;
            if (!config.stabilizationEnabled) {
                restartPreview();
            }
        }
    }

    /**
     * Subclass hook called by applyPreviewParameters after every shared setting is written and
     * before the final commit, so values set here override them.
     */
    public abstract void configureParameters(Camera camera, Camera.Parameters cameraParameters);

    /**
     * Called after the parameters are committed; it does nothing by default.
     */
    public void onCameraReady(Camera camera) {
    }

    /**
     * Stops the camera preview without releasing the camera.
     */
    public final void stopPreviewOnThread() {
        // Must run on the camera thread. A stopPreview failure is logged and swallowed so that
        // callers can go on to start the preview again.
        checkCameraThread();
        if (this.camera != null) {
            try {
                camera.stopPreview();
            } catch (RuntimeException e) {
                Log.e("Camera1Session", "stopPreview error.");
            }
        }
    }

    /**
     * Returns true only when the camera's configured preview size differs from previewSize. In
     * that case previewSize, activePreviewSize and frameSize follow the camera, and three new
     * buffers and a new pool are created. Example: previewSize 1280x720 against a camera reporting
     * 1920x1080 gives frameSize 1920 * 1080 * 12 / 8 = 3,110,400.
     */
    public final boolean recoverPreviewCallback() {
        Log.e("Camera1Session", "tryRecoveryPreviewCallBack");
        Camera.Parameters currentParams = getCameraParameters();
        if (currentParams == null) {
            Log.e("Camera1Session", "tryRecoveryPreviewCallBack parameters == null");
            return false;
        }
        Camera.Size parametersPreviewSize = currentParams.getPreviewSize();
        if (parametersPreviewSize == null) {
            Log.e("Camera1Session", "tryRecoveryPreviewCallBack parameters.getPreviewSize == null");
            return false;
        }
        // Equal sizes mean the null bytes have another cause, which this method cannot repair.
        if (parametersPreviewSize.width == previewSize.getWidth()
                && parametersPreviewSize.height == previewSize.getHeight()) {
            Log.e("Camera1Session", "tryRecoveryPreviewCallBack parameters.getPreviewSize == previewSize");
            return false;
        } else {
            previewSize = new Resolution(parametersPreviewSize.width, parametersPreviewSize.height);
            activePreviewSize = previewSize;
            frameSize = activePreviewSize.getWidth() * activePreviewSize.getHeight() * ImageFormat.getBitsPerPixel(ImageFormat.NV21) / 8;
            for (int i = 0; i < 3; ++i) {
                ByteBuffer buffer = ByteBuffer.allocate(frameSize);
                camera.addCallbackBuffer(buffer.array());
            }
            frameBufferPool = new ObjectPool<>(new FrameBufferFactory(frameSize));
        }
        Log.e("Camera1Session", "tryRecoveryPreviewCallBack end");
        return true;
    }

    @Override
    public float getHorizontalViewAngle() {
        // The camera is queried only while the cached value is 0 or negative. A failed query
        // leaves 0, so the next call tries again.
        if (this.horizontalViewAngle <= 0) {
            Camera.Parameters parameters = this.getCameraParameters();
            if (parameters == null) {
                Log.e("Camera1Session", "getHorizontalViewAngle: camera is null");
                this.horizontalViewAngle = 0.0F;
            } else {
                try {
                    this.horizontalViewAngle = parameters.getHorizontalViewAngle();
                } catch (Exception e) {
                    this.horizontalViewAngle = 0.0F;
                }
            }
        }
        // Values above 100 are replaced by 65, and that value is cached.
        if (this.horizontalViewAngle > 100) {
            Log.e("Camera1Session", "getHorizontalViewAngle error value : " + this.horizontalViewAngle);
            this.horizontalViewAngle = 65F;
        }
        return this.horizontalViewAngle;
    }

    @Override
    public CaptureDeviceType getCaptureDeviceType() {
        return CaptureDeviceType.kCaptureDeviceTypeBuiltInWideAngleCamera;
    }

    /**
     * Order matters. Sizes, NV21 format, JPEG quality, rotation, fps and antibanding are committed
     * once, with a fallback fps range if that commit throws. Everything, including focus, picture
     * format, ZSL, stabilization and the subclass hook, is then committed again at the end.
     */
    public final void applyPreviewParameters(Camera camera, Camera.Parameters parameters) {
        Log.d("Camera1Session", "previewSize : " + previewSize.getWidth() + "x" + previewSize.getHeight());
        Log.d("Camera1Session", "pictureSize : " + pictureSize.getWidth() + "x" + pictureSize.getHeight());
        parameters.setPreviewSize(previewSize.getWidth(), previewSize.getHeight());
        parameters.setPictureSize(pictureSize.getWidth(), pictureSize.getHeight());
        parameters.setPreviewFormat(ImageFormat.NV21);
        parameters.setJpegQuality(100);
        // Picture rotation stays 0; rotation travels as frame metadata from computeRotation
        // instead.
        parameters.setRotation(0);
        applyFpsRange(config.minFps, config.maxFps, parameters);

        String antibanding = parameters.getAntibanding();
        // Auto antibanding is forced when the camera reports another mode; a null value is left
        // alone.
        if (antibanding != null && !"auto".equals(antibanding)) {
            Log.d("Camera1Session", "getAntibanding = " + antibanding);
            parameters.setAntibanding("auto");
        }

        if (camera != null) {
            try {
                // First commit. If the camera rejects the chosen fps range, applyFpsRangeAround
                // picks a range from the supported list instead, and that range is committed with
                // the rest below.
                camera.setParameters(parameters);
            } catch (Exception e) {
                Log.e("Camera1Session", "setParameters error : " + e.toString());
                Log.e("Camera1Session", "try fallback fps");
                applyFpsRangeAround(config.minFps, config.maxFps, parameters); //上面的setParameter会抛异常
            }
        }

        // Continuous video focus is set only when the camera lists it as supported.
        if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
        }
        parameters.setPictureFormat(defaultPictureFormat);

        // Reset on each call, so zslEnabled is true only if ZSL was requested, is supported, and
        // CameraZsdSupport accepted the setting.
        zslEnabled = false;
        if (config.zslRequested && isZslSupported()) {
            if (CameraZsdSupport.setZslOrZsdEnabled(parameters, true)) {
                zslEnabled = true;
            }
        }

        Log.i("Camera1Session", "request ZSL : " + config.zslRequested + " ZSLEnabled : " + zslEnabled);
        Log.i("Camera1Session", "recordingHint : " + config.recordingHint);

        // stabilizationType mirrors what is written: system EIS only when it is supported and
        // enabled.
        stabilizationType = DaenerysCaptureStabilizationType.kStabilizationTypeNone;
        if (isEisSupported()) {
            parameters.setVideoStabilization(config.stabilizationEnabled);
            stabilizationType = config.stabilizationEnabled
                    ? DaenerysCaptureStabilizationType.kStabilizationTypeSystemEIS
                    : DaenerysCaptureStabilizationType.kStabilizationTypeNone;
            Log.e("Camera1Session", "setVideoStabilization : " + config.stabilizationEnabled);
        }

        // Subclass settings go in before the final commit, and onCameraReady follows the commit.
        this.configureParameters(camera, parameters);
        this.applyCameraParameters(parameters);
        this.onCameraReady(camera);
    }

    public final void checkCameraThread() {
        // The camera thread is the handler's looper thread, which is the thread that built this
        // session.
        if (Thread.currentThread() != handler.getLooper().getThread()) {
            throw new IllegalStateException("Wrong thread");
        }
    }

    /**
     * Scans ids in order and takes the first camera with the matching facing. With no match but at
     * least one camera it uses id 0, and with no cameras it throws.
     */
    public final void selectCameraId(boolean frontFacing) {
        boolean indexFound = false;
        for (int i = 0; i < Camera.getNumberOfCameras(); ++i) {
            if (frontFacing && isFrontFacing(i)) {
                cameraId = i;
                indexFound = true;
                break;
            } else if (!frontFacing && isBackFacing(i)) {
                cameraId = i;
                indexFound = true;
                break;
            }
        }
        if (!indexFound) {
            if (Camera.getNumberOfCameras() <= 0) {
                throw new IllegalArgumentException("Cannot find camera.");
            }
            cameraId = 0;
        }
    }

    @Override
    @NonNull
    public final Camera1AFAEController getAFAEController() {
        return this.afaeController;
    }

    public Camera getCamera() {
        return this.camera;
    }

    /**
     * Returns a new CameraInfo, or null when the query throws, for example for an invalid id.
     */
    public final Camera.CameraInfo getCameraInfo(int cameraId) {
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        try {
            Camera.getCameraInfo(cameraId, cameraInfo);
        } catch (Exception e) {
            Log.d("Camera1Session", "getCamerainfo failed on index " + cameraId, e);
            return null;
        }
        return cameraInfo;
    }

    /**
     * Null when there is no camera or getParameters throws. Changes to the returned Parameters
     * take effect only after they are passed back to setParameters, here through
     * applyCameraParameters.
     */
    public Camera.Parameters getCameraParameters() {
        if (this.camera == null) {
            return null;
        }

        Camera.Parameters cameraParameters = null;
        try {
            cameraParameters = camera.getParameters();
        } catch (Exception e) {
            Log.e("Camera1Session", "getParameters error : " + e.toString());
        }
        return cameraParameters;
    }

    @Override
    @NonNull
    public final Camera1FlashController getFlashController() {
        return this.flashController;
    }

    @Override
    public void configureBuffers(long delayMillis, int flag) {
        // A new deadline replaces any pending one. Example: a delay of 500 at monotonic time
        // 10,000 gives a deadline of 10,500, which the preview callback consumes.
        this.pendingDeadline = new FrameDeadline();
        this.pendingDeadline.deadlineMillis = Clock.monotonicMillis() + delayMillis;
    }

    /**
     * Back cameras subtract the display rotation and front cameras add it. Example: a back camera
     * with sensor orientation 90 and display rotation 90 gives (90 + 270) % 360 = 0. A front
     * camera with orientation 270 and display rotation 90 gives (270 + 90) % 360 = 0.
     */
    public int computeRotation() {
        int cameraRotation = CameraUtils.getDisplayRotation(this.context);
        if (!this.config.frontFacing) {
            cameraRotation = 360 - cameraRotation;
        }
        int targetRotation = this.cameraInfo != null ? this.cameraInfo.orientation : (this.config.frontFacing ? 270 : 90);
        return (targetRotation + cameraRotation) % 360;
    }

    @Override
    public int getMaxPreviewFps() {
        if (supportedFpsRanges == null) {
            return 0;
        }

        int max = 0;
        for (int[] range : supportedFpsRanges) {
            if (range == null) {
                continue;
            }
            for (int value : range) {
                if (value > max) {
                    max = value;
                }
            }
        }

        return max / 1000;
    }

    /**
     * Builds the mapping between view coordinates and the cropped preview from the facing, display
     * rotation and sensor orientation; FocusRegionHelper does the computation.
     */
    public Matrix computeDisplayMatrix(Resolution viewSize, DisplayLayout layout) {
        final int displayRotation = CameraUtils.getDisplayRotation(context);
        return FocusRegionHelper.computeFocusMatrix(config.frontFacing, displayRotation, getSensorOrientation(), viewSize, previewSize, previewCropSize, layout);
    }

    @Override
    public void setFrameMonitor(FrameMonitor monitor) {
        // A new weak reference replaces the old one; passing null stops frame reporting.
        this.frameMonitorRef = new WeakReference<FrameMonitor>(monitor);
    }

    @Override
    public boolean updateFps(int minFps, int maxFps) {
        this.config.minFps = minFps;
        this.config.maxFps = maxFps;
        return setAdaptedFrameRate(minFps, maxFps);
    }

    @Override
    @NonNull
    public final Camera1ZoomController getZoomController() {
        return this.zoomController;
    }

    @Override
    public boolean supportTakePicture() {
        // A picture size with a zero dimension means pictures cannot be taken.
        return pictureSize != null && pictureSize.getWidth() > 0 && pictureSize.getHeight() > 0;
    }

    public final void initFpsRanges() {
        this.loadSupportedFpsRanges();
    }

    /**
     * Only computes the six size and scale fields from resolutionRequest and the supported preview
     * and picture sizes; nothing is written to the camera until applyPreviewParameters.
     * swapRequired tells the selector whether the sensor orientation is rotated.
     */
    public final void initResolution() throws KSCameraSDKException.IllegalStateException {
        Camera.Parameters cameraParameters = this.getCameraParameters();
        if (cameraParameters == null) {
            throw new KSCameraSDKException.IllegalStateException("error initResolution getCameraParameters");
        }
        //获取当前摄像头的方向
        final boolean swapRequired = CameraUtils.isRotated(this.getSensorOrientation());
        final Resolution[] captureSizes = Resolution.fromCameraSizes(cameraParameters.getSupportedPreviewSizes());
        final Resolution[] targetSizes = Resolution.fromCameraSizes(cameraParameters.getSupportedPictureSizes());

        ResolutionSelector selector = new ResolutionSelector(this.resolutionRequest, swapRequired, captureSizes, targetSizes);
        applyResolutionSelection(selector);
    }

    @Override
    public Resolution[] getPictureSizes() {
        Camera.Parameters params = getCameraParameters();
        if (params != null) {
            return CameraUtils.sortedSizesOf(params.getSupportedPictureSizes(), true);
        }

        Log.e("Camera1Session", "getPictureSizes in wrong state");
        return new Resolution[]{};
    }

    /**
     * Copies the selector's results. The preview crop and scale are used for preview frames, and
     * the picture crop and scale for JPEG frames.
     */
    public final void applyResolutionSelection(ResolutionSelector selector) {
        this.previewSize = selector.getPreviewSize();
        this.previewCropSize = selector.getDisplaySize();
        this.previewScaleRatio = selector.getZoomRatio();
        this.pictureSize = selector.getTargetSize();
        this.pictureCropSize = selector.getCropSize();
        this.pictureScaleRatio = selector.getCropScale();
        Log.i("Camera1Session", "initResolution resolutionRequest previewSize = " + this.resolutionRequest.pictureSize.getWidth() + "x" + this.resolutionRequest.pictureSize.getHeight() + " MaxPreviewSize = " + this.resolutionRequest.frameRate + " CanCrop = " + this.resolutionRequest.mirrored);
        if (this.resolutionRequest.thumbnailSize != null) {
            Log.i("Camera1Session", "initResolution requestChangePreviewSize = " + this.resolutionRequest.thumbnailSize.getWidth() + "x" + this.resolutionRequest.thumbnailSize.getHeight());
        }
        //校准后真实预览尺寸
        Log.i("Camera1Session", "initResolution previewSize = " + this.previewSize.getWidth() + "x" + this.previewSize.getHeight());
        Log.i("Camera1Session", "initResolution previewCropSize = " + this.previewCropSize.getWidth() + "x" + this.previewCropSize.getHeight());
        Log.i("Camera1Session", "initResolution previewScaleRatio = " + this.previewScaleRatio);
        Log.i("Camera1Session", "initResolution pictureSize = " + this.pictureSize.getWidth() + "x" + this.pictureSize.getHeight());
        Log.i("Camera1Session", "initResolution pictureCropSize = " + this.pictureCropSize.getWidth() + "x" + this.pictureCropSize.getHeight());
        Log.i("Camera1Session", "initResolution pictureScaleRatio = " + this.pictureScaleRatio);
    }

    @Override
    public Resolution getPictureSize() {
        // Returns the crop size, not the camera's picture size.
        return pictureCropSize;
    }

    /**
     * Clears the list first, so a missing camera leaves it empty and getMaxPreviewFps returns 0.
     * The current range is appended after the supported ones, so it may appear twice.
     */
    public final void loadSupportedFpsRanges() {
        Camera.Parameters params = getCameraParameters();

        supportedFpsRanges.clear();

        if (null == params)
            return;

        List<int[]> ranges = params.getSupportedPreviewFpsRange();
        if (ranges != null) {
            supportedFpsRanges.addAll(ranges);
        }

        int[] range = {0, 0};
        // getPreviewFpsRange fills the array in place with the min and max, in thousandths.
        params.getPreviewFpsRange(range);
        supportedFpsRanges.add(range);
    }

    @Override
    public float getFocalLength() {
        Camera.Parameters params = getCameraParameters();
        if (params == null) {
            Log.e("Camera1Session", "getFocalLength: camera is null");
            return 0;
        }

        // 4.6 is used only when getFocalLength throws; a missing camera gives 0.
        float focalLength = 4.6f;
        try {
            focalLength = params.getFocalLength();
        } catch (Exception e) {
            focalLength = 4.6f;
        }

        return focalLength;
    }

    public final boolean isBackFacing(int cameraId) {
        Camera.CameraInfo info = getCameraInfo(cameraId);
        return info != null && info.facing == Camera.CameraInfo.CAMERA_FACING_BACK;
    }

    @Override
    public void enableVideoStabilizationIfSupport(boolean enable) { //开启EIS
        if (enable == config.stabilizationEnabled)
            return;

        this.config.stabilizationEnabled = enable;
        if (config.stabilizationMode == DaenerysCaptureStabilizationMode.kStabilizationModeEIS && isEisSupported()) {
            restartPreview();
        }
    }

    public final boolean isFrontFacing(int cameraId) {
        Camera.CameraInfo info = getCameraInfo(cameraId);
        return info != null && info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
    }

    @Override
    public int getSensorOrientation() {
        // Returns 0 when the info cannot be read.
        Camera.CameraInfo info = getCameraInfo(cameraId);
        return info != null ? info.orientation : 0;
    }

    @Override
    public void setPreviewSize(Resolution size) {
        resolutionRequest.thumbnailSize = size;
        try {
            initResolution();
        } catch (KSCameraSDKException.IllegalStateException e) {
            if (this.camera != null) {
                this.camera.release();
                this.camera = null;
            }
        }
    }

    public final boolean isZslSupported() {
        // ZSL is never offered when the session was opened with the recording hint.
        if (this.config.recordingHint) {
            return false;
        }
        Camera.Parameters parameters = this.getCameraParameters();
        if (parameters == null) {
            return false;
        }
        return CameraZsdSupport.isZslOrZsdSupported(parameters);
    }

    /**
     * Whether the camera was opened for video, with the recording hint.
     */
    @Override
    public boolean isRecording() {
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
        // Supported only when the scene-mode list contains HDR; no camera or no list gives false.
        Camera.Parameters parameters = this.getCameraParameters();
        if (parameters != null) {
            List<String> sceneModes = parameters.getSupportedSceneModes();
            if (sceneModes != null && sceneModes.contains(Camera.Parameters.SCENE_MODE_HDR)) {
                return true;
            }
        }
        return false;
    }

    public final boolean shouldReopenCamera(Camera1Session previous) {
        // A null previous session always leads to opening a camera.
        return previous == null
                || previous.config.frontFacing != this.config.frontFacing
                || previous.resolutionRequest != this.resolutionRequest;
    }

    @Override
    public boolean setAdaptedFrameRate(int minFps, int maxFps) {
        minFps = Math.max(minFps, this.config.minFps);
        maxFps = Math.min(maxFps, this.config.maxFps);

        Camera.Parameters params = this.getCameraParameters();
        if (params == null) {
            return true;
        }
        applyFpsRange(minFps, maxFps, params);
        return applyCameraParameters(params);
    }

    /**
     * Open the camera.
     *
     * @throws java.io.IOException if the preview texture could not be set
     */
    public final void openCamera() throws IOException, RuntimeException {
        // Stamped before opening, so the first-frame measurement includes the time to open the
        // camera.
        this.pendingFirstFrameMillis = SystemClock.uptimeMillis();
        this.sessionListener.onPrepareOpen(this.pendingFirstFrameMillis);

        try {
            //启动相机
            this.camera = Camera.open(this.cameraId);
        } catch (RuntimeException e) {
            if (this.camera != null) {
                this.camera.release();
                this.camera = null;
            }
            throw e;
        }
        try {
            this.initResolution();
        } catch (KSCameraSDKException.IllegalStateException e) {
            this.camera.release();
            this.camera = null;
            throw e;
        }

        this.initFpsRanges();

        // The camera previews into this texture, while frame data reaches the session through the
        // buffer callback.
        this.surfaceTexture = new SurfaceTexture(0);

        try {
            this.camera.setPreviewTexture(this.surfaceTexture);
        } catch (IOException e) {
            this.camera.release();
            this.camera = null;
            throw e;
        } catch (RuntimeException e) {
            e.printStackTrace();
            this.camera.release();
            this.camera = null;
            throw e;
        }
        this.activePreviewSize = previewSize;
        // Three buffers of frameSize bytes let the camera fill one while others are still being
        // processed.
        this.frameSize = activePreviewSize.getWidth() * activePreviewSize.getHeight() * ImageFormat.getBitsPerPixel(ImageFormat.NV21) / 8;
        for (int i = 0; i < 3; ++i) {
            ByteBuffer buffer = ByteBuffer.allocate(frameSize);
            camera.addCallbackBuffer(buffer.array());
        }
        this.frameBufferPool = new ObjectPool<>(new FrameBufferFactory(frameSize));
        this.camera.setErrorCallback(new Camera.ErrorCallback() {
            @Override
            public void onError(int error, Camera camera) {
                Log.e("Camera1Session", "Camera error :" + error);
                // Only these three errors stop the session and report a failure; other errors are
                // only logged.
                if (error == Camera.CAMERA_ERROR_UNKNOWN || error == Camera.CAMERA_ERROR_SERVER_DIED || error == Camera.CAMERA_ERROR_EVICTED) {
                    Camera1Session.this.stop();
                    Camera1Session.this.sessionListener.onFailure(FailureType.ERROR, ErrorCode.CAMERA_START_PREVIEW_FAILED, new Exception("Camera Error " + error));
                }
            }
        });
    }

    @Override
    public void setZeroShutterLagIfSupportEnabled(boolean enabled) {
        if (enabled == this.config.zslRequested)
            return;

        this.config.zslRequested = enabled;

        if (!isZslSupported())
            return;

        zslConfigDirty = true;
        restartPreview();
    }

    /**
     * Fully closes and reopens the camera on the same cameraId, with sizes recomputed from
     * resolutionRequest by openCamera. Any failure is reported as an open failure.
     */
    public final void restartSession() {
        this.stop();
        try {
            this.openCamera();
            this.startPreview();
            this.sessionListener.onSessionOpened(this);
        } catch (Exception e) {
            e.printStackTrace();
            this.sessionListener.onFailure(FailureType.ERROR, ErrorCode.CAMERA_OPEN_FAILED, e);
        }
    }

    @Override
    public boolean isFrontCamera() {
        return config.frontFacing;
    }

    public final void applyVendorOptions(Camera.Parameters params) {
        // For the vendor "ois" key, the values on and still are switched off; any other value is
        // left as it is.
        String ois = params.get("ois");
        if ("on".equals(ois) || "still".equals(ois)) {
            params.set("ois", "off");
        }
        if (zslConfigDirty) {
            CameraZsdSupport.setZslOrZsdEnabled(params, false);
            zslConfigDirty = false;
        }
    }

    @Override
    public Resolution[] getPreviewSizes() {
        Camera.Parameters params = getCameraParameters();
        if (params != null) {
            return CameraUtils.sortedSizesOf(params.getSupportedPreviewSizes(), true);
        }
        Log.e("Camera1Session", "getPreviewSizes in wrong state");
        return new Resolution[]{};
    }

    /**
     * Reallocates buffers only when previewSize has moved since the last allocation, for example
     * after recoverPreviewCallback. It then starts the preview, which reapplies all parameters,
     * and notifies onStarted. Exceptions from startPreview propagate to the caller.
     */
    public final void restartPreview() {
        this.stopPreviewOnThread();
        if (this.activePreviewSize != null && !this.activePreviewSize.equals(this.previewSize)) {
            this.activePreviewSize = previewSize;
            this.frameSize = activePreviewSize.getWidth() * activePreviewSize.getHeight() * ImageFormat.getBitsPerPixel(ImageFormat.NV21) / 8;
            for (int i = 0; i < 3; ++i) {
                ByteBuffer buffer = ByteBuffer.allocate(frameSize);
                camera.addCallbackBuffer(buffer.array());
            }
            this.frameBufferPool = new ObjectPool<>(new FrameBufferFactory(frameSize));
        }

        this.startPreview();
        SessionCallback listener = this.sessionListener;
        if (listener != null) {
            listener.onStarted();
        }

    }

    @Override
    public void takePicture(CameraController.PictureCallback callback, boolean skipShutter) {
        captureStartMillis = SystemClock.uptimeMillis();
        captureCallback = callback;
        try {
            if (skipShutter) {
                camera.takePicture(null, null, pictureCallback);
            } else {
                camera.takePicture(shutterCallback, null, pictureCallback);
            }
        } catch (RuntimeException e) {
            Log.e("Camera1Session", "Take picture failed!");
            if (captureCallback != null) {
                captureCallback.onPictureReady(PictureInfo.newBuilder().setSucceeded(false).build());
                captureCallback = null;
            }
        }
    }

    /**
     * Returns true only when a camera exists and accepts the parameters; a rejection is logged and
     * gives false.
     */
    public boolean applyCameraParameters(Camera.Parameters params) {
        if (this.camera != null && params != null) {
            try {
                camera.setParameters(params);
                return true;
            } catch (Exception e) {
                Log.e("Camera1Session", "setParameters error : " + e.toString());
            }
        }
        return false;
    }


    @Override
    public void stop() {
        Log.d("Camera1Session", "camera 1 stopping.");
        this.checkCameraThread();
        if (this.camera != null) {
            try {
                this.camera.stopPreview();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            try {
                this.camera.release();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            this.camera = null;
        }
        if (this.surfaceTexture != null) {
            this.surfaceTexture.release();
            this.surfaceTexture = null;
        }
        Log.d("Camera1Session", "camera 1 stop done.");
    }

    @Override
    public void updateCaptureConfig(int width, int height, int maxPreviewSize) {
        resolutionRequest.pictureSize = new Resolution(width, height);
        resolutionRequest.frameRate = maxPreviewSize;

        Camera.Parameters cameraParameters = this.getCameraParameters();
        if (cameraParameters == null) {
            Log.e("Camera1Session", "resetRequestPreviewSize error : cameraParameters == null");
            return;
        }
        boolean swapRequired = CameraUtils.isRotated(this.getSensorOrientation());
        Resolution[] captureSizes = Resolution.fromCameraSizes(cameraParameters.getSupportedPreviewSizes());
        Resolution[] targetSizes = Resolution.fromCameraSizes(cameraParameters.getSupportedPictureSizes());
        //选择最佳分辨率
        ResolutionSelector selector = new ResolutionSelector(resolutionRequest, swapRequired, captureSizes, targetSizes);
        // Computed before the selection is applied, because applying it overwrites previewSize.
        boolean changed = (this.previewSize != null && selector.getPreviewSize() != null && !this.previewSize.equals(selector.getPreviewSize()));
        try {
            applyResolutionSelection(selector);
        } catch (KSCameraSDKException.IllegalStateException e) {
            if (this.camera != null) {
                this.camera.release();
                this.camera = null;
            }
        }

        if (changed) {
            restartSession();
        }
    }

    /**
     * Set the FPS range which contains {@code fps} and has the lowest min fps; the max fps is set to {@code fps}.
     *
     * @param fps        Expected FPS
     * @param parameters Camera parameter
     * @return False if no valid fps range is found
     */
    public final boolean applyFpsRangeContaining(int fps, Camera.Parameters parameters) {
        int[] range = null;
        for (int[] modeRange : supportedFpsRanges) {
            if (modeRange == null || modeRange.length != 2) {
                continue;
            }
            // Ranges are in thousandths, so fps is scaled by 1000 before comparing. Example: fps
            // 30 with {15000, 30000} and {7500, 60000} picks the lower min and sets 7500~30000.
            if (modeRange[1] < fps * 1000 || modeRange[0] > fps * 1000) {
                continue;
            }
            if (range == null || modeRange[0] < range[0]) {
                range = modeRange;
            }
        }
        if (range != null)
            return setFpsRange(range[0], fps * 1000, parameters);
        return false;
    }

    @Override
    public Resolution getPreviewCropSize() {
        return previewCropSize;
    }


    /**
     * Among ranges containing fps, picks the lowest min and, on a tie, the smaller max; unlike
     * applyFpsRangeContaining, the chosen range's own max is used. Example: fps 30 with {7500,
     * 60000} and {7500, 30000} sets 7500~30000.
     */
    public final boolean applyFpsRangeFromMin(int fps, Camera.Parameters parameters) {
        //在包含fps的范围中选择最小fps最低的参数
        int minFps = Integer.MAX_VALUE;
        int maxFps = Integer.MIN_VALUE;
        for (int[] modeRange : supportedFpsRanges) {
            if (modeRange == null || modeRange.length != 2) {
                continue;
            }
            if (modeRange[1] < fps * 1000 || modeRange[0] > fps * 1000) {
                continue;
            }
            if (modeRange[0] < minFps) {
                minFps = modeRange[0];
                maxFps = modeRange[1];
            } else if (modeRange[0] == minFps) {
                //更接近的参数
                maxFps = Math.min(maxFps, modeRange[1]);
            }
        }

        if (minFps != Integer.MAX_VALUE && maxFps != Integer.MIN_VALUE) {
            return setFpsRange(minFps, maxFps, parameters);
        }
        return false;
    }

    /**
     * Select the supported range containing [{@code minFps}, {@code maxFps}] with the smallest max fps,
     * preferring the larger min fps; falls back to {@link #applyFpsRangeFromMin}.
     */
    public final boolean applyFpsRangeAround(int minFps, int maxFps, Camera.Parameters parameters) {
        // A non-positive min means only the max constrains the choice.
        if (minFps <= 0) {
            return applyFpsRangeFromMin(maxFps, parameters);
        }
        int selectedMin = Integer.MIN_VALUE;
        int selectedMax = Integer.MAX_VALUE;
        for (int[] modeRange : supportedFpsRanges) {
            if (modeRange == null || modeRange.length != 2) {
                continue;
            }
            // A range qualifies only if it covers the whole request: its max is at least maxFps
            // and its min is at most minFps.
            if (modeRange[1] < maxFps * 1000 || modeRange[0] > minFps * 1000) {
                continue;
            }
            // Example: a request of 15~30 with {15000, 30000}, {7500, 60000} and {30000, 30000}.
            // The last does not cover 15, the other two do, and 30000 is the smaller max, so
            // 15000~30000 is set.
            if (modeRange[1] < selectedMax) {
                selectedMin = modeRange[0];
                selectedMax = modeRange[1];
            } else if (modeRange[1] == selectedMax) {
                selectedMin = Math.max(selectedMin, modeRange[0]);
            }
        }

        if (selectedMin != Integer.MIN_VALUE && selectedMax != Integer.MAX_VALUE) {
            return setFpsRange(selectedMin, selectedMax, parameters);
        }
        return applyFpsRangeFromMin(maxFps, parameters);
    }

    //设置回调
    public void installLightPreviewCallback() {
        camera.setPreviewCallbackWithBuffer(new Camera.PreviewCallback() { // 3.注册Preview回调
            public void onPreviewFrame(byte[] bytes, Camera camera) {
                Log.e("Camera1Session", "setPreviewCallbackWithBuffer");

                if (pendingFirstFrameMillis != 0) {
                    sessionListener.onTimeMeasured(pendingFirstFrameMillis, SystemClock.uptimeMillis());
                    pendingFirstFrameMillis = 0;
                }
                checkCameraThread();

                if (camera != Camera1Session.this.camera) {
                    Log.e("Camera1Session", "callback from a different camera.");
                } else {
                    if (bytes == null) {
                        Log.e("Camera1Session", "onPreviewFrame provide null bytes");
                        return;
                    }
                    VideoFrame frame = VideoFrame.fromCpuFrame(frameBufferPool.acquire().put(bytes),
                            previewSize.getWidth(), previewSize.getHeight(),
                            2, Clock.monotonicMillis());
                    FrameAttributes.Builder builder = FrameAttributes.newBuilder();
                    builder.setRotation(computeRotation());
                    builder.setMirrored(config.frontFacing && config.mirrored);
                    frame = frame.withTransform(builder.build());
                    CameraUtils.applyFrameTransform(frame, previewScaleRatio, previewCropSize, 0);
                    frame.attributes.setColorSpace(ColorSpace.kBt601FullRange);
                    frame.attributes.setMirrored(config.frontFacing && config.mirrored);
                    frame.attributes.setIntensity(getHorizontalViewAngle());
                    frame.attributes.setFrameSource(VideoFrameSource.kFrameSourcePreview);

                    if (pendingDeadline != null && Clock.monotonicMillis() - pendingDeadline.deadlineMillis >= 0) {
                        frame.attributes.setEnabled(true);
                        pendingDeadline = null;
                    }

                    frameListener.onFrameAvailable(Camera1Session.this, frame);
                    //当前帧处理完成之后再继续采集下一个frame
                    Camera1Session.this.camera.addCallbackBuffer(bytes);
                }
            }
        });
    }

    /**
     * Returns an empty array when the parameters cannot be read.
     */
    @Override
    public Resolution[] getRecordingSizes() {
        Camera.Parameters params = getCameraParameters();
        if (params != null) {
            return CameraUtils.sortedSizesOf(params.getSupportedVideoSizes(), true);
        }
        Log.e("Camera1Session", "getRecordingSizes in wrong state");
        return new Resolution[]{};

    }

    /**
     * Values go straight to setPreviewFpsRange, so they must be in thousandths. The Parameters
     * object changes only when the range differs, and nothing is committed here. Always returns
     * true.
     */
    public final boolean setFpsRange(int minFps, int maxFps, Camera.Parameters parameters) {
        Log.d("Camera1Session", "setPreviewFpsRange : selectFpsRange : " + minFps + " ~ " + maxFps);

        int[] currentRange = {0, 0};
        parameters.getPreviewFpsRange(currentRange);
        Log.d("Camera1Session", "setPreviewFpsRange : getPreviewFpsRange = " + currentRange[0] + "~" + currentRange[1]);

        if (currentRange[0] != minFps || currentRange[1] != maxFps) {
            parameters.setPreviewFpsRange(minFps, maxFps);
            Log.d("Camera1Session", "setPreviewFpsRange : setPreviewFpsRange : " + minFps + " ~ " + maxFps);
        }
        return true;
    }

    @Override
    public void setEnableHdr(boolean disable) {

    }

    public final boolean isEisSupported() {
        return false;
    }

    @Override
    public DaenerysCaptureStabilizationType getStabilizationType() {
        return stabilizationType;
    }

    /**
     * With customFpsRange set, the exact requested range is used when a supported range covers it;
     * otherwise the supported range that best encloses the request is chosen.
     */
    public final void applyFpsRange(int minFps, int maxFps, Camera.Parameters parameters) {
        if (config.customFpsRange) {
            applyCustomFpsRange(minFps, maxFps, parameters);
        } else {
            applyFpsRangeAround(minFps, maxFps, parameters);
        }
    }

    @Override
    public void updatePictureConfig(int width, int height, boolean flag) {
        Resolution targetSize = new Resolution(width, height);
        if (targetSize.equals(resolutionRequest.videoSize)) {//分辨率没有改变
            Log.e("Camera1Session", "the same picture config");
            return;
        }
        resolutionRequest.videoSize = targetSize;

        Camera.Parameters cameraParameters = this.getCameraParameters();
        if (cameraParameters == null) {
            Log.e("Camera1Session", "resetRequestPreviewSize error : cameraParameters == null");
            return;
        }
        boolean swapRequired = CameraUtils.isRotated(this.getSensorOrientation());
        Resolution[] captureSizes = Resolution.fromCameraSizes(cameraParameters.getSupportedPreviewSizes());
        Resolution[] targetSizes = Resolution.fromCameraSizes(cameraParameters.getSupportedPictureSizes());
        //选择最佳分辨率
        ResolutionSelector selector = new ResolutionSelector(resolutionRequest, swapRequired, captureSizes, targetSizes);
        boolean changed = (pictureSize != null && selector.getTargetSize() != null && !this.pictureSize.equals(selector.getTargetSize()));

        if (changed) {
            try {
                applyResolutionSelection(selector);
                cameraParameters.setPictureSize(pictureSize.getWidth(), pictureSize.getHeight());
                applyCameraParameters(cameraParameters);
            } catch (Exception e) {
                if (this.camera != null) {
                    this.camera.release();
                    this.camera = null;
                }
            }
        }
    }

    /**
     * Set the fps range [{@code minFps}, {@code maxFps}] if a supported range contains it.
     * The containing range's min fps should be smaller or equal than the given {@code minFps}
     * and its max fps should be greater or equal than the given {@code maxFps}
     *
     * @param minFps     min fps
     * @param maxFps     max fps
     * @param parameters Camera parameters
     * @return false if {@code minFps} is greater than {@code maxFps} or no fps range could be applied
     */
    public final boolean applyCustomFpsRange(int minFps, int maxFps, Camera.Parameters parameters) {
        if (minFps > maxFps) {
            Log.e("Camera1Session", "setRangeFpsSupportCustomRange error : minFps = " + minFps + " maxFps = " + maxFps);
            return false;
        }

        if (minFps <= 0) {
            return applyFpsRangeContaining(maxFps, parameters);
        }

        int[] selectFpsRange = null;
        for (int[] range : this.supportedFpsRanges) {
            if (range == null || range.length != 2) {
                continue;
            }
            if (range[1] < maxFps * 1000) {
                continue;
            }
            if (range[0] > minFps * 1000) {
                continue;
            }

            // The requested bounds are used, not the covering range's own bounds. For example, a
            // request of 20~30 inside {15000, 30000} sets 20000~30000. The first covering range
            // ends the loop.
            selectFpsRange = new int[]{minFps * 1000, maxFps * 1000};
            break;
        }
        if (selectFpsRange != null) {
            return setFpsRange(selectFpsRange[0], selectFpsRange[1], parameters);
        }

        //range not contain the input range
        return applyFpsRangeContaining(maxFps, parameters);
    }

    @Override
    public boolean isRunning() {
        return false;
    }

    @Override
    public void setCaptureDeviceType(CaptureDeviceType deviceType) {
    }

    public void onCameraReadyPlaceholderUnused() {
    }

    /**
     * Holds the monotonic time set by configureBuffers; the first preview frame at or after it is
     * enabled.
     */
    public class FrameDeadline {
        public long deadlineMillis = 0;

        public FrameDeadline() {
        }
    }
}
