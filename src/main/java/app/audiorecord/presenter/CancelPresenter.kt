/*
 * Handles leaving the record screen without saving, from both the cancel view and the fragment's
 * intercepted cancel. When nothing has changed since the saved state, it resets to that state and
 * dismisses at once. Otherwise it pauses playback, stops the recorder and shows a confirmation
 * dialog. Discarding copies the saved records and mute flag back into the model, rebuilds the
 * audio assets, restores sound and dismisses the fragment.
 */
package app.audiorecord.presenter

import app.audiorecord.recorder.AudioRecordUtils
import app.dialog.BaseDialogFragment
import app.design.bottomdialog.ThemedDialogFragment
import app.util2.applyPressedEffect
import app.util2.DialogUtils
import com.dalrario.kwik.audiorecord.R
import com.dalrario.kwik.audiorecord.context.AudioRecordContext
import com.dalrario.kwik.audiorecord.model.AudioRecordProject

class CancelPresenter : AudioRecordBasePresenter() {

    override fun onModelBound(model: AudioRecordProject, callerContext: AudioRecordContext) {
        super.onModelBound(model, callerContext)

        // The fragment's cancel is routed into onCancelClicked and true is returned; cancelTask is
        // not run here.
        callerContext.fragment?.addInterceptCancelListener(object : BaseDialogFragment.InterceptCancelListener {
            override fun onIntercept(cancelTask: Runnable, position: Int): Boolean {
                onCancelClicked()
                return true
            }
        })

        view.run {
            applyPressedEffect()
            setOnClickListener { onCancelClicked() }
        }
    }

    private fun onCancelClicked() {
        // The check uses equality of the record stacks, so no active recording, an equal stack and
        // the same mute flag count as no change.
        if (!callerContext.audioRecorder.isRecording
            && model.recordInfoStack == model.state.recordInfoStack
            && model.isMuted == model.state.muted
        ) {
            finishEditing()
            return
        }

        callerContext.audioRecordListener?.pause()
        callerContext.audioRecorder.stop()

        callerContext.editorCallback?.run {
            DialogUtils.showDialog(this, ThemedDialogFragment.DialogBuilder().run {
                setMessageRes(R.string.audio_record_cancel_prompt)
                // The negative button has a null listener, so choosing it leaves the edits in
                // place while playback stays paused and the recorder stopped.
                setNegativeButtonRes(R.string.cancel, null)
                setPositiveButtonRes(R.string.audio_record_not_save, object : ThemedDialogFragment.ButtonListener {
                    override fun onClick(fragment: ThemedDialogFragment) {
                        finishEditing()
                    }
                })

                create()
            })
        }
    }

    private fun finishEditing() {
        model.run {
            recordInfoStack = state.recordInfoStack
            // An empty saved stack forces muted, the same rule DonePresenter applies to an empty
            // stack.
            isMuted = state.muted || state.recordInfoStack.empty()
            AudioRecordUtils.updateAudioAssets(editorProject, recordInfoStack, editorDurationMs)
        }
        // recoverSound runs after the model is reset, so muting follows the restored flag.
        recoverSound(true)
        callerContext.fragment?.notifyDismissed()
    }
}
