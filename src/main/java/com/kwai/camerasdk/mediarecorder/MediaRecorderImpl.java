/*
 * Wraps a native recorder handle to start and stop video or audio recording and to grab single
 * preview frames as bitmaps. Progress and completion come back from native through
 * internalListener. It forwards them to the RecordCallback stored by the most recent start call
 * and tracks isRecording along the way. An optional RecorderStatesListener is held weakly. It is
 * told when preview capture and recording start and stop, can refuse a start, and receives
 * capture-image stats.
 */
package com.kwai.camerasdk.mediarecorder;

import android.graphics.Bitmap;
import android.os.SystemClock;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.google.protobuf.InvalidProtocolBufferException;
import com.kwai.camerasdk.DaenerysUtils;
import com.kwai.camerasdk.log.Log;
import com.kwai.camerasdk.models.CaptureImageMode;
import com.kwai.camerasdk.models.DisplayLayout;
import com.kwai.camerasdk.models.ErrorCode;
import com.kwai.camerasdk.video.VideoFrame;

import app.camera.core.Clock;
import app.camera.recorder.RecordCallback;
import app.camera.recorder.RecordOptions;
import app.camera.recorder.Recorder;
import app.camera.recorder.RecorderStatesListener;
import app.camera.session.BitmapCallback;
import app.camera.settings.CaptureSettings;
import app.camera.settings.MediaInfo;

import java.lang.ref.WeakReference;

@Keep
public class MediaRecorderImpl implements Recorder {

    public static final String TAG = "MediaRecorderImpl";
    public long nativeRecorder;
    public RecordCallback mediaRecorderListener;
    /**
     * Held weakly, so the caller must keep its own reference; each use calls get() and skips the
     * listener if it was collected.
     */
    public WeakReference<RecorderStatesListener> statsListener;

    /**
     * Becomes true at the first native progress report and false at finish, so it reads false
     * between a successful start and the first frame.
     */
    public boolean isRecording = false;

    public MediaRecorderImpl(long nativeRecorder) {
        this.nativeRecorder = nativeRecorder;
    }

    public InternalListener internalListener = new InternalListener() {
        @Override
        public void onAudioProgress(long duration) {
            // Audio progress carries only a duration, so the callback's onProgress gets that
            // alone.
            if (mediaRecorderListener != null) {
                mediaRecorderListener.onProgress(duration);
            }
        }

        @Override
        public void onProgress(long duration, long frameWritten, boolean isVideo, VideoFrame frame) {
            isRecording = true;
            if (mediaRecorderListener != null) {
                mediaRecorderListener.onFrame(duration, frameWritten, isVideo, frame);
            }
        }

        @Override
        public void onFinished(int resultCode, final byte[] mediaInfo) {
            isRecording = false;
            RecorderStatesListener statsListener = null;
            if (MediaRecorderImpl.this.statsListener != null) {
                statsListener = MediaRecorderImpl.this.statsListener.get();
            }
            // The stats listener hears about a stop here only on a nonzero result code; on a
            // normal stop, stopRecording has already told it.
            if (resultCode != 0 && statsListener != null) {
                statsListener.onStopRecordingVideo();
            }

            if (mediaRecorderListener != null) {
                MediaInfo info = null;
                try {
                    // If parsing fails, the info passed on below is null.
                    info = MediaInfo.parseFrom(mediaInfo);
                } catch (InvalidProtocolBufferException e) {
                    e.printStackTrace();
                }
                String message = "";
                if (resultCode != 0) {
                    message = DaenerysUtils.getErrorMessage(resultCode);
                }
                // This runs for success too: a zero code arrives here with an empty message.
                mediaRecorderListener.onError(resultCode, message, info);
            }
        }

        @Override
        public boolean shouldStartRecord(int width, int height) {
            if (mediaRecorderListener != null) {
                return mediaRecorderListener.acceptFrameSize(width, height);
            }
            // With no callback registered, any frame size is accepted.
            return true;
        }
    };

    /**
     * Without a bitmap, the stats carry the null-bitmap error code and a 0 by 0 size; the
     * timestamp is the time in ms since the capture began.
     */
    private void updateCaptureImageStats(Bitmap bitmap, long elapsedTime) {
        RecorderStatesListener listener = statsListener != null ? statsListener.get() : null;
        if (listener == null) {
            return;
        }

        CaptureSettings.CaptureSettingsBuilder builder = CaptureSettings.newBuilder();
        builder.setCode(bitmap == null ? ErrorCode.CAMERA_CAPTURE_IMAGE_BITMAP_NULL_FAILED : ErrorCode.OK);
        builder.setWidth(bitmap == null ? 0 : bitmap.getWidth());
        builder.setHeight(bitmap == null ? 0 : bitmap.getHeight());
        builder.setFlag(false);
        builder.setTimestamp(elapsedTime);

        listener.updateCaptureImageStats(builder.build());
    }

    @Override
    public boolean capturePreview(@NonNull BitmapCallback bitmapCallback, int width, int height, DisplayLayout displayLayout, CaptureImageMode captureImageMode) {
        // Stats are recorded for every mode except kCaptureSpecificFrame.
        return capturePreview(bitmapCallback, width, height, displayLayout, captureImageMode, captureImageMode != CaptureImageMode.kCaptureSpecificFrame);
    }

    public boolean capturePreview(@NonNull final BitmapCallback bitmapCallback, int width, int height, DisplayLayout displayLayout, CaptureImageMode captureImageMode, boolean updateStats) {
        Log.i(TAG, "capturePreview" + " width = " + width
                + " height = " + height + " displayLayout = " + displayLayout.getNumber()
                                 + " captureImageMode = " + captureImageMode.getNumber());

        // The start time is taken before the native request, so the reported duration includes the
        // wait for the frame.
        long startTime = SystemClock.uptimeMillis();

        RecorderStatesListener statesListener = null;
        if (statsListener != null) {
            statesListener = statsListener.get();
        }
        if (statesListener != null) {
            statesListener.onStartCapturePreview();
        }
        // If either size is negative, both become zero; for example 720 by -1 is sent as 0 by 0.
        if (width < 0 || height < 0) {
            width = 0;
            height = 0;
        }
        // The return value says whether native accepted the request; the bitmap arrives later
        // through the listener.
        return nativeCaptureOneVideoFrame(nativeRecorder, new CaptureOneVideoFrameListener() {
            @Override
            public void onCaptureOneVideoFrame(VideoFrame frame) {
                RecorderStatesListener statesListener = statsListener != null ? statsListener.get() : null;
                if (statesListener != null) {
                    statesListener.onStopCapturePreview();
                }

                Bitmap bmp = null;
                if (frame != null) {
                    // A type 4 frame already carries a bitmap, which is used directly; any other
                    // type is converted.
                    if (frame.type == 4) {
                        bmp = frame.bitmap;
                    } else {
                        bmp = DaenerysUtils.convertToBitmap(frame);
                    }
                    // A bitmap with a zero or negative side is treated as no bitmap, so the stats
                    // record a failure.
                    if (bmp != null && (bmp.getWidth() <= 0 || bmp.getHeight() <= 0)) {
                        bmp = null;
                    }
                }
                if (updateStats) {
                    updateCaptureImageStats(bmp, SystemClock.uptimeMillis() - startTime);
                }
                // The callback runs even when there is no frame, receiving null.
                bitmapCallback.onBitmap(bmp);
            }
        }, width, height, displayLayout.getNumber(), captureImageMode.getNumber());
    }

    @Override
    public void setStatesListener(RecorderStatesListener statesListener) {
        statsListener = new WeakReference<>(statesListener);
    }

    @Override
    public boolean startRecording(String outputPath, boolean recordAudio, float sperRate, int pointCount, boolean reverse,
                                  RecordCallback recordListener) {
        // sperRate becomes the zoom level, pointCount the rotation and reverse the mirror flag.
        RecordOptions recordOptions = new RecordOptions(outputPath, recordAudio);
        recordOptions.setZoomLevel(sperRate);
        recordOptions.setRotation(pointCount);
        recordOptions.setMirrored(reverse);
        return startRecordingWithConfig(recordOptions, recordListener);
    }

    public boolean startRecordingWithConfig(RecordOptions options, RecordCallback recordListener) {
        // The callback is replaced before the veto check, so it changes even when the start is
        // refused.
        this.mediaRecorderListener = recordListener;
        Log.i(TAG, "startRecording: " + options.getOutputPath());
        RecorderStatesListener statesListener = null;
        if (statsListener != null) {
            statesListener = statsListener.get();
        }
        // The stats listener can veto the start by returning false, and then native is never
        // called.
        if (statesListener != null && !statesListener.onStartRecordingVideo()) {
            return false;
        }
        // Audio config is sent only when both bitrate and quality are nonzero.
        if (0 != options.getBitRate() && 0 != options.getQuality()) {
            nativeUpdateAudioConfig(nativeRecorder, options.getQuality(), options.getBitRate());
        }
        // The start time passed to native is the current monotonic time plus the options' start
        // offset; the paused flag fills the slot after the output path.
        int resultCode = nativeStartRecording(nativeRecorder,
                options.getOutputPath(),
                options.isPaused(),
                options.isAudioEnabled(),
                Clock.monotonicMillis() + options.getStartTimeMillis(),
                options.getZoomLevel(),
                options.getRotation(),
                options.isMirrored(),
                options.getMode().getNumber(),
                internalListener);
        // Only result code 0 counts as started.
        return resultCode == 0;
    }


    @Override
    public void stopRecording(boolean complete) {
        Log.i(TAG, "stopRecording");
        // A complete stop sends 0 as the offset; otherwise the current monotonic time is sent.
        nativeStopRecording(nativeRecorder, complete ? 0 : Clock.monotonicMillis());
        RecorderStatesListener statesListener = statsListener != null ? statsListener.get() : null;
        if (statesListener != null) {
            statesListener.onStopRecordingVideo();
        }
    }


    /**
     * 开启录音，录音完成后输出音频
     */
    public boolean startRecordingAudio(String outputFilePath, float speed, RecordCallback mediaRecorderListener) {
        this.mediaRecorderListener = mediaRecorderListener;
        Log.i(TAG, "startRecordingAudio: " + outputFilePath);
        RecorderStatesListener statesListener = statsListener != null ? statsListener.get() : null;
        // The audio start reuses the video-start hook, which can veto it. Both branches make the
        // same native call and succeed only on code 0.
        if (statesListener != null) {
            // 音频录制启动回调
            if (statesListener.onStartRecordingVideo()) {
                int resultCode = nativeStartRecordingAudio(nativeRecorder,
                        outputFilePath,
                        Clock.monotonicMillis(),
                        speed,
                        internalListener);

                return (resultCode == 0);
            } else {
                return false;
            }
        } else {
            int resultCode = nativeStartRecordingAudio(nativeRecorder,
                    outputFilePath,
                    Clock.monotonicMillis(),
                    speed,
                    internalListener);

            return (resultCode == 0);
        }
    }


    /**
     * Kept through code shrinking because the instance is handed to native methods, which call
     * back into it.
     */
    @Keep
    public interface InternalListener {
        void onProgress(long duration, long bytesWritten, boolean completed, final VideoFrame frame);

        void onFinished(int resultCode, final byte[] statsData);

        void onAudioProgress(long duration);

        boolean shouldStartRecord(int width, int height);
    }

    public boolean getIsRecording() {
        return isRecording;
    }

    private native int nativeStartRecording(long nativeRecorder,
                                            String outputFilePathUtf8,
                                            boolean disableVideo,
                                            boolean recordAudio,
                                            long beauty,
                                            float zoomLevel,
                                            int pointCount,
                                            boolean reverse,
                                            int mode,
                                            InternalListener internalListener);

    private native void nativeStopRecording(long nativeRecorder, long timeOffset);

    private native int nativeStartRecordingAudio(long nativeRecorder, String outputFilePaphUft8, long startTimeOffset, float speed, InternalListener listener);

    private native boolean nativeCaptureOneVideoFrame(long nativeRecorder, CaptureOneVideoFrameListener callback, int width, int height, int layout, int mode);

    private native void nativePrepareIfNeeded(long nativeRecorder);

    private native void nativeUpdateAudioConfig(long nativeRecorder, int quality, int bitrate);

    private native void nativeUpdateSpeed(long nativeRecorder, float speed);

    private native void nativeDestroyEncoderIfPrepared(long nativeRecorder);

    private native void nativeSetTargetFps(long nativeRecorder, int targetFps);


    /**
     * Each wrapper below forwards straight to native with the recorder handle and adds no state
     * checks.
     */
    public void destroyEncoderIfPrepared() {
        nativeDestroyEncoderIfPrepared(nativeRecorder);
    }

    public void updateSpeed(float speed) {
        nativeUpdateSpeed(nativeRecorder, speed);
    }

    public void prepareIfNeeded() {
        nativePrepareIfNeeded(nativeRecorder);
    }

    public void setTargetFps(int targetFps) {
        nativeSetTargetFps(nativeRecorder, targetFps);
    }
}
