/*
 * Commits the recordings when the done view is tapped. An active recording is handled first: the
 * listener refreshes and pauses, then the recorder stops. Audio assets are then rebuilt from the
 * record stack and sound is restored. Finally the totals are logged, the records and mute flag go
 * to the fragment listener, and the fragment is dismissed.
 */
package app.audiorecord.presenter

import app.audiorecord.recorder.AudioRecordUtils
import com.dalrario.kwik.audiorecord.context.AudioRecordContext
import com.dalrario.kwik.audiorecord.model.AudioRecordProject
import app.audiorecord.log.AudioRecordAnalytics
import app.util2.applyPressedEffect

class DonePresenter : AudioRecordBasePresenter() {

    override fun onModelBound(model: AudioRecordProject, callerContext: AudioRecordContext) {
        super.onModelBound(model, callerContext)

        view.run {
            applyPressedEffect()
            setOnClickListener { commitRecording() }
        }
    }

    private fun commitRecording() {
        if (callerContext.audioRecorder.isRecording) {
            // Refresh and pause run before the recorder stops, and only when a recording is
            // active.
            callerContext.audioRecordListener?.run {
                refreshProject()
                pause()
            }
            callerContext.audioRecorder.stop()
        }

        // An empty stack forces muted before the assets are rebuilt, so the rebuild, recoverSound
        // and the log all see it.
        if (model.recordInfoStack.isEmpty())
            model.isMuted = true

        AudioRecordUtils.updateAudioAssets(model.editorProject, model.recordInfoStack, model.editorDurationMs)
        recoverSound()
        AudioRecordAnalytics.logFinishRecord(
            model.totalDurationMs,
            model.recordInfoStack.map { it.mDuration }.sum().toDouble(),
            model.isMuted
        )

        callerContext.fragmentListener?.onRecordsChanged(model.recordInfoStack, model.isMuted)
        callerContext.fragment?.notifyDismissed()
    }
}
