package app.camera.magic.recording;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import app.camera.settings.MediaInfo;

/**
 * Told how a shoot's recording goes, clip by clip. Every method does nothing unless overridden,
 * so a listener takes only the events it needs.
 */
public interface RecordingListener {
    default void onRecordSegmentStart(int segmentIndex) {
    }

    /** progress is the share of the shoot's longest duration recorded so far (0 to 1). */
    default void onRecordProgress(int segmentIndex, float progress, int durationMs, long waterMarkShowDelay) {
    }

    default void onRecordSegmentEnd(int segmentIndex, boolean isCanceled, float progress, @NonNull MediaInfo mediaInfo) {
    }

    default void onRecordError(int errorCode) {
    }

    default void onRecordSegmentDeleted(int segmentIndex) {
    }

    default void onRecordPreview(int segmentIndex, float correctPts, Bitmap bitmap) {
    }

    /** The shoot reached its longest duration. */
    default void onTimeout(int code, float value, int extra, long time) {
    }
}
