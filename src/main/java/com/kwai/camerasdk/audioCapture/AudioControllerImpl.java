/*
 * Records 16-bit PCM from the microphone with AudioRecord and publishes it as AudioFrame objects,
 * each stamped from the count of samples read so far. Public start, stop and dispose calls are
 * posted to a private handler thread, which creates the recorder, starts a high-priority read
 * thread and later tears both down. The read thread fills a shared direct buffer, copies it into a
 * shared array and publishes full chunks. State becomes capturing when the read thread starts and
 * returns to idle when it ends.
 */
package com.kwai.camerasdk.audioCapture;

import android.Manifest;
import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.kwai.camerasdk.audio.AudioFrame;
import com.kwai.camerasdk.log.Log;
import com.kwai.camerasdk.models.ErrorCode;

import app.camera.core.Clock;
import app.camera.core.PermissionChecker;
import app.camera.core.ThreadUtils;

import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;

@Keep
public class AudioControllerImpl extends AudioController {
    public static final String TAG = "AudioControllerImpl";
    public static final boolean DEBUG = false;
    /**
     * Runs on a dedicated HandlerThread, so start, stop and dispose work runs serially in posting
     * order.
     */
    public final Handler handler;

    /**
     * Matches ENCODING_PCM_16BIT; dividing by 8 gives the 2 bytes per sample used to size the
     * buffers.
     */
    public static final int BITS_PER_SAMPLE = 16;
    /**
     * Makes each read chunk 1/100 s long: 48000 Hz gives 480 frames per read.
     */
    public static final int BUFFERS_PER_SECOND = 100;
    // Multiplier applied to AudioRecord.getMinBufferSize when sizing the record buffer.
    public static final int BUFFER_SIZE_FACTOR = 2;
    public static final int CALLBACK_BUFFER_SIZE_MS = 10;
    // Audio pts sync with cpu time look check interval, in ms.
    public static final int AUDIO_PTS_CHECK_INTERVAL = 3000;
    /**
     * Largest lag, in ms, of the computed audio pts behind the monotonic clock that is tolerated
     * at a check before timestamps are re-anchored.
     */
    public static final int AUDIO_PTS_MAX_ALLOWED_DIFF = 500;

    /**
     * Filled by AudioRecord.read and sized to one chunk, e.g. 2 bytes × 1 channel × 480 frames =
     * 960 bytes at 48 kHz mono.
     */
    public ByteBuffer byteBuffer;
    /**
     * Same size as byteBuffer and reused for every frame, so each published AudioFrame holds this
     * array and the next read overwrites its contents.
     */
    public byte[] byteArray;

    /**
     * A cleared reference makes initRecording fail with -1.
     */
    public WeakReference<Context> contextWeakReference;
    public AudioState state;
    public AudioRecord audioRecord = null;
    public AudioRecordThread audioThread = null;

    // Audio recording parameters.
    public int sampleRate = 48000;
    public int channels = 1;

    /**
     * Called on the handler thread for open errors and on the read thread for state changes and
     * read errors.
     */
    public StateListener stateCallback = null;

    /**
     * Not reset by stopRecording, so after a restart a frame is dropped unless its pts exceeds the
     * last pts of the previous run.
     */
    public long lastPts = 0;
    public long lastCheckPts = 0;

    public FileOutputStream stream;

    /**
     * Starts the handler thread at once; it runs until dispose quits its looper.
     */
    public AudioControllerImpl(@NonNull Context context, int sampleRate, int channels) {
        HandlerThread handlerThread = new HandlerThread("AudioThread");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
        contextWeakReference = new WeakReference<>(context);

        this.sampleRate = sampleRate;
        this.channels = channels;
        state = AudioState.IdleState;
    }

    /**
     * Returns frames per buffer on success, or -1 when the context is gone, permission is missing,
     * a recorder already exists, the minimum buffer size is invalid or the recorder fails to
     * initialize.
     */
    private int initRecording(int sampleRate, int channels) {
        Log.d(TAG, "initRecording(sampleRate=" + sampleRate + ", channels=" + channels);
        this.sampleRate = sampleRate;
        Context context = contextWeakReference != null ?  contextWeakReference.get() : null;
        if (context == null) {
            Log.e(TAG, "Context is null");
            return -1;
        }
        if (!PermissionChecker.hasPermission(context, Manifest.permission.RECORD_AUDIO)) {
            Log.e(TAG, "RECORD_AUDIO permission is missing");
            return -1;
        }
        // A leftover recorder means stopRecording has not run; rejecting the call keeps the
        // existing instance from being replaced without a release.
        if (audioRecord != null) {
            Log.e(TAG, "InitRecording() called twice without StopRecording()");
            return -1;
        }
        // Any channel count other than 1 maps to stereo.
        final int channelConfig = channelCountToConfiguration(channels);

        // Integer division truncates, e.g. 22050 / 100 gives 220 frames.
        final int framesPerBuffer = sampleRate / BUFFERS_PER_SECOND;
        byteBuffer = ByteBuffer.allocateDirect((BITS_PER_SAMPLE / 8) * channels * framesPerBuffer);
        byteArray = new byte[byteBuffer.capacity()];
        Log.d(TAG, "byteBuffer.capacity: " + byteBuffer.capacity());

        int minBufferSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, AudioFormat.ENCODING_PCM_16BIT);
        if (minBufferSize == AudioRecord.ERROR || minBufferSize == AudioRecord.ERROR_BAD_VALUE) {
            Log.e(TAG, "AudioRecord.getMinBufferSize failed: " + minBufferSize);
            return -1;
        }
        Log.d(TAG, "AudioRecord.getMinBufferSize: " + minBufferSize);

        // Doubles the platform minimum but never goes below one chunk, e.g. a minimum of 3840
        // gives 7680 bytes, which is larger than a 960-byte chunk.
        final int bufferSizeInBytes = Math.max(BUFFER_SIZE_FACTOR * minBufferSize, byteBuffer.capacity());
        Log.d(TAG, "bufferSizeInBytes: " + bufferSizeInBytes);
        try {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            audioRecord = new AudioRecord(
                    0, //  MediaRecorder.AudioSource.DEFAULT
                    sampleRate,
                    channelConfig,
                    AudioFormat.ENCODING_PCM_16BIT,
                    bufferSizeInBytes);
            Log.d(TAG, "AudioRecord.getAudioSource: " + audioRecord.getAudioSource());
        } catch (IllegalArgumentException e) {
            Log.e(TAG, e.getMessage());
            return -1;
        }
        // The constructor can return an uninitialized recorder instead of throwing; releasing it
        // and clearing the field lets a later initRecording pass the audioRecord != null check.
        if (audioRecord == null || audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            Log.e(TAG, "Failed to create a new AudioRecord instance");
            if (audioRecord != null) {
                audioRecord.release();
                audioRecord = null;
            }
            return -1;
        }
        Log.d(TAG, "AudioRecord audio format: " + audioRecord.getAudioFormat() +
                ", channels: " + audioRecord.getChannelCount() +
                ", sample rate: " + audioRecord.getSampleRate());
        return framesPerBuffer;
    }

    private boolean isRecording() {
        if (audioThread != null) {
            return audioThread.isRunning();
        }
        return false;
    }

    /**
     * The read thread is spawned only after the recorder has started and is confirmed to be
     * recording.
     */
    private boolean startRecording() {
        Log.d(TAG, "startRecording");
        if (audioRecord == null) {
            return false;
        }
        try {
            audioRecord.startRecording();
        } catch (IllegalStateException e) {
            Log.e(TAG, "AudioRecord.startRecording failed: " + e.getMessage());
            return false;
        }
        // startRecording can return without throwing while the recorder is still not recording, so
        // this case is treated as a failure as well.
        if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
            Log.e(TAG, "AudioRecord.startRecording failed");
            return false;
        }
        audioThread = new AudioRecordThread("AudioRecordJavaThread");
        audioThread.start();
        return true;
    }

    /**
     * Joins the read thread before releasing the recorder, because the read loop and its final
     * audioRecord.stop still use it. Does nothing harmful when nothing is open.
     */
    private boolean stopRecording() {
        Log.d(TAG, "stopRecording");
        if (audioThread != null) {
            audioThread.stopThread();
            audioThread = null;
        }
        if (audioRecord != null) {
            audioRecord.release();
            audioRecord = null;
        }
        return true;
    }

    @Override
    public void dispose() {
        Log.i(TAG, "dispose");
        // Runs after any start or stop already queued; once the looper quits, later posts are not
        // run, so the controller cannot be restarted.
        handler.post(new Runnable() {
            @Override
            public void run() {
                stopRecording();
                handler.getLooper().quit();
            }
        });
    }

    @Override
    public void setStateCallback(@NonNull StateListener stateCallback) {
        this.stateCallback = stateCallback;
    }

    @Override
    public void startCapture() {
        Log.i(TAG, "startCapture");
        handler.post(new Runnable() {
            @Override
            public void run() {
                // State changes only on the read thread, so a start posted right after another can
                // still see Idle; initRecording then rejects the existing recorder and an error is
                // reported.
                if (state != AudioState.IdleState) {
                    return;
                }
                // A thread that ended itself after a read error leaves its recorder behind;
                // releasing it lets initRecording create a new one.
                if (audioThread != null && !audioThread.isRunning()) {
                    stopRecording();
                }
                if (initRecording(sampleRate, channels) < 0) {
                    if (stateCallback != null) {
                        stateCallback.onError(ErrorCode.AUDIO_MICROPHONE_OPEN_FAILED);
                    }
                    return;
                }
                // Releases the recorder created by initRecording so that the next start can retry.
                if (!startRecording()) {
                    stopRecording();
                    if (stateCallback != null) {
                        stateCallback.onError(ErrorCode.AUDIO_MICROPHONE_OPEN_FAILED);
                    }
                }
            }
        });
    }

    @Override
    public void stopCapture() {
        Log.i(TAG, "startCapture");
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Joining the read thread makes it report Idle as it exits.
                stopRecording();
            }
        });
    }

    /**
     * Notifies only on an actual change, and does so on the calling thread, which is the read
     * thread in all shown calls.
     */
    private void changeState(AudioState newState) {
        if (stateCallback != null) {
            if (state != newState) {
                stateCallback.onStateChanged(newState, state);
            }
        }
        state = newState;
    }

    private int channelCountToConfiguration(int channels) {
        return (channels == 1 ? AudioFormat.CHANNEL_IN_MONO
                : AudioFormat.CHANNEL_IN_STEREO);
    }

    public class AudioRecordThread extends Thread {
        /**
         * Volatile so that the write from stopThread on the handler thread is seen by the read
         * loop.
         */
        public volatile boolean running = true;
        /**
         * 0 means not yet anchored; the next non-empty read sets it from the monotonic clock, so
         * resetting it to 0 re-anchors timestamps.
         */
        public long startPts = 0;
        /**
         * Counts 16-bit samples across all channels, so stereo adds two per frame.
         */
        public long recordedSamples = 0;

        public AudioRecordThread(String name) {
            super(name);
        }

        public boolean isRunning() {
            return running;
        }

        /**
         * Blocks the caller until the thread exits, retrying join whenever it is interrupted.
         */
        public void stopThread() {
            running = false;
            while (isAlive()) {
                try {
                    join();
                } catch (InterruptedException e) {
                    // Do nothing.
                }
            }
        }

        @Override
        public void run() {
            Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);

            // Capturing is reported from here, once the thread actually runs, and not from
            // startCapture.
            changeState(AudioState.CapturingState);
            Log.d(TAG, "AudioRecordThread" + ThreadUtils.currentThreadInfo());
            if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
                Log.e(TAG, "Wrong recording state.");
            }

            Clock.monotonicMillis();

            while (running) {
                // Fills the buffer from its start; read does not move the buffer position, and a
                // negative result is an error code.
                int bytesRead = audioRecord.read(byteBuffer, byteBuffer.capacity());
                if (bytesRead > 0) {
                    if (startPts == 0) {
                        startPts = Clock.monotonicMillis();
                        lastCheckPts = startPts;
                    }
                    recordedSamples += bytesRead / 2;   // each sample occupies 2 bytes(ENCODING_PCM_16BIT).
                }
                // A short positive read is counted in recordedSamples but falls into the else
                // branch, where it is only logged and its audio is dropped.
                if (bytesRead == byteBuffer.capacity()) {
                    // Pts marks the end of the chunk: the first full read at 48 kHz mono gives 480
                    // samples, so ts = startPts + 480000 / 48000 = startPts + 10 ms.
                    long ts = startPts + recordedSamples * 1000 / ((long) sampleRate * channels);
                    byteBuffer.get(byteArray);
                    // get moved the position to the end; rewinding it lets the next get copy from
                    // zero again.
                    byteBuffer.position(0);

                    // Keeps published pts strictly increasing; a frame that would go backwards is
                    // logged and dropped.
                    if (lastPts >= ts) {
                        Log.e(TAG, "AudioControllerImpl error lastPts(" + lastPts + ") >= ts(" + ts + ")");
                    } else {
                        lastPts = ts;
                        AudioFrame audioFrame = new AudioFrame(byteArray, channels, sampleRate, ts);
                        publishMediaFrame(audioFrame);
                    }

                    //audio flinger buffer may overflow in last and never back in time !!!
                    if (ts - lastCheckPts >= AUDIO_PTS_CHECK_INTERVAL) {
                        long cpuTimeCheck = Clock.monotonicMillis();
                        lastCheckPts = ts;
                        // Once audio pts trails the clock by more than 500 ms, e.g. ts 10000
                        // against clock 10700, zeroing startPts and recordedSamples re-anchors
                        // timestamps at the next read; audio running ahead of the clock is not
                        // corrected.
                        if (ts < cpuTimeCheck && cpuTimeCheck - ts > AUDIO_PTS_MAX_ALLOWED_DIFF) {
                            startPts = 0;
                            recordedSamples = 0;
                            Log.e(TAG, "RecordThread cpu time (" + cpuTimeCheck + ") lager then audio pts (" + ts + ") so much !!! maybe audio flinger buffer overflow, reset audio pts");
                        }
                    }
                } else {
                    Log.e(TAG, "AudioRecord.read failed: " + bytesRead);
                    // Only ERROR_INVALID_OPERATION ends the loop and is reported; other error
                    // codes and short reads are logged and reading continues.
                    if (bytesRead == AudioRecord.ERROR_INVALID_OPERATION) {
                        if (stateCallback != null) {
                            stateCallback.onError(ErrorCode.AUDIO_DEVICE_READ_ERROR);
                        }
                        running = false;
                    }
                }
            }

            // 准备停止
            changeState(AudioState.IdleState);
            // State is set to Idle before the recorder stops; the recorder is released later by
            // stopRecording on the handler thread, once the join returns.
            try {
                audioRecord.stop();
            } catch (IllegalStateException e) {
                Log.e(TAG, "AudioRecord.stop failed: " + e.getMessage());
            }
        }
    }
}
