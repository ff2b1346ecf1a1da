/*
 * Records microphone audio to a new AAC file and reports progress to one status listener. start
 * checks the record-audio permission and only then calls startRecording, which builds or reuses
 * the MediaRecorder, notes the start time and begins a once-a-second amplitude poll. stopRecording
 * ends a take and hands the path and elapsed milliseconds to onFinished. cancelRecording deletes
 * the file without calling the listener. The recorder, path and start time are shared across these
 * calls, and a null recorder means no take is running.
 */
package app.voice

import android.Manifest
import android.media.MediaRecorder
import android.os.Handler
import app.core.AppDirs
import app.media.util.PermissionHelper2
import app.tab.AppContext
import io.reactivex.internal.functions.Functions
import java.io.File
import java.io.IOException

class AudioRecorder {

    private var outputPath: String? = null

    private var startTime: Long = 0

    private var stopTime: Long = 0

    private var recorder: MediaRecorder? = null

    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * this recorder, and the amplitude poll runs there.
     */
    private val handler = Handler()

    private var statusListener: AudioStatusListener? = null

    interface AudioStatusListener {
        fun onAmplitude(amplitude: Double, time: Long)
        fun onFinished(path: String?, duration: Int)
    }

    /**
     * Any failure, including a null outputPath, ends in the catch, which releases and drops the
     * recorder and deletes the file.
     */
    fun cancelRecording() {
        try {
            // Stop throws on a recorder that was never started or that captured no data, which
            // sends control to the catch.
            recorder?.stop()
            recorder?.reset()
            recorder?.release()
            recorder = null
            val file =
                outputPath?.let { File(it) } ?: throw NullPointerException()
            if (file.exists()) {
                file.delete()
            }
            outputPath = null
        } catch (ie: Exception) {
            recorder?.release()
            recorder = null
            outputPath?.let { File(it).delete() }
            outputPath = null
        }
    }

    private fun startRecording() {
        // Each take writes to a new file named by the current time in milliseconds under the app
        // files directory.
        outputPath = AppDirs.getFilesDir2().toString() + "/" + System.currentTimeMillis() + ".aac"
        if (recorder == null) {
            recorder = MediaRecorder()
        }
        // MediaRecorder needs this setter order: source, then format, then encoder and output
        // file, then prepare before start. A failure releases the recorder and clears the path, so
        // a later stopRecording returns 0.
        try {
            recorder?.setAudioSource(MediaRecorder.AudioSource.MIC)
            recorder?.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT)
            recorder?.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            recorder?.setOutputFile(outputPath)
            recorder?.setMaxDuration(120 * 100000)

            recorder?.prepare()
            recorder?.start() // Recording is now started
            // The start time is taken after start, so elapsed times in amplitude callbacks and in
            // onFinished count from when capture began.
            startTime = System.currentTimeMillis()
            pollAmplitude()
            "mStartTime${startTime}"
        } catch (ex: IllegalStateException) {
            "call startAmr(File mRecAudioFile) failed!${ex.message}"
            recorder?.release()
            recorder = null
            outputPath = null
        } catch (ex: IOException) {
            "call startAmr(File mRecAudioFile) failed!${ex.message}"
            recorder?.release()
            recorder = null
            outputPath = null
        }
    }

    fun setStatusListener(audioStatusUpdateListener: AudioStatusListener) {
        statusListener = audioStatusUpdateListener
    }

    fun start() {
        // Without RECORD_AUDIO the take starts only after the user grants it, later and
        // asynchronously; a denial or a failed request starts nothing.
        if (!PermissionHelper2.hasPermission(AppContext.getCurrentActivity(), Manifest.permission.RECORD_AUDIO)) {
            PermissionHelper2.requestPermission(AppContext.getCurrentActivity(), Manifest.permission.RECORD_AUDIO).subscribe(
                { grant ->
                    if (grant == null) throw NullPointerException()
                    if (grant) {
                        startRecording()
                    }
                },
                Functions.emptyConsumer()
            )
        } else {
            startRecording()
        }
    }

    fun stopRecording(): Long {
        // With no running take this returns 0 and does not call onFinished.
        if (recorder == null) return 0
        stopTime = System.currentTimeMillis()
        try {
            recorder?.stop()
            recorder?.reset()
            recorder?.release()
            recorder = null
            // Listeners get the path and duration after the recorder stops; e.g. a start at 1000
            // and a stop at 4500 report 3500.
            statusListener?.onFinished(
                outputPath, ((stopTime - startTime).toInt())
            )
            outputPath = ""
        } catch (ex: Exception) {
            recorder?.release()
            recorder = null
            // A failed stop (e.g. one right after start) still reports, so a short take is
            // dropped by the listener as before.
            statusListener?.onFinished(
                outputPath, ((stopTime - startTime).toInt())
            )
            outputPath = null
        }

        // The returned duration is in milliseconds and matches the value given to onFinished
        // before its Int conversion.
        return stopTime - startTime
    }

    private fun pollAmplitude() {
        recorder?.let {
            var am = it.maxAmplitude.toDouble()
            // Converts the peak to a log scale: a maxAmplitude of 1000 gives 20 × log10(1000) =
            // 60.0, while a peak of 0 or 1 reports 0.0.
            if (am / 1 > 1) {
                am = 20 * Math.log10(am / 1)
            } else {
                am = 0.0
            }

            statusListener?.onAmplitude(am, System.currentTimeMillis() - startTime)
            // Reschedules itself every second. Once stop or cancel sets the recorder to null, the
            // next run does nothing and the chain ends.
            handler.postDelayed(amplitudeTask, 1000)
        }
    }

    private val amplitudeTask: Runnable = object : Runnable {
        override fun run() {
            pollAmplitude()
        }
    }
}
