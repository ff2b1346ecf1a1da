/*
 * Base presenter for the record screen's presenters, with two helpers that read the bound
 * AudioRecordProject. recordAble says whether a new recording may start at the current cursor.
 * recoverSound restores track muting and reapplies the audio filter after recordings or the mute
 * flag change.
 */
package app.audiorecord.presenter

import app.audiorecord.recorder.AudioRecordUtils
import app.editor.preview.EditorProjectHelper
import com.dalrario.kwik.audiorecord.context.AudioRecordContext
import com.dalrario.kwik.audiorecord.model.AudioRecordProject
import com.xyz.library.mvps.Presenter

open class AudioRecordBasePresenter : Presenter<AudioRecordProject, AudioRecordContext>() {

    fun recordAble(checkRecords: Boolean = true): Boolean {
        val project = model

        // The cursor offset is speed times total duration, so any speed of 1 or more returns
        // false. For example, speed 0.5 over 10000 ms gives 5000, which passes; a zero total
        // duration also returns false.
        val absDuration = project.speed * project.totalDurationMs
        if (absDuration >= project.totalDurationMs)
            return false

        val cursor = absDuration + model.clipStartTime
        // Each record covers a half-open range: a cursor equal to a record's end may record there,
        // but one equal to its start may not.
        if (checkRecords)
            for (info in project.recordInfoStack) {
                val start = info.mStartTime
                val end = start + info.mDuration
                if (cursor >= start && cursor < end)
                    return false
            }

        return true
    }

    fun recoverSound(keepMuted: Boolean = false) {
        val mute = keepMuted && model.isMuted || model.isMuted
        // Every track is unmuted first. The project is then unmuted when the model is muted and
        // muted otherwise, and only after that is the track's audio filter reapplied.
        AudioRecordUtils.unmuteAll(model.editorProject)
        if (mute)
            AudioRecordUtils.unmute(model.editorProject)
        else
            AudioRecordUtils.mute(model.editorProject)
        EditorProjectHelper.applyAudioFilter(model.editorProject, model.trackIndex)
    }

}
