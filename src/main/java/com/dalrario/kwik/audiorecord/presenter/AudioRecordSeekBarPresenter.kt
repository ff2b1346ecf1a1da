/*
 * Keeps a segmented seek bar in step with preview playback and audio recording on the bound
 * project, with model.speed holding the current position as a fraction of totalDurationMs.
 * Playback time updates move the bar and write that fraction. Dragging the bar writes it too,
 * seeks the player and posts a BooleanHolder with the gesture-finished flag. A recording opens a
 * segment at model.speed, grows it through onProgress, then advances model.speed and pushes an
 * AudioRecordInfo onto recordInfoStack. An EmptyHolder event drops a segment and its matching
 * stack entry.
 */
package com.dalrario.kwik.audiorecord.presenter

import app.audiorecord.holder.BooleanHolder
import app.audiorecord.holder.EmptyHolder
import app.audiorecord.recorder.AudioRecordUtils
import app.audiorecord.recorder.AudioRecorder
import app.common.ui.ResourceUtils
import app.editor.preview.PreviewManager
import app.editor.preview.ThumbnailCache
import app.event.EventListener
import com.dalrario.kwik.audiorecord.R
import com.dalrario.kwik.audiorecord.context.AudioRecordContext
import com.dalrario.kwik.audiorecord.model.AudioRecordProject
import com.dalrario.kwik.audiorecord.widget.SegmentSeekBar
import com.dalrario.kwik.model.AudioRecordInfo
import com.dalrario.kwik.util.ToastUtil
import com.kwai.video.editorsdk2.EditorSdk2Utils
import com.kwai.video.editorsdk2.PreviewPlayer
import com.xyz.library.java.utils.time.DoubleTimeUnit
import com.xyz.library.mvps.Presenter

class AudioRecordSeekBarPresenter : Presenter<AudioRecordProject, AudioRecordContext>() {

    /**
     * Cast lazily on first use, so the bound view must be a SegmentSeekBar before any listener
     * fires.
     */
    private val mSeekBarView by lazy { view as SegmentSeekBar }

    private val playerListener = object : PreviewManager.PreviewEventAdapter() {
        override fun onPlay(player: PreviewPlayer?) {
            super.onPlay(player)
            // Starting playback drops any segment selection on the bar.
            mSeekBarView.clearSelectedSegment()
        }

        // Moves the seek bar along with playback while nothing is being recorded
        override fun onTimeUpdate(previewPlayer: PreviewPlayer, playTime: Double) {
            super.onTimeUpdate(previewPlayer, playTime)
            val audioRecordProject = model
            // Position fraction: playTime 2.5 s is 2500 ms, and with totalDurationMs 10000 that
            // gives 0.25.
            val value = (DoubleTimeUnit.SECONDS.toMillis(playTime) / audioRecordProject.totalDurationMs).toFloat()
            // During recording the recorder's onProgress drives the bar, so playback updates are
            // ignored then.
            if (!callerContext.audioRecorder.isRecording && previewPlayer.isPlaying) {
                mSeekBarView.seekTo(value)
                audioRecordProject.speed = value
            }
        }
    }

    private val thumbnailListener = object : ThumbnailCache.ThumbnailListener {
        override fun onThumbnailReady(timeMs: Long) {
            // Redraws the bar so a newly cached thumbnail shows up.
            mSeekBarView.invalidate()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        callerContext.audioRecordListener?.removeListener(playerListener)
        callerContext.eventListener?.removeListener(thumbnailListener)
    }

    override fun onModelBound(model: AudioRecordProject, callerContext: AudioRecordContext) {
        super.onModelBound(model, callerContext)
        EditorSdk2Utils.getComputedWidth(model.editorProject)
        EditorSdk2Utils.getComputedHeight(model.editorProject)
        mSeekBarView.setMaxDuration(model.totalDurationMs.toFloat())
        model.editorProject?.let {
            // Rebuilds the bar's segments from recordings already kept in recordInfoStack.
            val info = AudioRecordUtils.convertRecordInfo(it, model.recordInfoStack, model.editorDurationMs, model.totalDurationMs)
            mSeekBarView.setSegment(info)
        }
        mSeekBarView.setProgressListener { progress, gestureFinish ->
            model.speed = progress
            // Converts the fraction back to seconds for the seek, e.g. 0.5 of 8000 ms is 4000 ms,
            // so 4.0 s.
            callerContext.audioRecordListener?.run { seek(DoubleTimeUnit.MILLISECONDS.toSeconds(model.speed * model.totalDurationMs)) }
            // AudioRecordTipPresenter listens for BooleanHolder and uses this flag as its isAble
            // value.
            callerContext.eventBus.post(BooleanHolder(gestureFinish))
        }
        mSeekBarView.setAspectRatio(1.0f)
        mSeekBarView.setThumbnailHelper(callerContext.eventListener)
        callerContext.eventListener?.addListener(thumbnailListener)
        callerContext.audioRecordListener?.addListener(playerListener)
        callerContext.audioRecorder.addListener(object : AudioRecorder.AudioRecordListener {
            override fun onStart() {
                // The segment opens at the current fraction, and the bar is disabled so it can't
                // be dragged while recording.
                mSeekBarView.startSegment(model.speed)
                mSeekBarView.isEnabled = false
            }

            override fun onProgress(time: Float) {
                // Recorded time over totalDurationMs gives the fraction covered so far: 1500 /
                // 10000 = 0.15, added to a start of 0.25, shows 0.40.
                val per = time / model.totalDurationMs
                mSeekBarView.setProgress((model.speed + per).toFloat())
            }

            override fun onRecordFinished(filePath: String, time: Float, isRelease: Boolean) {
                // Moves the position to the end of the new recording, so the next segment begins
                // where this one ended.
                model.speed += time / model.totalDurationMs.toFloat()
                mSeekBarView.isEnabled = true
                mSeekBarView.endSegment(model.speed) {
                    // Clamp the recorded duration to the end of the project
                    var duration = time.toDouble()
                    val start = it.startProgress * model.totalDurationMs
                    // Keeps the segment inside the project: start 9000, time 2000 and total 10000
                    // give a duration of 1000.
                    duration = if (start + time > model.totalDurationMs) model.totalDurationMs - start else duration
                    // The stored start is shifted by model.clipStartTime, while the bar works from
                    // 0.
                    model.recordInfoStack.push(AudioRecordInfo(start + model.clipStartTime, duration, filePath))
                }
            }

            override fun onRecordFinish(isRelease: Boolean) {
                // With isRelease set, preview playback is paused as well.
                if (isRelease) {
                    callerContext.audioRecordListener?.pause()
                }
                mSeekBarView.isEnabled = true
                ToastUtil.normal(ResourceUtils.getString(R.string.audio_record_time_short))
                // Shows the short-recording toast and removes the segment opened in onStart, and
                // no record info is pushed.
                mSeekBarView.removeSegment()
            }
        })

        // Removes the segment from the seek bar and its record info from the project
        callerContext.eventBus.register(object : EventListener<EmptyHolder>() {
            override fun onEvent(event: EmptyHolder) {
                callerContext.audioRecordListener?.pause()
                val index = mSeekBarView.removeSegment()
                // The stack entry is removed only if the returned index falls inside the stack, so
                // an empty stack or an index past its end leaves it unchanged.
                if (!model.recordInfoStack.isEmpty() && index < model.recordInfoStack.size) {
                    model.recordInfoStack.removeAt(index)
                }
            }
        })
    }
}
