/*
 * Handles the voice-over record button of the video edit screen. A click opens
 * AudioRecordFragment, configured from the bound EditProject, unless the context is paused; in
 * that case a confirmation prompt appears first. The fragment reports changes through
 * RecordListener, which rewrites the project's record stack, keepOriginalSound flag and voice
 * volume. While the dialog is open the presenter posts LoadingStateEvent(4) and a seek event. On
 * dismiss it refreshes the player, restarts it at 0, posts LoadingStateEvent(0), scrolls, and
 * posts ToggleState according to whether any recordings remain.
 */
package com.dalrario.kwik.edit.video.presenter

import android.view.View
import app.dialog.BaseDialogFragment
import app.event.EventListener
import app.common.ui.DensityUtils
import app.common.ui.setOnFilterClickListener
import app.audiorecord.recorder.AudioRecordUtils
import app.design.bottomdialog.ThemedDialogFragment
import app.edit.filter.BasePresenter
import app.edit.presenter.host.EditContext
import app.edit.event.LoadingStateEvent
import app.edit.event.ToggleState
import app.edit.presenter.param.EditProject
import edit.report.EditReporter
import app.util2.DialogUtils
import app.util2.ViewUtils
import app.util2.applyPressedEffect
import com.dalrario.kwik.audiorecord.AudioRecordFragment
import com.dalrario.kwik.edit.R
import com.dalrario.kwik.model.AudioRecordInfo
import java.util.Stack

class VideoEditAudioRecordPresenter : BasePresenter() {

    private val mAudioRecordLayout by lazyViewById<View>(R.id.audio_record_layout)

    override fun onModelBound(model: EditProject, callerContext: EditContext) {
        super.onModelBound(model, callerContext)
        with(mAudioRecordLayout) {
            applyPressedEffect()
            setOnFilterClickListener {
                if (callerContext.paused) {
                    showOpenPrompt()
                } else {
                    showRecordDialog()
                }
            }

            callerContext.eventBus.register(object : EventListener<LoadingStateEvent>() {
                override fun onEvent(event: LoadingStateEvent) {
                    ViewUtils.setVisibilityAnimated(mAudioRecordLayout, event.state, event.visible)
                }
            })
        }
    }

    private fun showRecordDialog() {
        EditReporter.logRecord()

        // Throws if no context is bound; callers are only reached after onModelBound has run.
        val callerContext = callerContext!!
        val editProject = model
        val backViewHeight = view.height
        // For example, with a 2000 px view and 44 dp and 285 dp converting to 132 and 855 px,
        // bottomMargin is 2000 - 132 - 855 = 1013. verticalOffset is -(855 - 132) / 2, about -361.
        val bottomMargin = backViewHeight - collapsedHeightPx - expandedHeightPx
        val verticalOffset = -(expandedHeightPx - collapsedHeightPx) / 2

        AudioRecordFragment.Builder().apply {
            setCallback(callerContext.player)
            setProject(editProject.editorSdkProject)
            setHideUi(editProject.videoTrackEnable)
            setClipResult(editProject.clipResult)
            setRecordMode(editProject.audioFilterInfo.audioChangerType)
            setHelper(callerContext.previewController)
            // Autoplay is false whenever there are no recordings yet, whatever keepOriginalSound
            // says.
            setAutoPlay(
                if (editProject.audioRecordInfos.isNullOrEmpty()) false else editProject.keepOriginalSound
            )
            addRecordInfos(AudioRecordUtils.toRecordStack(editProject.audioRecordInfos))
            setListener(object : AudioRecordFragment.RecordListener {
                override fun onRecordsChanged(audioRecordInfo: Stack<AudioRecordInfo>, keepOriginalSound: Boolean) {
                    editProject.audioRecordInfos = audioRecordInfo
                    editProject.keepOriginalSound = keepOriginalSound
                    // Keeping the original sound restores its volume. Dropping it with no
                    // recordings is overridden back to keep=true at the original volume. Dropping
                    // it with recordings mutes the voice volume to 0f.
                    if (keepOriginalSound) {
                        editProject.volumeInfo.voiceVolume = editProject.originalVolume
                    } else {
                        if (!keepOriginalSound && editProject.audioRecordInfos.isNullOrEmpty()) {
                            editProject.volumeInfo.voiceVolume = editProject.originalVolume
                            editProject.keepOriginalSound = true
                        } else {
                            editProject.volumeInfo.voiceVolume = 0f
                        }
                    }
                }
            })
        }.build().run {
            addShowListener(object : BaseDialogFragment.ShowListener {
                override fun onShow(dialog: BaseDialogFragment?) {
                    callerContext.eventBus.post(LoadingStateEvent(4))
                    // Receives the layout values computed before the builder, which are captured
                    // at click time.
                    dispatchSeekEvent(bottomMargin, verticalOffset, 300)
                }
            })
            addDismissListener(object : BaseDialogFragment.DismissListener {
                override fun onDismiss(dialog: BaseDialogFragment?) {
                    callerContext.run {
                        // The refresh comes before the restart, so playback from 0 includes the
                        // recording changes made in the dialog.
                        player.refreshProject()
                        player.restartAt(0.0)
                        eventBus.post(LoadingStateEvent(0))
                    }
                    dispatchScrollEvent(300)
                    callerContext.run {
                        // Posts true only if at least one recording is left after the dialog
                        // closes.
                        eventBus.post(ToggleState(!editProject.audioRecordInfos.isNullOrEmpty()))
                    }
                }
            })
            setCancelable(true)
            // Throws if the context has no activity at this point.
            attachToActivity(callerContext.activity!!)
        }
    }

    /**
     * Shown instead of the recorder when the context is paused. Cancel does nothing, while OK
     * opens the recorder and then posts ToggleState(true).
     */
    private fun showOpenPrompt() {
        ThemedDialogFragment.DialogBuilder().apply {
            setMessageRes(R.string.audio_record_open_prompt)
            setNegativeButtonRes(R.string.cancel, null)
            setPositiveButtonRes(R.string.ok, object : ThemedDialogFragment.ButtonListener {
                override fun onClick(dialog: ThemedDialogFragment?) {
                    showRecordDialog()
                    callerContext!!.eventBus.post(ToggleState(true))
                }
            })
        }.run {
            DialogUtils.showDialog(callerContext!!.activity, create())
        }
    }

    companion object {
        /**
         * Converted to pixels once, when the companion is initialised, and shared by every
         * instance.
         */
        private val collapsedHeightPx = DensityUtils.dpToPx(44f)
        private val expandedHeightPx = DensityUtils.dpToPx(285f)
    }
}
