/*
 * Captures the camera's raw audio into PCM files while a segment records, and sends each closed
 * file to AudioTranslator. The translator's progress updates are written back to the draft's
 * subtitle translations. Recording callbacks open a file when a segment resumes and publish it
 * when the segment ends. Between those points, the audio processor appends each frame and rolls
 * over to a new file once more than 5 seconds have passed. The file, stream, flags and start time
 * are shared by these callbacks and guarded by locking the presenter. Capture is skipped when the
 * draft has music set.
 */
package com.dalrario.kwik.record.presenter

import android.os.SystemClock
import app.camera.settings.MediaInfo
import app.core.AppDirs
import app.storage.Streams
import camera.callback.SafeCameraProgressCallback
import camera.model.RecordBasePresenter
import app.client.core.record.presenter.context.CallerContext
import translate.audio.AudioTranslator
import translate.audio.TranslateListener
import app.translate.audio.AudioInfo
import app.translate.audio.AudioTranslation
import com.xyz.library.java.utils.time.DoubleTimeUnit
import com.kwai.camerasdk.audio.AudioFrame
import com.kwai.camerasdk.preprocess.AudioProcessor
import lib.video.kit.camera.CameraKitManager
import shoot.draft.ShootDraft
import java.io.File
import java.io.FileOutputStream

class RecordAudioTranslatePresenter : RecordBasePresenter() {

    private val mChannel by lazy { CameraKitManager.getInstance().configSafe.responseParams.channels }
    private val mSampleRate by lazy { CameraKitManager.getInstance().configSafe.responseParams.sampleRate }
    private var recordFile: File? = null
    private var outputStream: FileOutputStream? = null

    /**
     * Index of the segment being recorded, stamped on chunks published from onAudioFrame.
     */
    private var recordingState = 0
    private var recording = false
    /**
     * elapsedRealtime when the current file was opened. It drives both the 5-second rollover and
     * the reported duration.
     */
    private var latestTime = 0L

    override fun onModelBound(model: ShootDraft, callerContext: CallerContext) {
        super.onModelBound(model, callerContext)
        // Seeds the translator with translations already stored in the draft.
        if (!model.subtitleTranslateInfos.isNullOrEmpty()) {
            AudioTranslator.setTranslateInfos(model.subtitleTranslateInfos as ArrayList<AudioTranslation>)
        }
        callerContext.camera.addRecordingListener(recordingEventListener)
        callerContext.camera.addAudioProcessor(audioProcessor)
        AudioTranslator.addListener(subtitleListener)
    }

    private val subtitleListener = object : TranslateListener {
        override fun onStart() {
            super.onStart()
        }

        override fun onFinish(infoList: List<AudioTranslation>) {
            super.onFinish(infoList)
        }

        override fun onProgress2(infoList: List<AudioTranslation>) {
            // Each progress update replaces the draft's list with a copy of the latest
            // translations.
            model.subtitleTranslateInfos = infoList.toMutableList()
        }
    }

    private val recordingEventListener = object : SafeCameraProgressCallback(this) {

        override fun onResumed(segmentIndex: Int) {
            super.onResumed(segmentIndex)
            if (model.musicInfo != null) return
            synchronized(this@RecordAudioTranslatePresenter) {
                recording = true
                recordingState = segmentIndex
                startNewRecordFile()
            }
            // Starting segment 0 clears earlier translations, and this runs outside the lock.
            if (segmentIndex == 0) {
                AudioTranslator.clearAll()
            }
        }

        override fun onSegmentEnd(segmentIndex: Int, recordingStats: MediaInfo, skipTransition: Boolean) {
            super.onSegmentEnd(segmentIndex, recordingStats, skipTransition)
            if (model.musicInfo != null) return
            synchronized(this@RecordAudioTranslatePresenter) {
                recording = false
                // Clearing recording first stops onAudioFrame from writing, and the last chunk is
                // published with this segment's index.
                if (recordFile != null && outputStream != null) publishRecordFile(segmentIndex)
            }
        }

        override fun onSegmentDeleted(segmentIndex: Int) {
            super.onSegmentDeleted(segmentIndex)
            if (model.musicInfo != null) return
            AudioTranslator.cancelTask(segmentIndex)
        }

    }

    private val audioProcessor = object : AudioProcessor() {

        // The frame is returned unchanged, because the processor only copies its data.
        override fun onAudioFrame(audioFrame: AudioFrame): AudioFrame = synchronized(this@RecordAudioTranslatePresenter) {
            if (recordFile != null && outputStream != null && recording) {
                runCatching {
                    outputStream?.write(audioFrame.data)
                    //每5秒返回一个临时文件处理
                    val now = SystemClock.elapsedRealtime()
                    // Example: for a file opened at 1000 ms, a frame at 6001 ms gives 5001 > 5000.
                    // The file is published and a new one starts with latestTime 6001.
                    if (now - latestTime > 5000) {
                        publishRecordFile(recordingState)
                        startNewRecordFile()
                    }
                }.exceptionOrNull()?.printStackTrace()
            }
            audioFrame
        }

    }

    private fun startNewRecordFile() {
        latestTime = SystemClock.elapsedRealtime()
        // 创建一个新的文件路径
        recordFile = File(AppDirs.getRecordDir(), "record_audio_${System.currentTimeMillis()}.pcm")
        runCatching {
            outputStream = FileOutputStream(recordFile, false)
        }.exceptionOrNull()?.printStackTrace()
    }

    private fun publishRecordFile(index: Int) {
        val elapsedRealtime = SystemClock.elapsedRealtime()
        // Duration is the elapsed time since the file was opened, not the bytes written, so 5200
        // ms becomes 5.2 seconds.
        val useTime = elapsedRealtime - latestTime
        // Closed before handing off, so the translator gets a complete file.
        Streams.closeQuietly(outputStream)
        recordFile?.run {
            AudioTranslator.translateAudio(
                AudioInfo(path = path,
                    channelCount = mChannel,
                    sampleRate = mSampleRate,
                    duration = DoubleTimeUnit.MILLISECONDS.toSeconds(useTime),
                    isMP4 = false,
                    segmentIndex = index)
            )
        }
    }

    override fun onViewBound() {
        super.onViewBound()
        AudioTranslator.clearAll()
    }

    override fun onDestroy() {
        super.onDestroy()
        Streams.closeQuietly(outputStream)
        AudioTranslator.removeListener(subtitleListener)
        // Removes the hooks added in onModelBound, and the processor is also released.
        callerContext.camera.removeRecordingListener(recordingEventListener)
        callerContext.camera.removeAudioProcessor(audioProcessor)
        audioProcessor.release()
    }

}
