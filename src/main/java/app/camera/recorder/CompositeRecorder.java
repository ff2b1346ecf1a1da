/*
 * Presents a native SDK recorder and an Android MediaRecorder-based fallback behind one Recorder.
 * Start and stop go to activeRecorder, which the constructor points at the native recorder.
 * Preview capture always uses the native recorder, and the states listener is given to both so
 * whichever one records can report.
 */
package app.camera.recorder;

import androidx.annotation.NonNull;

import com.kwai.camerasdk.mediarecorder.MediaRecorderImpl;
import com.kwai.camerasdk.models.CaptureImageMode;
import com.kwai.camerasdk.models.DisplayLayout;

import app.camera.session.BitmapCallback;
import app.camera.settings.MediaConfig;

public class CompositeRecorder implements Recorder {
    /**
     * Receives startRecording and stopRecording; it is set to nativeRecorder on construction.
     */
    public Recorder activeRecorder;
    public MediaRecorderImpl nativeRecorder;
    public AndroidRecorder fallbackRecorder;

    public CompositeRecorder(long canvasHandle, MediaConfig mediaConfig) {
        // The native recorder draws from the canvas identified by this handle.
        nativeRecorder = new MediaRecorderImpl(canvasHandle);
        fallbackRecorder = new AndroidRecorder(mediaConfig);
        activeRecorder = nativeRecorder;
    }

    @Override
    public boolean capturePreview(@NonNull BitmapCallback callback, int maxEdgeLength, int captureQuality, DisplayLayout captureMirror, CaptureImageMode imageMode) {
        return nativeRecorder.capturePreview(callback, maxEdgeLength, captureQuality, captureMirror, imageMode);
    }

    @Override
    public void setStatesListener(RecorderStatesListener listener) {
        // Registered on both recorders so state reports keep flowing whichever one is active.
        nativeRecorder.setStatesListener(listener);
        fallbackRecorder.setStatesListener(listener);
    }

    @Override
    public boolean startRecording(String fileName, boolean hasAudio, float zoom, int quality,
                                  boolean useVideoFillSrc, RecordCallback callback) {
        return activeRecorder.startRecording(fileName, hasAudio, zoom, quality, useVideoFillSrc,
                callback);
    }

    @Override
    public void stopRecording(boolean discard) {
        activeRecorder.stopRecording(discard);
    }
}
