/*
 * Wraps one camera session: a camera controller, an audio controller and a Westeros pipeline whose
 * Daenerys renders, records and takes stats, with face plugins, a face detector, a clip-recording
 * session and an effect controller on top. open builds all of these and clears the closed flag,
 * and dispose tears them down and sets it again. Nearly every other method checks closed first,
 * then forwards to the camera controller, to Daenerys or to the recording session, or returns a
 * fixed default. Recording runs through RecordingSession for clip bookkeeping, the Daenerys
 * recorder for the files and the effect controller for effect continuity. Camera, stats and effect
 * callbacks fan out to the listener lists held here, and camera state changes are posted to the
 * main thread.
 */
package app.camera.magic;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.kwai.camerasdk.Daenerys;
import com.kwai.camerasdk.audioCapture.AudioController;
import com.kwai.camerasdk.face.FaceDetectorContext;
import com.kwai.camerasdk.models.CameraApiVersion;
import com.kwai.camerasdk.models.CaptureDeviceType;
import com.kwai.camerasdk.models.CaptureImageMode;
import com.kwai.camerasdk.models.DaenerysCaptureStabilizationMode;
import com.kwai.camerasdk.models.DisplayLayout;
import com.kwai.camerasdk.models.ErrorCode;
import com.kwai.camerasdk.models.FaceDetectType;
import com.kwai.camerasdk.models.SubLayoutIndex;
import com.kwai.camerasdk.preprocess.AudioProcessor;
import com.kwai.camerasdk.stats.StatsListener;
import com.kwai.camerasdk.video.VideoFrame;
import com.kwai.camerasdk.videoCapture.CameraController;
import com.kwai.camerasdk.videoCapture.FrameBuffer;
import com.kwai.camerasdk.videoCapture.cameras.AFAEController;
import com.kwai.camerasdk.videoCapture.cameras.FlashController;
import com.kwai.video.westeros.Westeros;
import com.kwai.video.westeros.mmuplugin.MmuPlugin;
import com.kwai.video.westeros.models.BeautifyVersion;
import com.kwai.video.westeros.v2.faceless.FacelessPlugin;
import com.kwai.video.westeros.v2.yar.YarPlugin;
import com.kwai.video.westeros.v2.ycnn.YcnnPlugin;

import app.camera.AudioControllerFactory;
import app.camera.CameraControllerFactory;
import app.camera.core.NativeLoader;
import app.camera.core.Resolution;
import camera.effect.EffectController;
import camera.effect.EffectControllerImpl;
import camera.effect.EffectDescriptionListener;
import camera.effect.EffectHintListener;
import app.camera.magic.recording.RecordedSegment;
import app.media.segment.VideoSegment;
import app.camera.magic.recording.RecordingListener;
import app.camera.magic.recording.RecordingSession;
import app.camera.recorder.RecordCallback;
import lib.video.kit.camera.CameraKitManager;
import g.o.e.render.VideoSurfaceView;
import app.camera.session.BitmapCallback;
import camera.output.ZoomController;
import app.camera.settings.CameraSettings;
import app.camera.settings.LayoutConfig;
import app.camera.settings.PictureInfo;
import app.camera.settings.SessionSegmentStats;
import app.info.StringRecord;
import app.util2.ThreadUtils;
import app.util2.nativelib.NativeLibraryLoader;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@Deprecated
public final class MagicCameraController extends BaseCameraController {

    /**
     * Static and shared by every instance: initMagicFace reads it through isFrontCamera and
     * getContext, so setEnvironment has to run before the first open, or those calls dereference
     * null.
     */
    public static CameraHost environment;

    /**
     * Besides storing the host, installs NativeLibraryLoader::loadLibrary as the loader that
     * NativeLoader uses for native libraries.
     */
    public static void setEnvironment(@NonNull CameraHost env) {
        environment = env;
        NativeLoader.setLoader(NativeLibraryLoader::loadLibrary);
    }

    /**
     * This field, mDaenerys, the four plugins and faceDetectorContext are created in open and set
     * back to null in dispose, so they are null before the first open and after each close.
     */
    public Westeros westeros;

    /**
     * Taken from westeros.getDaenerys() in open; recorder, stats, frame layout and audio
     * processors are all reached through it.
     */
    public Daenerys mDaenerys;

    public YarPlugin yarPlugin;

    public YcnnPlugin ycnnPlugin;

    public FacelessPlugin facelessPlugin;

    public MmuPlugin mmuPlugin;

    public FaceDetectorContext faceDetectorContext;

    /**
     * Outlives each session: open adds every entry to the new RecordingSession, and dispose
     * empties the list, so listeners must be added again after a close.
     */
    public final List<RecordingListener> recordingListeners;

    /**
     * Told of camera start, stop and failure from the callbacks that createCameraController posts
     * to the main thread.
     */
    public final List<app.camera.magic.CameraStateListener> captureListeners;

    public final Activity activity;

    public CameraController cameraController;

    public AudioController audioController;

    /**
     * Final and may be null; createCameraController sends errors to captureListeners only when
     * this listener is set.
     */
    public final CameraErrorListener cameraListener;

    /**
     * True from construction until open and again after dispose. It is volatile because
     * main-thread runnables from the camera callbacks read it after another thread writes it.
     */
    public volatile boolean closed;

    // paused 为 true 表示相机处于恢复（预览运行）状态
    public boolean paused, audioRequested, audioActive;

    /**
     * Receives the Daenerys debug text with the latest statsInfo appended on a new line.
     */
    public StringListener stateListener;

    public JsonStatsListener statsListener;

    public CameraController.CameraInitTimeCallback initTimeCallback;

    /**
     * Written by the Westeros stats listener and read inside the Daenerys debug callback, which
     * can run on a different thread.
     */
    public volatile String statsInfo;

    /**
     * Replaced on each open and kept by dispose, so recording queries and segments() still see the
     * last session after the camera closes.
     */
    public RecordingSession recordingSession;

    /** Set when the user chose to reshoot. */
    public boolean reshoot;

    /**
     * Created only while null in initMagicFace. dispose releases it and sets it to null, so the
     * next open builds a fresh one.
     */
    public EffectController magicFaceEffects;

    /**
     * Fanned out from the single description listener that setEffectDescriptionCallback installs
     * on the effect controller.
     */
    public final List<EffectDescriptionListener> effectDescriptionListeners = new ArrayList<>();

    /**
     * Fanned out from the hint listener installed by setEffectHintCallback.
     */
    public final List<EffectHintListener> effectHintListeners = new ArrayList<>();

    /**
     * Starts closed with no native objects; nothing touches the camera until open.
     */
    public MagicCameraController(@NonNull Activity activity, CameraErrorListener listener) {
        this.activity = activity;
        closed = true;
        recordingListeners = new ArrayList<>();
        captureListeners = new ArrayList<>();
        cameraListener = listener;
    }

    public boolean isClosed() {
        return closed;
    }

    /**
     * Passed as the second argument of the recorder's startRecording in startRecordingSession; it
     * is false whenever closed or before a session exists.
     */
    public boolean isCapturing() {
        return !closed && recordingSession != null && recordingSession.isCapturing();
    }

    /**
     * Builds the effect controller once per open. When the environment reports a front camera, it
     * is wired to westeros, the faceless and mmu plugins and the surface; otherwise every argument
     * is null. onMagicFaceReady runs on every call, even when the controller already existed.
     */
    public final void initMagicFace(Context context, VideoSurfaceView surfaceView) {
        if (magicFaceEffects == null) {
            String message = "initmMagicFace() called with: context = [" + context + "]";
            if (environment.isFrontCamera()) {
                magicFaceEffects = new EffectControllerImpl(context, westeros, facelessPlugin, mmuPlugin, surfaceView, BeautifyVersion.kBeautifyVersion3);
            } else {
                magicFaceEffects = new EffectControllerImpl(null, null, null, null, null, BeautifyVersion.kBeautifyVersion3);
            }
        }
        onMagicFaceReady();
    }

    /**
     * Runs on the main thread when the camera falls back from preview to opening. Both branches
     * call checkPermissions with the activity and discard its boolean result.
     */
    public final void reopenCamera() {
        if (!isFrontCamera()) {
            checkPermissions(activity);
        } else {
            checkPermissions(activity);
        }
    }

    /**
     * Empty; called at the end of every initMagicFace.
     */
    public void onMagicFaceReady() {
    }

    /**
     * Runs only while the flag is true. The flag is cleared before the closed check, so a pause
     * while closed still lets the next resume through. Example: resume then pause flips the flag
     * true and back to false, and stopPreview runs once; a second pause returns at the first
     * check.
     */
    public void pause() {
        if (!paused) {
            return;
        }
        paused = false;
        if (closed) {
            return;
        }
        stopPreview();
        if (mDaenerys != null) {
            mDaenerys.getStats().pause();
            mDaenerys.pause();
        }
    }

    /**
     * Mirror of pause. The flag is set before the closed check, and preview resumes before the
     * Daenerys calls.
     */
    public void resume() {
        // A repeated resume returns here, so stats and Daenerys resume at most once per pause.
        if (paused) {
            return;
        }
        paused = true;
        if (closed) {
            return;
        }
        resumePreview();
        if (mDaenerys != null) {
            mDaenerys.getStats().resume();
            mDaenerys.resume();
        }
    }

    /**
     * Synchronized with dispose's check of closed, so one thread cannot run open while another is
     * in that check.
     */
    public synchronized void open(@NonNull VideoSurfaceView videoSurfaceView, CameraConfig cameraConfig) {
        // One CameraConfig produces two configs: capture settings for the camera and audio
        // controllers, and a photo config for Westeros.
        CameraSettings settings = CameraUtils.toCaptureConfig(cameraConfig);
        cameraController = createCameraController(settings);
        audioController = AudioControllerFactory.createAudioController(
                this.activity, settings.getBitrate(), settings.getJpegQuality());
        closed = false;
        westeros = new Westeros(
                this.activity, CameraUtils.toPhotoConfig(cameraConfig));
        // Must follow the Westeros construction, since the Daenerys comes from it.
        mDaenerys = westeros.getDaenerys();
        //创建并挂载插件
        yarPlugin = new YarPlugin();
        westeros.applyPlugin(yarPlugin);
        ycnnPlugin = new YcnnPlugin();
        westeros.applyPlugin(ycnnPlugin);
        mmuPlugin = new MmuPlugin();
        westeros.applyPlugin(mmuPlugin);
        facelessPlugin = new FacelessPlugin(activity);
        westeros.applyPlugin(facelessPlugin);
        // Seeds the faceless plugin with the configured width and height before any frame arrives.
        facelessPlugin.getElreRixController().setInitialVideoFrameSize(
                cameraConfig.width, cameraConfig.height);
        //创建人脸识别上下文
        faceDetectorContext = new FaceDetectorContext(activity, FaceDetectType.kYcnnFaceDetect);
        westeros.setFaceDetectorContext(faceDetectorContext);
        // Captured audio flows into Daenerys as a sink, and the camera controller becomes its
        // video source on the next line.
        audioController.addSink(mDaenerys);
        mDaenerys.setCameraController(cameraController);
        // Clears both audio flags, so the first setAudioCapture(true) after this open really
        // starts capture instead of returning early.
        resetFlags();
        recordingSession = new RecordingSession();
        // Replays stored listeners onto the new session, since a session only knows listeners
        // added to it.
        for (RecordingListener listener : recordingListeners) {
            recordingSession.addListener(listener);
        }
        // On a session timeout with a clip still pending, stopRecordingSafely discards the clip
        // under way and restores the requested audio state.
        recordingSession.addListener(new RecordingListener() {
            @Override
            public void onTimeout(int code, float value, int extra, long time) {
                if (isRecordingPending()) {
                    stopRecordingSafely();
                }
            }
        });
        mDaenerys.setDisplayView(videoSurfaceView);
        westeros.setStatsListener(s -> statsInfo = s);
        mDaenerys.getStats().setListener(new StatsListener() {
            @Override
            public void onDebugInfo(String s) {
                // A null debug string is passed on unchanged. Otherwise statsInfo goes after a
                // newline: "fps:30" with statsInfo "gpu" becomes "fps:30\ngpu".
                if (stateListener != null) {
                    String info = s;
                    if (s != null) {
                        info += ('\n' + statsInfo);
                    }
                    stateListener.onResult(info);
                }
            }

            @Override
            public void onReportJsonStats(String s) {
                if (statsListener != null) {
                    statsListener.onReportJsonStats(s);
                }
            }

            @Override
            public void onSessionSegmentStats(SessionSegmentStats stats) {
            }
        });
        // Must come after the plugins and westeros exist, because the front-camera branch passes
        // them into the effect controller.
        initMagicFace(environment.getContext(), videoSurfaceView);
        // Null callbacks still install listeners on the new effect controller, so updates reach
        // the two listener lists and relock the frame resolution.
        this.setEffectDescriptionCallback(null);
        this.setEffectHintCallback(null);
    }

    /**
     * Restores a draft's clips into the session opened last; maxDuration is the shoot's longest
     * duration. Speeds are not kept in a draft, so restored clips count as recorded at speed 1.
     */
    public void restoreSegments(int maxDuration, List<VideoSegment> segments) {
        // Does nothing before the first open. After a close it still fills the last session,
        // because dispose keeps it.
        if (recordingSession == null) {
            return;
        }
        List<RecordedSegment> restored = new ArrayList<>();
        for (VideoSegment segment : segments) {
            // Example: a segment with path p and end time 3000 becomes RecordedSegment(p, 1f) with
            // endTime 3000; segments() turns it back into the same pair.
            RecordedSegment recorded = new RecordedSegment(segment.getVideoPath(), 1f);
            recorded.endTime = segment.getEndTime();
            restored.add(recorded);
        }
        recordingSession.restore(maxDuration, restored);
    }

    /** Deletes the last finished clip; listeners hear it as onRecordSegmentDeleted. */
    public void deleteSegment() {
        // Short-circuits left to right. Effects are cancelled with true only when a clip was
        // deleted and none remain, so the next shot starts effects fresh.
        if (!closed && recordingSession != null && recordingSession.deleteLastSegment()
                && !recordingSession.hasSegments() && magicFaceEffects != null) {
            magicFaceEffects.cancelRecording(true);
        }
    }

    /**
     * Ends the clip under way and keeps it: the recorder finishes the file and reports the end to
     * the session. Effects pause, so the next clip continues them.
     */
    public void resumeRecording() {
        if (closed || !isRecording()) {
            return;
        }
        // Passes false, where stopRecording and stopRecordingSafely pass true and then discard the
        // clip.
        mDaenerys.getRecorder().stopRecording(false);
        if (magicFaceEffects != null) {
            magicFaceEffects.pauseRecording();
        }
    }

    /** Clips are recorded and none is under way, so the shoot can go on to the next step. */
    public boolean isReady() {
        // False while closed even when clips exist.
        return !closed && hasRecordedSegments() && !isRecording();
    }

    /** The media pipeline of the open camera: its processor groups carry effects into the clips. */
    public Daenerys getCameraSession() {
        // Same object as getDaenerys(); null before open and after dispose.
        return mDaenerys;
    }

    /**
     * Whether clips are encoded in hardware: the flag that the render config this controller opens
     * with carries (see CameraUtils.toPhotoConfig).
     */
    public boolean isHardwareEncode() {
        // Reads the global CameraKitManager config, not any state of this instance.
        // Boolean.TRUE.equals turns a missing flag into false.
        return Boolean.TRUE.equals(CameraKitManager.getInstance().getConfigSafe().getHardwareTestFlag());
    }

    /** A shoot is under way: a clip is being recorded or clips have been recorded. */
    public boolean isRecordingActive() {
        return isRecording() || hasRecordedSegments();
    }

    /** The shoot has reached its longest duration. */
    public boolean isRecordFinished() {
        // False before the first open; after a close it still reflects the last session.
        return recordingSession != null && recordingSession.isTimedOut();
    }

    public boolean isReshoot() {
        return reshoot;
    }

    /** Asking to reshoot drops every clip recorded so far. */
    public void setReshoot(boolean reshoot) {
        // Only true stops the camera's recording, cancelling every clip through
        // stopRecording(true). Setting false just records the flag.
        this.reshoot = reshoot;
        if (reshoot) {
            stopRecording(true);
        }
    }

    @Override
    public void setDisableStabilization(boolean disableStabilization) {
        // Ignored while closed or before a camera controller exists.
        if (!closed && cameraController != null) {
            String message = "setDisableStabilization = " + disableStabilization;
            cameraController.setDisableStabilization(disableStabilization);
        }
    }

    /**
     * Null-safe on both sides, so processors added before open or after dispose are silently
     * dropped and are not re-added later.
     */
    public void addAudioProcessor(AudioProcessor processor) {
        if (mDaenerys != null && processor != null) {
            mDaenerys.addAudioProcessor(processor);
        }
    }

    public void removeAudioProcessor(AudioProcessor processor) {
        if (mDaenerys != null && processor != null) {
            mDaenerys.removeAudioProcessor(processor);
        }
    }

    /**
     * cancelAll is false here, so effects cancel fully only when the session has no clips left
     * after its cancel.
     */
    public void cancelRecording() {
        stopRecording(false);
    }

    /**
     * Removing from both places keeps the next open from registering the listener again.
     */
    public void removeRecordingListener(@NonNull RecordingListener listener) {
        if (recordingSession != null) {
            recordingSession.removeListener(listener);
        }
        recordingListeners.remove(listener);
    }


    /**
     * Westeros is used without a check, so this must be called while open. The old context is
     * disposed before the replacement is installed.
     */
    public void recreateFaceDetector() {
        if (faceDetectorContext != null) {
            faceDetectorContext.dispose();
            faceDetectorContext = null;
        }
        faceDetectorContext = new FaceDetectorContext(activity, FaceDetectType.kYcnnFaceDetect);
        westeros.setFaceDetectorContext(faceDetectorContext);
    }

    /**
     * audioActive tracks whether capture is actually running. A request that matches it, or any
     * request while closed, does nothing.
     */
    public final void setAudioCapture(boolean enable) {
        if (!closed) {
            if (enable == audioActive) {
                return;
            }
            if (enable) {
                audioActive = true;
                audioController.startCapture();
            } else {
                audioActive = false;
                audioController.stopCapture();
            }
        }
    }

    public void setStateListener(StringListener listener) {
        stateListener = listener;
    }

    public void setStatsListener(JsonStatsListener statsListener) {
        this.statsListener = statsListener;
    }

    /**
     * Each update sets the frame-resolution lock from the effect's readiness: locked when ready,
     * unlocked otherwise. It then calls the given callback and every listed listener. Updates that
     * arrive after a close, or after the controller is cleared, are dropped.
     */
    public void setEffectDescriptionCallback(EffectDescriptionListener callback) {
        if (magicFaceEffects == null) {
            return;
        }
        magicFaceEffects.setDescriptionListener((description, slot) -> {
            if (magicFaceEffects != null && !closed) {
                boolean ready = magicFaceEffects.isReady();

                setFrameResolutionLocked(ready);
                if (callback != null) {
                    callback.onEffectDescriptionUpdated(description, slot);
                }
                for (EffectDescriptionListener listener : effectDescriptionListeners) {
                    listener.onEffectDescriptionUpdated(description, slot);
                }
            }
        });
    }

    public void setEffectHintCallback(EffectHintListener callback) {
        if (magicFaceEffects == null) {
            return;
        }
        // Same drop rule as the description listener: hints arriving while closed or without an
        // effect controller go nowhere.
        magicFaceEffects.setHintListener(hint -> {
            if (magicFaceEffects != null && !closed) {
                if (callback != null) {
                    callback.onEffectHintUpdated(hint);
                }
                for (EffectHintListener listener : effectHintListeners) {
                    listener.onEffectHintUpdated(hint);
                }
            }
        });
    }

    /**
     * Meters a single region at weight 1000 after switching to tap mode. The tap mode has to be
     * set first for the regions to apply under it. It returns false only when closed.
     */
    public boolean setFocusArea(@NonNull Rect rect, int w, int h) {
        if (closed) {
            return false;
        }
        Rect[] regins = {rect};
        int[] percents = {1000};
        this.setAFAETapMode();
        this.setAFAEMeteringRegions(regins, percents, w, h, DisplayLayout.FIX_WIDTH_HEIGHT);
        return true;
    }

    /**
     * Called from the effect description callback and from applyEffect. Ignored while closed.
     */
    public void setFrameResolutionLocked(boolean locked) {
        String message = "setFrameResolutionLocked() called with: locked = [" + locked + "]";
        if (closed) {
            return;
        }
        mDaenerys.setFrameResolutionLocked(locked);
    }

    //将一帧 CPU 数据送入第一个子图层
    public void feedFrame(byte[] data, int w, int h) {
        if (closed || mDaenerys == null) {
            return;
        }
        // A new direct buffer is allocated per frame, and the whole array is copied in. The cast
        // to Buffer calls Buffer.position, which avoids the ByteBuffer override added in Java 9
        // that older runtimes lack.
        ByteBuffer byteBuffer = ByteBuffer.allocateDirect(data.length);
        ((Buffer) byteBuffer).position(0);
        byteBuffer.put(data);
        FrameBuffer frameBuffer = new FrameBuffer(byteBuffer);
        // Rotation is fixed at 0. The timestamp is the monotonic System.nanoTime in milliseconds,
        // not wall-clock time.
        VideoFrame frame = VideoFrame.fromCpuFrame(frameBuffer, w, h, 0, TimeUnit.NANOSECONDS.toMillis(System.nanoTime()));
        if (mDaenerys != null) {
            mDaenerys.getFrameLayout().publishFrame(frame, SubLayoutIndex.kLayoutIndex1);
        }
    }

    /**
     * Without an effect controller, the frame resolution is simply unlocked. Otherwise the effect
     * at the path is requested, and the description callback later sets the lock from its
     * readiness.
     */
    public void applyEffect(String path, int requestId) {
        if (!closed) {
            if (magicFaceEffects == null) {
                mDaenerys.setFrameResolutionLocked(false);
                return;
            }
            magicFaceEffects.setMagicFace(path, requestId);
        }
    }

    /**
     * Hands the given layout config to the Daenerys frame layout; ignored while closed or before
     * open.
     */
    public void pushAudioSample(LayoutConfig config) {
        if (!closed && mDaenerys != null) {
            mDaenerys.getFrameLayout().setLayoutConfig(config);
        }
    }

    /**
     * audioRequested stores the caller's wish, so stopRecordingSafely can restore it after a clip
     * forced audio on or off.
     */
    public void startAudio() {
        if (!closed) {
            audioRequested = true;
            setAudioCapture(true);
        }
    }

    /**
     * Keeps the current audio state by passing audioActive as the audio choice.
     */
    public boolean startRecording(@NonNull String cacheDir, int timeout, float speed, int orientation) {
        return this.startRecordingWithAudio(audioActive, cacheDir, timeout, speed, orientation);
    }

    public final boolean startRecordingSession(String cacheVideoPath, float speed, int orientation,
                                               boolean reencode, RecordCallback callback) {
        // The session itself is the recorder's RecordCallback, so the recorder reports clip
        // progress and end straight to it.
        return !closed && mDaenerys.getRecorder().startRecording(cacheVideoPath,
                this.isCapturing(), speed, orientation, reencode, callback);
    }

    public boolean startRecordingWithAudio(boolean withAudio, @NonNull String cacheDir, int timeout, float speed, int orientation) {
        String message = "startRecordingWithAudio, enableAudio = [" + withAudio + "], cacheDir = [" + cacheDir + "], duration = [" + timeout + "], speedRate = [" + speed + "], rotation = [" + orientation + "]";
        if (closed) {
            return false;
        }
        // May change audioActive away from audioRequested for this clip; stopRecordingSafely
        // switches it back.
        this.setAudioCapture(withAudio);
        // Read before startSegment adds the new clip. Example: the first clip of a shoot gives
        // false and effects start fresh; the second gives true and effects continue.
        boolean contin = recordingSession.hasSegments();
        boolean success = recordingSession.startSegment(cacheDir, timeout, speed, orientation);
        if (success) {
            RecordedSegment seg = recordingSession.getCurrentSegment();
            if (seg == null || !this.startRecordingSession(seg.videoPath, seg.speedRate, orientation, true, recordingSession)) {
                success = false;
            }
            if (success) {
                magicFaceEffects.startRecording(contin);
            } else {
                // If the recorder does not start, the recorder is stopped and the half-started
                // segment discarded, so the session is not left with a clip that has no file.
                mDaenerys.getRecorder().stopRecording(true);
                recordingSession.discardSegment();
            }
        }
        return success;
    }

    /**
     * Stores the wish to have audio off as well as stopping capture, so both flags agree.
     */
    public void stopAudio() {
        if (!closed) {
            audioRequested = false;
            setAudioCapture(false);
        }
    }

    @Override
    public void dispose() {
        // Only the flag flip is locked. A second dispose returns here, so teardown runs once,
        // outside the lock.
        synchronized (this) {
            if (closed) {
                return;
            }
            closed = true;
        }
        // Effects are released before the camera and pipeline they draw from.
        if (magicFaceEffects != null) {
            magicFaceEffects.release();
            magicFaceEffects = null;
        }
        if (cameraController != null) {
            cameraController.dispose();
            cameraController = null;
        }
        if (audioController != null) {
            audioController.dispose();
            audioController = null;
        }
        if (westeros != null) {
            Daenerys daenerys = westeros.getDaenerys();
            // Detaches the display and stats listener before Westeros is disposed.
            daenerys.setDisplayView(null);
            westeros.setStatsListener(null);
            // The fields are cleared right away, but the plugins are released only inside the
            // Westeros dispose callback; the locals carry them into that runnable.
            FacelessPlugin tempFacelessPlugin = facelessPlugin;
            YarPlugin tempYarPlugin = yarPlugin;
            YcnnPlugin tempYcnnPlugin = ycnnPlugin;
            MmuPlugin tempMmuPlugin = mmuPlugin;
            facelessPlugin = null;
            yarPlugin = null;
            ycnnPlugin = null;
            mmuPlugin = null;
            westeros.dispose(new Runnable() {
                @Override
                public void run() {
                    if (tempFacelessPlugin != null) {
                        tempFacelessPlugin.release();
                    }
                    if (tempYarPlugin != null) {
                        tempYarPlugin.release();
                    }
                    if (tempYcnnPlugin != null) {
                        tempYcnnPlugin.release();
                    }
                    if (tempMmuPlugin != null) {
                        tempMmuPlugin.release();
                    }
                }
            });
            westeros = null;
            mDaenerys = null;
        }
        if (faceDetectorContext != null) {
            faceDetectorContext.dispose();
            faceDetectorContext = null;
        }
        // Every listener list is emptied, so callers must add listeners again after the next open.
        // recordingSession is kept.
        if (!recordingListeners.isEmpty()) {
            recordingListeners.clear();
        }
        if (!captureListeners.isEmpty()) {
            captureListeners.clear();
        }
        if (!effectDescriptionListeners.isEmpty()) {
            effectDescriptionListeners.clear();
        }
        if (!effectHintListeners.isEmpty()) {
            effectHintListeners.clear();
        }
    }

    public void stopRecordingSafely() {
        if (this.closed) {
            return;
        }
        // Only acts while a clip is active: the recorder stops, the clip is discarded, audio
        // returns to the requested state and effects pause. Example: with audio requested off and
        // a clip started with audio, capture stops here.
        if (this.isRecording()) {
            mDaenerys.getRecorder().stopRecording(true);
            recordingSession.discardSegment();
            if (audioActive != audioRequested) {
                setAudioCapture(audioRequested);
            }
            magicFaceEffects.pauseRecording();
        }
    }

    public boolean capturePicture(@NonNull BitmapCallback callback, int maxDim, int minDim, DisplayLayout layout, CaptureImageMode captureImageMode) {
        boolean result = false;
        // The callback gets null both when closed and when the capture cannot start, so every call
        // that returns false has already answered it.
        if (this.closed) {
            callback.onBitmap(null);
        } else {
            // A negative value on either side resets both to 0. Example: -1 and 720 become 0 and
            // 0.
            if (maxDim < 0 || minDim < 0) {
                maxDim = 0;
                minDim = 0;
            }
            result = this.capturePreviewImage(callback, maxDim, minDim, layout, captureImageMode);
            if (!result) {
                callback.onBitmap(null);
            }
        }
        return result;
    }

    @Override
    public void finalize() throws Throwable {
        super.finalize();
    }

    /**
     * Does not check closed; capturePicture checks it before calling, and direct callers need an
     * open session.
     */
    public final boolean capturePreviewImage(@NonNull BitmapCallback callback, int maxDim, int minDim, DisplayLayout layout, CaptureImageMode captureImageMode) {
        return mDaenerys.getRecorder().capturePreview(callback, maxDim, minDim, layout, captureImageMode);
    }

    /**
     * The getters below return a neutral default while closed (0, Auto, null, an empty array, zoom
     * 1, flash off) and otherwise the camera controller's answer.
     */
    @Override
    public float getAECompensation() {
        return this.closed ? 0.0F : this.cameraController.getAECompensation();
    }

    @Override
    public AFAEController.AFAEMode getAFAEMode() {
        return this.closed ? AFAEController.AFAEMode.Auto : this.cameraController.getAFAEMode();
    }

    @Override
    public Resolution getCameraCaptureSize() {
        return this.closed ? null : this.cameraController.getCameraCaptureSize();
    }

    @Override
    public int getCameraOrientation() {
        return this.closed ? 0 : this.cameraController.getCameraOrientation();
    }

    @Override
    public CameraSettings getConfig() {
        return this.closed ? null : this.cameraController.getConfig();
    }

    @Override
    public float getExposureValueStep() {
        return this.closed ? 0.0F : this.cameraController.getExposureValueStep();
    }

    @Override
    @NonNull
    public FlashController.FlashMode getFlashMode() {
        return this.closed ? FlashController.FlashMode.FLASH_MODE_OFF : this.cameraController.getFlashMode();
    }

    @Override
    public float getFocalLength() {
        return this.closed ? 0.0F : this.cameraController.getFocalLength();
    }

    @Override
    public float getHorizontalViewAngle() {
        return this.closed ? 0.0F : this.cameraController.getHorizontalViewAngle();
    }

    @Override
    public int getMaxAECompensation() {
        return this.closed ? 0 : this.cameraController.getMaxAECompensation();
    }

    @Override
    public float getMaxZoom() {
        return this.closed ? 1.0F : this.cameraController.getMaxZoom();
    }

    /**
     * A constant 0.5 whether open or closed, unlike getMaxZoom.
     */
    @Override
    public float getMinZoom() {
        return 0.5F;
    }

    @Override
    public int getMaxZoomSteps() {
        return this.closed ? 1 : this.cameraController.getMaxZoomSteps();
    }

    @Override
    public int getMinAECompensation() {
        return this.closed ? 0 : this.cameraController.getMinAECompensation();
    }

    @Override
    public Resolution getPictureSize() {
        // Tests mDaenerys rather than closed; mDaenerys is null before the first open and after
        // dispose.
        return this.mDaenerys == null ? null : this.cameraController.getPictureSize();
    }

    @Override
    public Resolution[] getPictureSizes() {
        return this.closed ? new Resolution[0] : this.cameraController.getPictureSizes();
    }

    @Override
    public Resolution getPreviewSize() {
        return this.mDaenerys == null ? null : this.cameraController.getPreviewSize();
    }

    @Override
    public Resolution[] getPreviewSizes() {
        return this.closed ? new Resolution[0] : this.cameraController.getPreviewSizes();
    }

    @Override
    public Resolution[] getRecordingSizes() {
        return this.closed ? new Resolution[0] : this.cameraController.getRecordingSizes();
    }

    @Override
    public CameraController.CameraState getState() {
        // A closed controller reports ClosingState.
        return this.closed ? CameraController.CameraState.ClosingState : this.cameraController.getState();
    }

    @NonNull
    @Override
    public FlashController.FlashMode[] getSupportedFlashModes() {
        return this.closed ? new FlashController.FlashMode[0] : this.cameraController.getSupportedFlashModes();
    }

    @Override
    public float getZoom() {
        return this.closed ? 1.0F : this.cameraController.getZoom();
    }

    @Override
    public boolean isFrontCamera() {
        // Reads the live camera. initMagicFace instead asks the environment.
        return !this.closed && this.cameraController.isFrontCamera();
    }

    public final boolean isRecording() {
        // Does not check closed, so it can still report the last session after a close.
        return this.recordingSession != null && this.recordingSession.isActive();
    }

    @Override
    public boolean isZoomSupported() {
        return !this.closed && this.cameraController.isZoomSupported();
    }

    /**
     * No duplicate check, unlike addRecordingListener; adding twice means two notifications.
     */
    public void addEffectDescriptionListener(EffectDescriptionListener onEffectDescriptionListener) {
        this.effectDescriptionListeners.add(onEffectDescriptionListener);
    }

    public void addEffectHintListener(EffectHintListener onEffectHintListener) {
        this.effectHintListeners.add(onEffectHintListener);
    }

    /**
     * No duplicate check; entries stay until dispose clears them.
     */
    public void addCaptureListener(app.camera.magic.CameraStateListener commonCaptureListener) {
        this.captureListeners.add(commonCaptureListener);
    }

    public void addRecordingListener(@NonNull RecordingListener listener) {
        if (recordingSession != null) {
            recordingSession.addListener(listener);
        }
        // The stored list skips duplicates, so reopening registers each listener once.
        if (!recordingListeners.contains(listener)) {
            recordingListeners.add(listener);
        }
    }

    public void stopRecording(boolean cancelAll) {
        String message = "stopRecording, cancelAll = [" + cancelAll + "]";
        if (closed) {
            return;
        }
        // The session cancels first, so hasSegments on the last line reflects what the cancel
        // left.
        recordingSession.cancel(cancelAll);
        mDaenerys.getRecorder().stopRecording(true);
        // Effects cancel fully when asked to drop everything or when no clips remain; otherwise
        // cancelRecording gets false.
        magicFaceEffects.cancelRecording(cancelAll || !recordingSession.hasSegments());
    }

    public final CameraController createCameraController(CameraSettings cameraSettings) {
        // The state listener given to the factory turns camera errors and state changes into
        // callbacks here, each posted to the main thread.
        CameraController camera = CameraControllerFactory.createCameraController(
                activity, cameraSettings, new CameraController.CameraStateListener() {
                    @Override
                    public void onError(ErrorCode errorCode, Exception exception) {
                        String message = "onOpenCameraFailed errorCode = " + errorCode + " Exception = " + exception.toString();
                        // Errors reach captureListeners only when cameraListener was given,
                        // because both are inside this check.
                        if (cameraListener != null) {
                            ThreadUtils.runOnMain(() -> {
                                cameraListener.onError(errorCode, exception);
                                for (app.camera.magic.CameraStateListener listener : captureListeners) {
                                    listener.onFailure(errorCode, exception);
                                }
                            });
                        }
                    }

                    @Override
                    public void onStateChanged(CameraController.CameraState oldState, CameraController.CameraState newState) {
                        // Preview falling back to opening (for instance a lost camera) triggers
                        // reopenCamera, onClosed and onStop, but only if still open when the
                        // runnable runs.
                        if (oldState == CameraController.CameraState.PreviewState && newState == CameraController.CameraState.OpeningState) {
                            ThreadUtils.runOnMain(() -> {
                                if (!closed) {
                                    reopenCamera();
                                    if (cameraListener != null) {
                                        cameraListener.onClosed();
                                    }
                                    for (app.camera.magic.CameraStateListener listener : captureListeners) {
                                        listener.onStop();
                                    }
                                }
                            });
                        } else if (oldState == CameraController.CameraState.OpeningState && newState == CameraController.CameraState.PreviewState) {
                            // Coming up from opening to preview (at the start and after a switch)
                            // triggers onOpened and onStart.
                            ThreadUtils.runOnMain(() -> {
                                if (cameraListener != null) {
                                    cameraListener.onOpened();
                                }
                                for (app.camera.magic.CameraStateListener listener : captureListeners) {
                                    listener.onStart();
                                }
                            });
                        }
                    }
                });
        // Each timed phase also reports onPreviewStarted before forwarding, and the total is only
        // forwarded. Both are dropped if closed when they run on the main thread.
        camera.setOnCameraInitTimeCallback(new CameraController.CameraInitTimeCallback() {
            @Override
            public void onPhaseTimed(final long phaseTime, final long timestamp) {
                ThreadUtils.runOnMain(() -> {
                    if (closed) {
                        return;
                    }
                    if (cameraListener != null) {
                        cameraListener.onPreviewStarted();
                    }
                    if (initTimeCallback != null) {
                        initTimeCallback.onPhaseTimed(phaseTime, timestamp);
                    }
                });
            }

            @Override
            public void onTotalTimed(final long value) {
                ThreadUtils.runOnMain(() -> {
                    if (closed || initTimeCallback == null) {
                        return;
                    }
                    initTimeCallback.onTotalTimed(value);
                });
            }
        });
        return camera;
    }

    public Daenerys getDaenerys() {
        return mDaenerys;
    }

    public EffectController getMagicFaceEffects() {
        return magicFaceEffects;
    }

    /**
     * The finished clips as a draft keeps them; empty before the first open.
     */
    public List<VideoSegment> segments() {
        List<VideoSegment> result = new ArrayList<>();
        if (recordingSession != null) {
            for (RecordedSegment segment : recordingSession.getSegments()) {
                result.add(new VideoSegment(segment.videoPath, segment.endTime));
            }
        }
        return result;
    }

    @Override
    public void resumePreview() {
        if (this.closed) {
            return;
        }
        // startPreviewImpl checks closed again before resuming the camera controller.
        this.startPreviewImpl();
    }

    public Westeros getWesteros() {
        return westeros;
    }

    @Override
    public void setAECompensation(float compensate) {
        if (this.closed) {
            return;
        }
        // Forwarded only while open, like the AF/AE setters below.
        this.cameraController.setAECompensation(compensate);
    }

    @Override
    public void setAFAEAutoMode(boolean needsFocus) {
        if (this.closed) {
            return;
        }
        this.cameraController.setAFAEAutoMode(needsFocus);
    }

    @Override
    public void setAFAEMeteringRegions(Rect[] focusAreas, int[] percents, int previewWidth, int previewHeight, DisplayLayout layout) {
        if (this.closed) {
            return;
        }
        this.cameraController.setAFAEMeteringRegions(focusAreas, percents, previewWidth, previewHeight, layout);
    }

    @Override
    public void setAFAETapMode() {
        if (this.closed) {
            return;
        }
        this.cameraController.setAFAETapMode();
    }

    @Override
    public void setFlashMode(@NonNull FlashController.FlashMode mode) {
        if (!this.closed) {
            cameraController.setFlashMode(mode);
        }
    }

    /**
     * Resumes the camera's preview rather than starting a new one.
     */
    public final void startPreviewImpl() {
        if (!this.closed) {
            this.cameraController.resumePreview();
        }
    }

    @Override
    public void stopPreview() {
        if (this.closed) {
            return;
        }
        // pause relies on this; it is ignored while closed.
        this.cameraController.stopPreview();
    }

    @Override
    public void updateResolutionCaptureConfig(int maxSide, int minSide, int fps) {
    }

    @Override
    public void switchCamera(boolean frontFacing) {
        if (!this.closed) {
            // Ignored while closed.
            cameraController.switchCamera(frontFacing);
        }
    }

    @Override
    public void takePicture(CameraController.PictureCallback callback) {

    }

    @Override
    public void takePicture(CameraController.PictureCallback callback, boolean zeroShutterLag) {
    }

    /**
     * Also answers after a close, from the last session.
     */
    public boolean hasRecordedSegments() {
        return this.recordingSession != null && this.recordingSession.hasSegments();
    }

    @Override
    public void setAWBMode(CameraController.WhiteBalanceMode whiteBalanceMode) {
        if (this.closed) {
            return;
        }
        this.cameraController.setAWBMode(whiteBalanceMode);
    }

    @Override
    public void setEnableHdr(boolean enableHdr) {

    }

    @Override
    public boolean getEnableHdr() {
        return false;
    }

    @Override
    public void setVideoStabilizationMode(DaenerysCaptureStabilizationMode videoStabilizationMode, boolean stabilizeOnlyPreview) {
    }

    @Override
    public void setOnCameraInitTimeCallback(CameraController.CameraInitTimeCallback callback) {
        this.initTimeCallback = callback;
    }

    @Override
    public void setOnZoomListener(@NonNull ZoomController.ZoomListener listener) {
        if (this.closed) {
            return;
        }
        this.cameraController.setOnZoomListener(listener);
    }

    @Override
    public void updateFps(int fpsMin, int fpsMax) {

    }

    @Override
    public void setZeroShutterLagIfSupportEnabled(boolean enabled) {
        if (this.closed) {
            return;
        }
        // Checks the controller for null as well as closed, unlike the other setters.
        if (this.cameraController != null) {
            this.cameraController.setZeroShutterLagIfSupportEnabled(enabled);
        }
    }

    @Override
    public void setZoom(float zoom) {
        if (this.closed) {
            return;
        }
        this.cameraController.setZoom(zoom);
    }

    @Override
    public void updateDaenerysCaptureConfig(CameraSettings cameraSettings) {
    }

    @Override
    public void setCaptureDeviceType(CaptureDeviceType deviceType) {
    }

    @Override
    public CaptureDeviceType getCaptureDeviceType() {
        return null;
    }

    @Override
    public void updatePreviewResolution(Resolution previewResolution) {
        if (this.closed) {
        } else {
            this.cameraController.updatePreviewResolution(previewResolution);
        }
    }

    /**
     * Applies only while westeros and a face detector exist. Each blank or null field is skipped
     * and leaves the earlier value. In order, the fields set face detector data, the deform JSON
     * path, the 3D face resources, the mmu model directory and the ylab model directory.
     */
    public void applyResources(StringRecord examples) {
        if (westeros != null && faceDetectorContext != null) {
            if (!TextUtils.isEmpty(examples.first)) {
                faceDetectorContext.setData(FaceDetectType.kYcnnFaceDetect, examples.first);
            }
            if (!TextUtils.isEmpty(examples.second)) {
                westeros.getResourceManager().setDeformJsonPath(examples.second);
            }
            if (!TextUtils.isEmpty(examples.third)) {
                westeros.getResourceManager().setFace3DResourcesDir(examples.third);
            }
            if (!TextUtils.isEmpty(examples.fourth)) {
                westeros.getResourceManager().setMmuModelDir(examples.fourth);
            }
            if (!TextUtils.isEmpty(examples.fifth)) {
                westeros.getResourceManager().setYlabModelDir(examples.fifth);
            }
        }
    }

    @Override
    public CameraApiVersion getCameraApiVersion() {
        return null;
    }

    @Override
    public boolean setLowLightStrategyEnabled(Activity activity, boolean enable) {
        return false;
    }

    @Override
    public void fallbackPictureCaptureConfig(PictureInfo pictureInfo) {
    }

    /**
     * open calls this so each session starts with audio neither requested nor active.
     */
    public final void resetFlags() {
        audioActive = false;
        audioRequested = false;
    }

    /**
     * Checks a pending segment, which the open-time timeout listener uses to decide whether to
     * discard the clip under way.
     */
    public boolean isRecordingPending() {
        return recordingSession != null && recordingSession.hasPendingSegment();
    }

    /**
     * The result comes straight from CameraUtils.supportsTorch with this controller.
     */
    public boolean checkPermissions(Context context) {
        return CameraUtils.supportsTorch(context, this);
    }

    /**
     * oneShot is ignored; same as resumePreview().
     */
    @Override
    public void resumePreview(boolean oneShot) {
        resumePreview();
    }

    /**
     * Integer overload, passed on to the camera controller's integer setZoom; ignored while
     * closed.
     */
    @Override
    public void setZoom(int zoom) {
        if (this.closed) {
            return;
        }
        this.cameraController.setZoom(zoom);
    }
}
