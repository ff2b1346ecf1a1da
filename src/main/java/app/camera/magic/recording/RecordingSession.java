package app.camera.magic.recording;

import androidx.annotation.NonNull;

import com.kwai.camerasdk.video.VideoFrame;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.camera.recorder.RecordCallback;
import app.camera.settings.MediaInfo;

/**
 * A shoot recorded clip by clip. Each clip is a segment written to its own file; the recorder
 * reports to this session, which keeps the finished segments, the recorded time and tells its
 * listeners. The shoot may not run longer than the longest duration given when a segment starts;
 * reaching it is reported as a timeout.
 */
public class RecordingSession extends RecordCallback {
    /** The code onTimeout carries when the shoot reached its longest duration. */
    public static final int TIMEOUT_MAX_DURATION = 1;

    private final List<RecordingListener> listeners = new CopyOnWriteArrayList<>();
    private final List<RecordedSegment> segments = new ArrayList<>();
    private RecordedSegment currentSegment;
    /** The recorder has delivered the current segment's first frame. */
    private boolean capturing;
    /** Milliseconds recorded by the finished segments. */
    private int recordedDuration;
    /** Milliseconds recorded by the current segment. */
    private int segmentDuration;
    private long segmentStartTimestamp = -1;
    private int maxDuration;
    private boolean timedOut;

    public void addListener(@NonNull RecordingListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(@NonNull RecordingListener listener) {
        listeners.remove(listener);
    }

    /**
     * Restores segments recorded earlier (from a draft): they count as finished, and the shoot
     * has recorded up to the end of the last one. maxDurationMs is the shoot's longest duration.
     */
    public synchronized void restore(int maxDurationMs, List<RecordedSegment> restored) {
        segments.clear();
        if (restored != null) {
            segments.addAll(restored);
        }
        maxDuration = maxDurationMs;
        recordedDuration = segments.isEmpty() ? 0 : Math.max(0, segments.get(segments.size() - 1).endTime);
        timedOut = maxDuration > 0 && recordedDuration >= maxDuration;
    }

    /** The shoot has reached its longest duration. */
    public synchronized boolean isTimedOut() {
        return timedOut;
    }

    /**
     * Deletes the last finished segment and its file, reporting its index as deleted (index 0
     * means none is left). False when there is none or a segment is under way.
     */
    public boolean deleteLastSegment() {
        int index;
        synchronized (this) {
            if (currentSegment != null || segments.isEmpty()) {
                return false;
            }
            index = segments.size() - 1;
            RecordedSegment removed = segments.remove(index);
            new File(removed.videoPath).delete();
            recordedDuration = index == 0 ? 0 : segments.get(index - 1).endTime;
            timedOut = false;
        }
        for (RecordingListener listener : listeners) {
            listener.onRecordSegmentDeleted(index);
        }
        return true;
    }

    public synchronized boolean hasSegments() {
        return !segments.isEmpty();
    }

    public synchronized List<RecordedSegment> getSegments() {
        return new ArrayList<>(segments);
    }

    public synchronized RecordedSegment getCurrentSegment() {
        return currentSegment;
    }

    /** A segment has started and not ended. */
    public synchronized boolean isActive() {
        return currentSegment != null;
    }

    /** The recorder is writing frames of the current segment. */
    public synchronized boolean isCapturing() {
        return currentSegment != null && capturing;
    }

    /** A segment has started but the recorder has not delivered a frame of it yet. */
    public synchronized boolean hasPendingSegment() {
        return currentSegment != null && !capturing;
    }

    /**
     * Starts the next segment, in a new file under cacheDir. False while a segment is under way,
     * once the shoot has reached maxDurationMs, or when cacheDir cannot be made.
     */
    public boolean startSegment(String cacheDir, int maxDurationMs, float speed, int orientation) {
        int index;
        synchronized (this) {
            if (currentSegment != null || (maxDurationMs > 0 && recordedDuration >= maxDurationMs)) {
                return false;
            }
            File dir = new File(cacheDir);
            if (!dir.isDirectory() && !dir.mkdirs()) {
                return false;
            }
            index = segments.size();
            File file = new File(dir, "segment_" + index + "_" + System.currentTimeMillis() + ".mp4");
            currentSegment = new RecordedSegment(file.getAbsolutePath(), speed);
            maxDuration = maxDurationMs;
            capturing = false;
            timedOut = false;
            segmentDuration = 0;
            segmentStartTimestamp = -1;
        }
        for (RecordingListener listener : listeners) {
            listener.onRecordSegmentStart(index);
        }
        return true;
    }

    /** Drops the segment under way and its file; finished segments stay. */
    public void discardSegment() {
        synchronized (this) {
            if (currentSegment == null) {
                return;
            }
            new File(currentSegment.videoPath).delete();
            currentSegment = null;
            capturing = false;
            segmentDuration = 0;
        }
    }

    /**
     * Drops the segment under way; with cancelAll every finished segment too, newest first, each
     * reported as deleted.
     */
    public void cancel(boolean cancelAll) {
        discardSegment();
        if (!cancelAll) {
            return;
        }
        List<RecordedSegment> dropped;
        synchronized (this) {
            dropped = new ArrayList<>(segments);
            segments.clear();
            recordedDuration = 0;
            timedOut = false;
        }
        for (int i = dropped.size() - 1; i >= 0; i--) {
            new File(dropped.get(i).videoPath).delete();
            for (RecordingListener listener : listeners) {
                listener.onRecordSegmentDeleted(i);
            }
        }
    }

    /**
     * The recorder finished the segment: code 0 keeps it, any other code drops it and reports the
     * error. A segment already discarded is not reported.
     */
    @Override
    public void onError(int eventCode, String errorMsg, MediaInfo mediaInfo) {
        int index;
        float progress;
        RecordedSegment finished;
        synchronized (this) {
            finished = currentSegment;
            if (finished == null) {
                return;
            }
            currentSegment = null;
            capturing = false;
            index = segments.size();
            if (eventCode == 0) {
                segments.add(finished);
                recordedDuration += segmentDuration;
                finished.endTime = recordedDuration;
            } else {
                new File(finished.videoPath).delete();
            }
            segmentDuration = 0;
            progress = progress(recordedDuration);
        }
        if (eventCode != 0) {
            for (RecordingListener listener : listeners) {
                listener.onRecordError(eventCode);
            }
            return;
        }
        for (RecordingListener listener : listeners) {
            listener.onRecordSegmentEnd(index, false, progress, mediaInfo);
        }
    }

    /**
     * A frame was written at timestamp milliseconds; the segment's duration is the time since its
     * first frame, scaled by its speed. Reaching the longest duration is reported once, as a
     * timeout.
     */
    @Override
    public void onFrame(long taskId, long timestamp, boolean isAudio, VideoFrame frame) {
        int index;
        int total;
        float progress;
        boolean reachedMax = false;
        synchronized (this) {
            if (currentSegment == null || isAudio) {
                return;
            }
            capturing = true;
            if (segmentStartTimestamp < 0) {
                segmentStartTimestamp = timestamp;
            }
            float speed = currentSegment.speedRate > 0 ? currentSegment.speedRate : 1f;
            segmentDuration = (int) ((timestamp - segmentStartTimestamp) / speed);
            index = segments.size();
            total = recordedDuration + segmentDuration;
            progress = progress(total);
            if (maxDuration > 0 && total >= maxDuration && !timedOut) {
                timedOut = true;
                reachedMax = true;
            }
        }
        for (RecordingListener listener : listeners) {
            listener.onRecordProgress(index, progress, total, 0);
        }
        if (reachedMax) {
            for (RecordingListener listener : listeners) {
                listener.onTimeout(TIMEOUT_MAX_DURATION, progress, index, total);
            }
        }
    }

    private float progress(int durationMs) {
        return maxDuration > 0 ? Math.min(1f, durationMs / (float) maxDuration) : 0f;
    }
}
