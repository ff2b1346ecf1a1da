/*
 * Shows a tip telling the user whether recording is possible at the current position.
 * updateTipText picks one of two string resources. The text is refreshed on bind, on each playback
 * time update while not recording, after each finished recording via recordAble(isRelease), and on
 * BooleanHolder events. AudioRecordSeekBarPresenter posts those events with its gesture-finished
 * flag, which is used directly as isAble.
 */
package com.dalrario.kwik.audiorecord.presenter

import android.widget.TextView
import app.audiorecord.holder.BooleanHolder
import app.audiorecord.presenter.AudioRecordBasePresenter
import app.audiorecord.recorder.AudioRecorder
import app.common.ui.ResourceUtils
import app.editor.preview.PreviewManager
import app.event.EventListener
import com.dalrario.kwik.audiorecord.R
import com.dalrario.kwik.audiorecord.context.AudioRecordContext
import com.dalrario.kwik.audiorecord.model.AudioRecordProject
import com.kwai.video.editorsdk2.PreviewPlayer

class AudioRecordTipPresenter : AudioRecordBasePresenter() {
    private val mTipView by lazy { view as TextView }

    private val playerListener = object : PreviewManager.PreviewEventAdapter() {
        override fun onTimeUpdate(previewPlayer: PreviewPlayer, playTime: Double) {
            super.onTimeUpdate(previewPlayer, playTime)
            // The recorder callbacks update the tip while recording, so playback updates only
            // apply while the preview is playing without a recording.
            if (!callerContext.audioRecorder.isRecording && previewPlayer.isPlaying) {
                updateTipText(recordAble())
            }
        }
    }

    override fun onModelBound(model: AudioRecordProject, callerContext: AudioRecordContext) {
        super.onModelBound(model, callerContext)
        callerContext.audioRecordListener?.addListener(playerListener)
        callerContext.eventBus.register(object : EventListener<BooleanHolder>() {
            override fun onEvent(event: BooleanHolder) {
                // The flag is taken as is, so it sets the tap tip when true and the other tip when
                // false.
                updateTipText(event.value)
            }
        })
        callerContext.audioRecorder.addListener(object : AudioRecorder.AudioRecordListener {
            override fun onRecordFinished(filePath: String, time: Float, isRelease: Boolean) {
                updateTipText(recordAble(isRelease))
            }
        })
        // Sets the first text on bind, before any playback or recording event arrives.
        updateTipText(recordAble())
    }

    fun updateTipText(isAble: Boolean) {
        if (isAble) {
            mTipView.text = ResourceUtils.getText(R.string.audio_record_tap)
        } else {
            mTipView.text = ResourceUtils.getText(R.string.audio_record_not_repeat)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only the player listener is removed here, and the recorder listener and event bus
        // registration are left as they are.
        callerContext.audioRecordListener?.removeListener(playerListener)
    }
}
