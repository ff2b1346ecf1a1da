package app.camera.session;

import com.kwai.camerasdk.models.CameraStreamType;
import com.kwai.camerasdk.models.DaenerysCaptureEdgeMode;
import com.kwai.camerasdk.models.DaenerysCaptureStabilizationMode;
import com.kwai.camerasdk.render.OpengGL.EglBase;

/**
 * What a camera session is opened with: the camera to use, the frame-rate range, and the capture
 * features the controller asked for (each used only where the device supports it).
 */
public class CameraConfig {
    public boolean frontFacing;
    public boolean blinkDetection;
    public int maxFps;
    public int minFps;
    public boolean stabilizationEnabled;
    /** The session records video, so the camera may tune itself for it. */
    public boolean recordingHint;
    /** Zero shutter lag, if the device supports it. */
    public boolean zslRequested;
    public CameraStreamType streamType;
    public DaenerysCaptureStabilizationMode stabilizationMode;
    /** The device takes an fps range of its own choosing, not only the listed ones. */
    public boolean customFpsRange;
    public boolean hdrEnabled;
    public boolean manualFocus;
    public boolean manualWhiteBalance;
    public boolean depthEnabled;
    public DaenerysCaptureEdgeMode edgeMode;
    public boolean nightMode;
    public boolean dumpDepth;
    public EglBase.Context eglContext;
    public boolean hdrPlus;
    public boolean lowPowerMode;

    /** Preview size a session was last asked about; 0 until then. */
    public int previewWidth;
    public int previewHeight;

    /**
     * Set by whoever configures the session after it is made: the picture mode chosen by
     * updatePictureConfig, the output surface size, and picture and timestamp options.
     */
    public boolean pictureMode;
    public int width;
    public int height;
    public boolean useSurfaceTexture;
    /** Front-camera frames are mirrored. */
    public boolean mirrored;
    public boolean skipExif;
    public boolean smoothTimestamps;
    public boolean captureEnabled;

    public CameraConfig(boolean frontFacing, boolean blinkDetection, int maxFps, int minFps,
            boolean stabilizationEnabled, boolean recordingHint, boolean zslRequested,
            CameraStreamType streamType, DaenerysCaptureStabilizationMode stabilizationMode,
            boolean customFpsRange, boolean hdrEnabled, boolean manualFocus,
            boolean manualWhiteBalance, boolean depthEnabled, DaenerysCaptureEdgeMode edgeMode,
            boolean nightMode, boolean dumpDepth, EglBase.Context eglContext, boolean hdrPlus,
            boolean lowPowerMode) {
        this.frontFacing = frontFacing;
        this.blinkDetection = blinkDetection;
        this.maxFps = maxFps;
        this.minFps = minFps;
        this.stabilizationEnabled = stabilizationEnabled;
        this.recordingHint = recordingHint;
        this.zslRequested = zslRequested;
        this.streamType = streamType;
        this.stabilizationMode = stabilizationMode;
        this.customFpsRange = customFpsRange;
        this.hdrEnabled = hdrEnabled;
        this.manualFocus = manualFocus;
        this.manualWhiteBalance = manualWhiteBalance;
        this.depthEnabled = depthEnabled;
        this.edgeMode = edgeMode;
        this.nightMode = nightMode;
        this.dumpDepth = dumpDepth;
        this.eglContext = eglContext;
        this.hdrPlus = hdrPlus;
        this.lowPowerMode = lowPowerMode;
    }
}
