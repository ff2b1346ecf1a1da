package com.kwai.camerasdk;

import androidx.annotation.NonNull;

import com.kwai.camerasdk.models.CaptureImageMode;
import com.kwai.camerasdk.models.DisplayLayout;
import com.kwai.camerasdk.models.GlProcessorGroup;
import com.kwai.camerasdk.models.SubLayoutIndex;
import com.kwai.camerasdk.preprocess.AudioProcessor;
import com.kwai.camerasdk.preprocess.GlPreProcessorGroup;
import com.kwai.camerasdk.stats.StatsHolder;
import com.kwai.camerasdk.video.VideoFrame;
import com.kwai.camerasdk.videoCapture.CameraController;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import app.camera.frame.MediaFrame;
import app.camera.frame.MediaFrameSink;
import app.camera.recorder.RecordCallback;
import app.camera.recorder.Recorder;
import app.camera.recorder.RecorderStatesListener;
import app.camera.session.BitmapCallback;
import app.camera.settings.LayoutConfig;

/**
 * Stand-in for the camera SDK's native media pipeline (a device, not served by any registry). It
 * takes the camera's frames and hands them to the display view unchanged while it runs; it
 * renders no effect, and its recorder encodes nothing, so a recording or a preview capture never
 * starts.
 */
public class Daenerys implements MediaFrameSink {
    /** Settings of the pipeline's native log, handed to it as they are. */
    public static class LogParam {
    }

    /**
     * The layers a frame is drawn on. Frames fed to a layer other than the camera's go to the
     * display as they are; the layout settings are only kept.
     */
    public class FrameLayout {
        private LayoutConfig layoutConfig;

        public void publishFrame(VideoFrame frame, SubLayoutIndex index) {
            display(frame);
        }

        public void setLayoutConfig(LayoutConfig config) {
            layoutConfig = config;
        }
    }

    /** The pipeline's encoder: there is none here, so nothing records. */
    public static class PipelineRecorder implements Recorder {
        private RecorderStatesListener statesListener;

        @Override
        public void setStatesListener(RecorderStatesListener listener) {
            statesListener = listener;
        }

        @Override
        public boolean startRecording(String cacheOutputPath, boolean useDeviceAudio, float zoom,
                int qualityConfig, boolean useVideoFillScr, RecordCallback callback) {
            return false;
        }

        @Override
        public void stopRecording(boolean cancel) {
        }

        @Override
        public boolean capturePreview(@NonNull BitmapCallback callback, int maxEdgeLength,
                int captureQuality, DisplayLayout captureMirror, CaptureImageMode imageMode) {
            return false;
        }
    }

    private final StatsHolder stats = new StatsHolder();
    private final FrameLayout frameLayout = new FrameLayout();
    private final PipelineRecorder recorder = new PipelineRecorder();
    private final List<AudioProcessor> audioProcessors = new CopyOnWriteArrayList<>();
    private final Map<GlProcessorGroup, List<GlPreProcessorGroup>> processorGroups =
            new EnumMap<>(GlProcessorGroup.class);
    private GlPreProcessorGroup preProcessorGroup;
    private volatile MediaFrameSink displayView;
    private CameraController cameraController;
    private volatile boolean paused;
    private volatile boolean frameResolutionLocked;

    public StatsHolder getStats() {
        return stats;
    }

    public FrameLayout getFrameLayout() {
        return frameLayout;
    }

    public Recorder getRecorder() {
        return recorder;
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    /** The camera whose frames the pipeline takes; the previous one is let go. */
    public synchronized void setCameraController(CameraController controller) {
        if (cameraController != null) {
            cameraController.removeSink(this);
        }
        cameraController = controller;
        if (controller != null) {
            controller.addSink(this);
        }
    }

    /** Where frames are shown; null detaches the view. */
    public void setDisplayView(MediaFrameSink view) {
        displayView = view;
    }

    public void addAudioProcessor(AudioProcessor processor) {
        if (!audioProcessors.contains(processor)) {
            audioProcessors.add(processor);
        }
    }

    public void removeAudioProcessor(AudioProcessor processor) {
        audioProcessors.remove(processor);
    }

    /** The group of processors the camera's frames go through first; made on first use. */
    public synchronized GlPreProcessorGroup getPreProcessorGroup() {
        if (preProcessorGroup == null) {
            preProcessorGroup = new GlPreProcessorGroup();
        }
        return preProcessorGroup;
    }

    /** Runs a group's processors at a stage of the pipeline (the recorder's, the preview's...). */
    public synchronized void addProcessorGroup(GlPreProcessorGroup group, GlProcessorGroup stage) {
        List<GlPreProcessorGroup> groups = processorGroups.get(stage);
        if (groups == null) {
            groups = new CopyOnWriteArrayList<>();
            processorGroups.put(stage, groups);
        }
        if (group != null && !groups.contains(group)) {
            groups.add(group);
        }
    }

    public synchronized void removeProcessorGroup(GlPreProcessorGroup group, GlProcessorGroup stage) {
        List<GlPreProcessorGroup> groups = processorGroups.get(stage);
        if (groups != null) {
            groups.remove(group);
        }
    }

    /** While locked, the frame size an effect was set up for is kept. */
    public void setFrameResolutionLocked(boolean locked) {
        frameResolutionLocked = locked;
    }

    @Override
    public void onMediaFrame(MediaFrame mediaFrame) {
        display(mediaFrame);
    }

    private void display(MediaFrame frame) {
        MediaFrameSink view = displayView;
        if (!paused && view != null) {
            view.onMediaFrame(frame);
        }
    }
}
