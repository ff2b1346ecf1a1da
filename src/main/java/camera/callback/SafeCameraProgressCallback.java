/*
 * Forwards recording events to empty, overridable hooks only while the session is bound and not
 * destroyed, repeating the check in every final listener method. It also turns the first progress
 * update after each segment start into an onResumed call. typeToDelete serves as a one-shot flag
 * for this, and end, error and delete events clear it.
 */
package camera.callback;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import app.camera.magic.recording.RecordingListener;
import camera.model.RecordBasePresenter;
import app.camera.settings.MediaInfo;

/***
 * 相机录制回调代理，仅在 presenter 绑定且未销毁时回调
 */
public abstract class SafeCameraProgressCallback implements RecordingListener {

    public final RecordBasePresenter mSession;
    /**
     * Set by a segment start and cleared by the first progress, segment end, error or deletion
     * that follows.
     */
    public boolean typeToDelete = false;

    public SafeCameraProgressCallback(@NonNull RecordBasePresenter session) {
        mSession = session;
    }

    @Override
    public final void onRecordSegmentStart(int segmentIndex) {
        if (!mSession.isBound() || mSession.isDestroyed()) {
            return;
        }
        onSegmentStart(segmentIndex);
        // Set after the hook, so the next progress event, not this start, triggers onResumed.
        typeToDelete = true;
        String msg = "safeSegmentStart: " + segmentIndex;
    }

    public void onSegmentStart(int segmentIndex) {
    }

    @Override
    public final void onRecordProgress(int segmentIndex, float progress, int durationMs, long waterMarkShowDelay) {
        if (!mSession.isBound() || mSession.isDestroyed()) {
            return;
        }
        // For start, progress, progress, onResumed runs once, before the first onProgress.
        if (typeToDelete) {
            typeToDelete = false;
            onResumed(segmentIndex);
        }
        onProgress(progress);
        String msg = "safeProgressUpdate: " + segmentIndex;
    }

    public void onProgress(float progress) {
    }

    public void onResumed(int segmentIndex) {
    }

    @Override
    public final void onRecordSegmentEnd(int segmentIndex, boolean isCanceled, float progress, @NonNull MediaInfo mediaInfo) {
        if (!mSession.isBound() || mSession.isDestroyed()) {
            return;
        }
        // isComplete is true only when progress has reached 1, for example 1.0 but not 0.99.
        onSegmentEnd(segmentIndex, mediaInfo, progress >= 1f);
        typeToDelete = false;
    }

    public void onSegmentEnd(@NonNull int segmentIndex, MediaInfo mediaInfo, boolean isComplete) {
    }

    @Override
    public final void onRecordError(int errorCode) {
        if (!mSession.isBound() || mSession.isDestroyed()) {
            return;
        }
        // The hook always receives an empty message here.
        onError(errorCode, "");
        String msg = "safeError" + errorCode;
        typeToDelete = false;
    }

    public void onError(int error, String message) {
    }

    @Override
    public final void onRecordSegmentDeleted(int segmentIndex) {
        if (!mSession.isBound() || mSession.isDestroyed()) {
            return;
        }
        onSegmentDeleted(segmentIndex);
        String msg = "safeSegmentDeleted: " + segmentIndex;
        // A deleted index of 0 or below also counts as removal of every segment.
        if (segmentIndex <= 0) {
            onAllSegmentsDeleted();
        }
        typeToDelete = false;
    }

    public void onSegmentDeleted(int segmentIndex) {
    }

    public void onAllSegmentsDeleted() {
    }

    @Override
    public final void onRecordPreview(int segmentIndex, float correctPts, Bitmap bitmap) {
        if (!mSession.isBound() || mSession.isDestroyed()) {
            return;
        }
        onPreview(segmentIndex, correctPts, bitmap);
    }

    public void onPreview(int segmentIndex, float correctPts, Bitmap bitmap) {
    }
}
