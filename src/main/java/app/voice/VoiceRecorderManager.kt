/*
 * Keeps one AudioRecorder per tag. Starting a tag first cancels its running take, which deletes
 * that file, then registers a new recorder. Stopping delivers onFinished and drops the entry.
 * clearAll only forgets recorders without stopping them.
 */
package app.voice

object VoiceRecorderManager {

    private val recorders = HashMap<String?, AudioRecorder>()

    fun cancelRecording(voiceTag: String) {
        recorders[voiceTag]?.let {
            it.cancelRecording()
            recorders.remove(voiceTag)
        }
    }

    fun clearAll() {
        recorders.clear()
    }

    fun startRecording(voiceTag: String, listener: AudioRecorder.AudioStatusListener) {
        cancelRecording(voiceTag)
        val audioRecorder = AudioRecorder().apply {
            setStatusListener(listener)
            start()
        }
        recorders[voiceTag] = audioRecorder
    }

    fun stopRecording(voiceTag: String) {
        recorders[voiceTag]?.let {
            it.stopRecording()
            recorders.remove(voiceTag)
        }
    }
}
