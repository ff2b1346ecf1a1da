package com.kwai.camerasdk;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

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

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import app.camera.core.Resolution;
import app.camera.frame.MediaFrame;
import app.camera.frame.MediaFrameSink;
import app.camera.recorder.RecordCallback;
import app.camera.recorder.Recorder;
import app.camera.recorder.RecorderStatesListener;
import app.camera.session.BitmapCallback;
import app.camera.settings.LayoutConfig;
import app.camera.settings.MediaInfo;

/**
 * Stand-in for the camera SDK's native media pipeline (a device, not served by any registry). It
 * takes the camera's frames and hands them to the display view unchanged while it runs; it
 * renders no effect. Its recorder encodes no picture: a recording is a file of the recorded
 * length and the preview's size, and a capture a plain picture of the preview's size.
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

    /**
     * The pipeline's encoder. While it records it reports a frame every 33 ms of the device's
     * clock; stopped, it writes the segment as an MP4 file that holds the recorded length and the
     * preview's size (no picture), and reports it. A capture is a plain picture of the preview's
     * size.
     */
    public class PipelineRecorder implements Recorder {
        private static final long FRAME_INTERVAL_MS = 33;
        private final Handler handler = new Handler(Looper.getMainLooper());
        private RecorderStatesListener statesListener;
        private RecordCallback callback;
        private String outputPath;
        private long startTime;
        private long lastFrameTime;
        private long taskId;
        private final Runnable frame = new Runnable() {
            @Override
            public void run() {
                RecordCallback target = callback;
                if (target == null) {
                    return;
                }
                lastFrameTime = SystemClock.uptimeMillis();
                target.onFrame(taskId, lastFrameTime, false, null);
                handler.postDelayed(this, FRAME_INTERVAL_MS);
            }
        };

        @Override
        public void setStatesListener(RecorderStatesListener listener) {
            statesListener = listener;
        }

        @Override
        public boolean startRecording(String cacheOutputPath, boolean useDeviceAudio, float zoom,
                int qualityConfig, boolean useVideoFillScr, RecordCallback callback) {
            if (this.callback != null || cameraController == null || cacheOutputPath == null) {
                return false;
            }
            this.callback = callback;
            outputPath = cacheOutputPath;
            taskId++;
            startTime = lastFrameTime = SystemClock.uptimeMillis();
            if (statesListener != null) {
                statesListener.onStartRecordingVideo();
            }
            handler.post(frame);
            return true;
        }

        @Override
        public void stopRecording(boolean cancel) {
            RecordCallback target = callback;
            if (target == null) {
                return;
            }
            callback = null;
            handler.removeCallbacks(frame);
            if (statesListener != null) {
                statesListener.onStopRecordingVideo();
            }
            if (cancel) {
                return;
            }
            long duration = lastFrameTime - startTime;
            Resolution size = previewSize();
            int code = 0;
            try {
                writeMp4(new File(outputPath), duration, size.width, size.height);
            } catch (IOException e) {
                code = -1; // the file could not be written
            }
            MediaInfo info = MediaInfo.newBuilder().setPath(outputPath).setTimestamp(duration).build();
            int result = code;
            handler.post(() -> target.onError(result, "", info));
        }

        @Override
        public boolean capturePreview(@NonNull BitmapCallback callback, int maxEdgeLength,
                int captureQuality, DisplayLayout captureMirror, CaptureImageMode imageMode) {
            Resolution size = previewSize();
            if (size.width <= 0 || size.height <= 0) {
                return false;
            }
            if (statesListener != null) {
                statesListener.onStartCapturePreview();
            }
            Bitmap picture = Bitmap.createBitmap(size.width, size.height, Bitmap.Config.ARGB_8888);
            picture.eraseColor(Color.GRAY);
            handler.post(() -> {
                if (statesListener != null) {
                    statesListener.onStopCapturePreview();
                }
                callback.onBitmap(picture);
            });
            return true;
        }
    }

    private Resolution previewSize() {
        CameraController controller = cameraController;
        Resolution size = controller != null ? controller.getPreviewSize() : null;
        return size != null ? size : Resolution.ZERO;
    }

    /** An MP4 file with no samples: its movie and track headers give the duration and size. */
    static void writeMp4(File file, long durationMs, int width, int height) throws IOException {
        ByteArrayOutputStream mvhd = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(mvhd);
        out.writeInt(0); // version, flags
        out.writeInt(0); // creation time
        out.writeInt(0); // modification time
        out.writeInt(1000); // time scale: milliseconds
        out.writeInt((int) durationMs);
        out.writeInt(0x00010000); // rate 1.0
        out.writeShort(0x0100); // volume 1.0
        out.write(new byte[10]);
        writeMatrix(out);
        out.write(new byte[24]);
        out.writeInt(2); // next track id
        ByteArrayOutputStream tkhd = new ByteArrayOutputStream();
        out = new DataOutputStream(tkhd);
        out.writeInt(3); // version 0, enabled and in movie
        out.writeInt(0);
        out.writeInt(0);
        out.writeInt(1); // track id
        out.writeInt(0);
        out.writeInt((int) durationMs);
        out.write(new byte[16]);
        writeMatrix(out);
        out.writeInt(width << 16);
        out.writeInt(height << 16);
        byte[] trak = box("trak", box("tkhd", tkhd.toByteArray()));
        byte[] moov = box("moov", concat(box("mvhd", mvhd.toByteArray()), trak));
        byte[] ftyp = box("ftyp", "isom\0\0\2\0isommp41".getBytes(StandardCharsets.ISO_8859_1));
        File dir = file.getParentFile();
        if (dir != null) {
            dir.mkdirs();
        }
        try (FileOutputStream file2 = new FileOutputStream(file)) {
            file2.write(ftyp);
            file2.write(moov);
        }
    }

    private static void writeMatrix(DataOutputStream out) throws IOException {
        int[] identity = {0x00010000, 0, 0, 0, 0x00010000, 0, 0, 0, 0x40000000};
        for (int value : identity) {
            out.writeInt(value);
        }
    }

    private static byte[] box(String type, byte[] body) throws IOException {
        ByteArrayOutputStream box = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(box);
        out.writeInt(8 + body.length);
        out.writeBytes(type);
        out.write(body);
        return box.toByteArray();
    }

    private static byte[] concat(byte[] a, byte[] b) {
        byte[] both = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, both, a.length, b.length);
        return both;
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
