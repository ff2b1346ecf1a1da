/*
 * Records MP4 video straight from a legacy Camera through Android's MediaRecorder, using a
 * CameraSource for the camera and its controller. startRecording prepares and starts the encoder,
 * then tells the source and the states listener. stopRecording re-locks the camera, stops and
 * releases the encoder, and reports the output path through the callback unless the recording is
 * discarded. The camera must be unlocked while MediaRecorder owns it and locked again afterwards;
 * both the success and failure paths do this.
 */
package app.camera.recorder;

import android.hardware.Camera;
import android.media.MediaRecorder;

import androidx.annotation.NonNull;

import com.kwai.camerasdk.log.Log;
import com.kwai.camerasdk.models.CaptureImageMode;
import com.kwai.camerasdk.models.DisplayLayout;

import app.camera.session.BitmapCallback;
import app.camera.settings.MediaConfig;
import app.camera.settings.MediaInfo;

public class AndroidRecorder implements Recorder {
    private static final String TAG = "AndroidMediaRecorderImpl";
    public CameraSource cameraSource;
    public MediaRecorder mediaRecorder;
    public RecorderStatesListener statesListener;
    public RecordCallback callback;
    public String outputPath;

    @Override
    public void setStatesListener(RecorderStatesListener listener) {
        Log.i(TAG, "setStatesListener");
        statesListener = listener;
    }

    public AndroidRecorder(MediaConfig config) {
    }

    @Override
    public boolean startRecording(String fileName, boolean hasAudio, float zoom, int qualityConfig, boolean useVideoFillSrc, RecordCallback callback) {
        Log.i(TAG, "startRecording");
        // Without a camera source there is nothing to record from, so the call fails before the
        // callback is stored.
        if (cameraSource == null) {
            Log.e(TAG, "startRecording error: do not set camera for AndroidMediaRecorder");
            return false;
        }
        this.callback = callback;
        // Of the recording arguments, only the file name reaches the encoder.
        boolean success = startEncoding(fileName);
        if (success) {
            cameraSource.onRecordingStarted();
            if (statesListener != null) {
                statesListener.onStartRecordingVideo();
            }
        }
        return success;
    }

    @Override
    public void stopRecording(boolean discard) {
        Log.i(TAG, "stopRecording");
        stopEncoding();
        if (statesListener != null) {
            statesListener.onStopRecordingVideo();
        }
        if (discard) {
            // A discarded recording is not reported as a result; the caller drops its file.
            callback = null;
        } else if (callback != null) {
            // The finished file is reported through onError with event code 0 and an empty
            // message, carrying the output path.
            MediaInfo.MediaInfoBuilder builer = MediaInfo.newBuilder();
            builer.setPath(outputPath);
            RecordCallback cb = callback;
            // The callback is cleared before it is invoked, so a second stop cannot report the
            // same file again.
            callback = null;
            cb.onError(0, "", builer.build());
        }
    }

    @Override
    public boolean capturePreview(@NonNull BitmapCallback callback, int maxEdgeLength, int captureQuality, DisplayLayout captureMirror, CaptureImageMode imageMode) {
        Log.e(TAG, "Do not support capturePreview");
        return false;
    }

    /**
     * Configures a new MediaRecorder for the camera's capture size and writes to the given path;
     * returns false if there is no camera.
     */
    public final boolean prepareOutput(String path) {
        if (cameraSource != null && cameraSource.getCamera() != null) {
            mediaRecorder = new MediaRecorder();
            Camera camera = cameraSource.getCamera();
            // The camera has to be unlocked before MediaRecorder.setCamera can use it.
            camera.unlock();
            mediaRecorder.setCamera(cameraSource.getCamera());
            mediaRecorder.setOrientationHint(cameraSource.getCameraController().getCameraOrientation());
            // MediaRecorder expects the source, then the output format, then the encoder; calling
            // them in another order throws IllegalStateException.
            mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            // 3 * 1024 * 1024 gives 3,145,728 bits per second.
            mediaRecorder.setVideoEncodingBitRate(3 * 1024 * 1024);
            mediaRecorder.setVideoSize(cameraSource.getCameraController().getCameraCaptureSize().getWidth(),
                    cameraSource.getCameraController().getCameraCaptureSize().getHeight());
            mediaRecorder.setOutputFile(path);
            // Kept so stopRecording can report where the file went.
            outputPath = path;
            return true;
        }
        return false;
    }

    public final boolean startEncoding(String path) {
        if (!prepareOutput(path)) {
            return false;
        }
        if (mediaRecorder != null) {
            try {
                mediaRecorder.prepare();
                mediaRecorder.start();
            } catch (Exception e) {
                Log.e(TAG, e.getMessage());
                // On a failed prepare or start, the encoder is released and the camera is locked
                // again so the app regains control of it.
                mediaRecorder.release();
                mediaRecorder = null;
                if (cameraSource != null && cameraSource.getCamera() != null) {
                    cameraSource.getCamera().lock();
                }
                return false;
            }
        }
        return true;
    }

    public final void stopEncoding() {
        if (cameraSource != null && cameraSource.getCamera() != null) {
            cameraSource.getCamera().lock();
        }
        if (mediaRecorder != null) {
            try {
                // MediaRecorder.stop throws a RuntimeException when no valid data was recorded; it
                // is logged, and release still runs.
                mediaRecorder.stop();
            } catch (RuntimeException e) {
                Log.e(TAG, e.getMessage());
            }
            mediaRecorder.release();
            mediaRecorder = null;
        }
    }
}
