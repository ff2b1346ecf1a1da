/*
 * Per-session model for recording audio over an edited video. It carries the editor project,
 * playback speed, mute flag and the stack of recorded segments, and it derives durations from the
 * project through editor SDK utilities.
 */
package com.dalrario.kwik.audiorecord.model

import app.audiorecord.recorder.AudioRecordUtils
import com.dalrario.kwik.model.AudioRecordInfo
import com.dalrario.kwik.model.VideoClipResult
import com.xyz.library.java.utils.time.DoubleTimeUnit
import com.kwai.video.editorsdk2.EditorSdk2Utils
import com.kwai.video.editorsdk2.model.nano.EditorSdk2
import java.util.Stack

class AudioRecordProject {
    var clipResult: VideoClipResult? = null
    var editorProject: EditorSdk2.VideoEditorProject? = null
    var speed: Float = 0f
    var isMuted = false
    var trackIndex: Int = 0
    var recording: Boolean = false
    /**
     * Evaluated once on first read, so a clipResult set later is ignored; it is 0.0 when
     * clipResult or its start time is null.
     */
    val clipStartTime: Double by lazy {
        clipResult?.clipStartTime?.toDouble() ?: 0.0
    }
    var recordInfoStack: Stack<AudioRecordInfo> = Stack()
    val state = RecordState()

    inner class RecordState {
        var muted: Boolean = false
        var recordInfoStack: Stack<AudioRecordInfo> = Stack()
    }

    val editorDurationMs: Double
        get() = DoubleTimeUnit.SECONDS.toMillis(AudioRecordUtils.getRealVideoDuration(editorProject))

    /**
     * Scales the computed duration by 1000, so 12.5 becomes 12500.0.
     */
    val totalDurationMs: Double
        get() = EditorSdk2Utils.getComputedDuration(editorProject) * 1000L

}
