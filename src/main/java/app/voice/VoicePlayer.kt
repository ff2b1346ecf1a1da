/*
 * Plays one voice clip at a time through a single shared player, keyed by its path. playPath tears
 * down any current player, which tells listeners onStop, then creates a new one, registers the
 * callback and starts it. The callback starts playback again on prepare and passes start, error
 * and completion to every registered listener. It also posts a VoicePlayStateEvent on the default
 * EventBus. The player and currentPath are shared state, and release clears them together.
 */
package app.voice

import app.feed.model.VoicePlayStateEvent
import g.m.d.player.EmptyPlayerListener
import g.m.d.player.KwikVodPlayer
import g.m.d.player.MediaRequest
import org.greenrobot.eventbus.EventBus

/**
 * 录音回放
 * 每次只支持一个录音回放，停止上一个回放的录音
 */
object VoicePlayer {

    private var mediaPlayer: KwikVodPlayer? = null
    private var currentPath: String? = null
    private val listeners: MutableList<VoicePlayListener> = mutableListOf()

    fun playPath(path: String, looping: Boolean) {
        if (mediaPlayer != null) {
            stopAndRelease()
        }

        currentPath = path

        mediaPlayer = KwikVodPlayer().apply {
            setLooping(looping)
        }
        mediaPlayer?.addPlayerListener(playerCallback)

        mediaPlayer?.setSource(
            MediaRequest.Builder(path, path).also {
                it.setCacheKey(path)
            }.build()
        )

        mediaPlayer?.start()
    }

    fun play(msg: String) {
        playPath(msg, false)
    }

    fun isPlayingPath(path: String?): Boolean {
        // This is false when no player exists or when another path is current; true needs both a
        // matching path and an active player.
        return path == this.currentPath && mediaPlayer?.isPlaying ?: false
    }

    fun addListener(voicePlayListener: VoicePlayListener) {
        // A listener added twice is kept twice and hears each callback twice; remove drops only
        // one copy.
        listeners += voicePlayListener
    }

    fun removeListener(voicePlayListener: VoicePlayListener) {
        listeners.remove(voicePlayListener)
    }

    interface VoicePlayListener {
        fun onStart(path: String?)
        fun onStop(path: String?)
        fun onError(path: String?)
        fun onComplete(path: String?)
    }

    private val playerCallback = object : EmptyPlayerListener() {
        override fun onPrepared() {
            mediaPlayer?.start()
            // VoicePlayStateEvent(0) is posted before listeners hear onStart.
            EventBus.getDefault().post(VoicePlayStateEvent(0))
            listeners.forEach { listener: VoicePlayListener ->
                listener.onStart(currentPath)
            }
        }

        // Only an api value of 10101 counts as an error: it posts state 1 and calls onError, and
        // all other values are ignored.
        override fun onSeekComplete(api: Int, err: Int) {
            if (api == 10101) {
                EventBus.getDefault().post(VoicePlayStateEvent(1))
                listeners.forEach {
                    it.onError(currentPath)
                }
            }
        }

        // Every size change is passed on as completion and posts the same state 1 as an error.
        override fun onSizeChanged(width: Int, height: Int) {
            EventBus.getDefault().post(VoicePlayStateEvent(1))
            listeners.forEach {
                it.onComplete(currentPath)
            }
        }
    }

    fun stopAndRelease() {
        listeners.forEach { listener: VoicePlayListener -> listener.onStop(currentPath) }
        release()
    }

    /**
     * Unlike stopAndRelease, this notifies no listener, and it clears currentPath even when no
     * player exists.
     */
    fun release() {
        if (mediaPlayer != null) {
            mediaPlayer?.removePlayerListener(playerCallback)
            mediaPlayer?.destroy()
            mediaPlayer = null
        }

        currentPath = null
    }
}
