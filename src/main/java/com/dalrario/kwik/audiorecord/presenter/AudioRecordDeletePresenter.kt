/*
 * Shows the delete icon only when recorded segments exist and neither the recorder nor the preview
 * player is running. Recorder start and player play hide it. Recording end, player pause and
 * clicks recompute it from the segment stack. A click posts an EmptyHolder on the shared bus and
 * then refreshes the icon.
 */
package com.dalrario.kwik.audiorecord.presenter

import android.view.View
import android.widget.ImageView
import app.audiorecord.holder.EmptyHolder
import app.audiorecord.recorder.AudioRecorder
import app.editor.preview.PreviewManager
import app.util2.view.ViewClickHelper
import app.config.DrawableBuilder
import com.dalrario.kwik.audiorecord.R
import com.dalrario.kwik.audiorecord.context.AudioRecordContext
import com.dalrario.kwik.audiorecord.model.AudioRecordProject
import com.kwai.video.editorsdk2.PreviewPlayer
import com.xyz.library.mvps.Presenter

class AudioRecordDeletePresenter : Presenter<AudioRecordProject, AudioRecordContext>() {
    private val mDeleteView by lazy { view as ImageView }

    override fun onDestroy() {
        super.onDestroy()
        callerContext.audioRecordListener?.removeListener(playerListener)
    }

    override fun onModelBound(model: AudioRecordProject, callerContext: AudioRecordContext) {
        super.onModelBound(model, callerContext)
        updateDeleteVisibility()
        callerContext.audioRecorder.addListener(object : AudioRecorder.AudioRecordListener {
            override fun onStart() {
                super.onStart()
                updateDeleteVisibility(false)
            }

            override fun onRecordFinished(path: String, duration: Float, isCancelled: Boolean) {
                updateDeleteVisibility()
            }
            override fun onRecordFinish(success: Boolean) {
                updateDeleteVisibility()
            }

            override fun onProgress(progress: Float) {
                super.onProgress(progress)
            }

        })
        mDeleteView.setImageDrawable(
            DrawableBuilder.create(R.drawable.ic_shoot_del).build()
        )
        ViewClickHelper.setClickListener(mDeleteView) {
            callerContext.eventBus.post(EmptyHolder())
            updateDeleteVisibility()
        }
        // Play hides the icon and pause recomputes it, so the icon is not offered during preview
        // playback.
        callerContext.audioRecordListener?.addListener(playerListener)
    }

    /**
     * The visible flag can only hide the icon. With visible true and an empty recordInfoStack the
     * icon is still GONE; with one segment it is VISIBLE.
     */
    fun updateDeleteVisibility(visible: Boolean = true) {
        mDeleteView.visibility = if (visible && !model.recordInfoStack.isEmpty()) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    private val playerListener = object : PreviewManager.PreviewEventAdapter() {
        override fun onPause(ply: PreviewPlayer?) {
            super.onPause(ply)
            updateDeleteVisibility()
        }

        override fun onPlay(ply: PreviewPlayer?) {
            super.onPlay(ply)
            updateDeleteVisibility(false)
        }
    }
}
