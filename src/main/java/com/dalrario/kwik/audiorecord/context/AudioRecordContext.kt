/*
 * Holds the objects shared by the audio recording presenters: the host fragment and activity, one
 * lazily created recorder, the preview wrapper, and an event bus that the presenters use to signal
 * each other.
 */
package com.dalrario.kwik.audiorecord.context

import app.audiorecord.recorder.AudioRecorder
import app.editor.preview.PreviewManager
import app.editor.preview.ThumbnailCache
import app.page.FragmentHostActivity
import app.event.EventBus
import app.event.EventListener
import com.dalrario.kwik.audiorecord.AudioRecordFragment

class AudioRecordContext {
    var fragment: AudioRecordFragment? = null
    var fragmentListener: AudioRecordFragment.RecordListener? = null
    var editorCallback: FragmentHostActivity? = null
    val audioRecorder: AudioRecorder by lazy { AudioRecorder() }
    var audioRecordListener: PreviewManager? = null
    val eventBus = EventBus<EventListener<*>>()
    var eventListener: ThumbnailCache? = null
}
