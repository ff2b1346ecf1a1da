/*
 * Wraps a SoundRecorder that is pointed at a timestamp-named .wav file in the app files directory,
 * and reports to a set of listeners. start creates the recorder on first use, sets the file,
 * notifies onStart, and begins polling on the main-thread handler every checkIntervalMs. Each poll
 * reports elapsed milliseconds and auto-stops at maxDuration. stopRecording reports either the
 * finished file or, under one second, only a finish event, then cancels polling. release cancels
 * polling, drops listeners and closes the recorder.
 */
package app.audiorecord.recorder

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import android.util.Log
import app.core.AppDirs
import app.media.scan.recorder.SoundRecorder
import app.log.StackTraceLogger
import app.storage.Streams
import java.io.File

class AudioRecorder {

    private var recorder: SoundRecorder? = null
    private var startTime: Long = 0
    private var stopTime: Long = 0
    private val mainHandler = Handler(Looper.getMainLooper())
    private var filePath = ""
    /**
     * Because this is a set, a listener added twice is notified once.
     */
    private val listeners = mutableSetOf<AudioRecordListener>()

    private var checkIntervalMs: Long = 1_000
    /**
     * In milliseconds, compared against elapsed wall-clock time.
     */
    private var maxDuration = 12_000_000f

    fun setMaxDuration(maxDurationMS: Float) {
        val message = "max duration = $maxDurationMS"
        maxDuration = maxDurationMS
    }

    fun setCheckInterval(checkIntervalMs: Long) {
        this.checkIntervalMs = checkIntervalMs
    }

    fun addListener(listener: AudioRecordListener) {
        listeners.add(listener)
    }

    fun release() {
        mainHandler.removeCallbacksAndMessages(null)
        listeners.clear()
        recorder?.stop()
        Streams.closeQuietly(recorder)
    }

    val isRecording: Boolean
        get() = recorder?.isRecording ?: false

    @SuppressLint("CheckResult")
    fun start() {
        // A new path is built on each start, so each recording gets its own file.
        filePath = "${AppDirs.getFilesDir2()}/${System.currentTimeMillis()}.wav"
        if (recorder == null) {
            recorder = SoundRecorder()
        }
        // Any failure, including one thrown by a listener, is logged and skips the rest, so
        // polling is not started.
        kotlin.runCatching {
            recorder!!.setOutputFile(File(filePath))
            listeners.forEach {
                it.onStart()
            }
            startTime = System.currentTimeMillis()
            checkProgress()
            Log.d("AudioRecordWrapper", "mStartTime $startTime,mFilePath=$filePath")
        }.onFailure {
            StackTraceLogger.logStackTrace(it)
            val message = "start record failed --> ${it.message}"
        }
    }

    fun stop() {
        stopRecording(false)
    }

    fun stopRecording(isAutoStop: Boolean) {
        // Nothing is reported unless the recorder says it is recording, so a second stop call
        // reports nothing.
        if (!isRecording) return
        stopTime = System.currentTimeMillis()
        recorder?.stop()
        // Example: started at 10000 and stopped at 10800 gives 800, so only onRecordFinish is
        // called; stopped at 11200 gives 1200 and onRecordFinished.
        val duration = stopTime - startTime
        // Recordings shorter than one second only get onRecordFinish
        if (duration >= 1_000) {
            listeners.forEach {
                it.onRecordFinished(filePath, duration.toFloat(), isAutoStop)
            }
        } else {
            listeners.forEach {
                it.onRecordFinish(isAutoStop)
            }
        }
        // Cancels the pending progress poll so no onProgress follows the finish events.
        mainHandler.removeCallbacksAndMessages(null)
        filePath = ""
    }

    private val progressRunnable = Runnable {
        checkProgress()
    }

    // Reports the elapsed time and stops automatically once maxDuration is reached
    private fun checkProgress() {
        val progress = (System.currentTimeMillis() - startTime).toFloat()
        // At the limit listeners get exactly maxDuration, then a stop with isAutoStop true.
        // Returning here keeps another poll from being scheduled.
        if (progress >= maxDuration) {
            listeners.forEach {
                it.onProgress(maxDuration)
            }
            stopRecording(true)
            return
        }
        listeners.forEach {
            it.onProgress(progress)
        }
        mainHandler.postDelayed(progressRunnable, checkIntervalMs)
    }

    /**
     * Every method has an empty default, so listeners override only the events they need.
     */
    interface AudioRecordListener {

        fun onStart() {

        }

        fun onRecordFinished(filePath: String, totalDuration: Float, isAutoStop: Boolean) {

        }

        fun onRecordFinish(isAutoStop: Boolean) {

        }

        fun onProgress(progress: Float) {

        }
    }
}
