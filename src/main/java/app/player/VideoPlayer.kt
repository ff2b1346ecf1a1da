/*
 * Plays the video at originPath and passes each raw frame and every state change to a
 * VideoFrameListener, and PCM audio to audioListener. start must be called first: it builds the
 * player, registers the callbacks and calls U. play, pause and seekTo do nothing until the
 * onPrepared callback sets prepared. onPrepared seeks to resumePosition when it is positive and
 * calls k0 so a first frame arrives. On that first frame the player pauses and j0 goes from 0f to
 * 1f. stop releases the player and sets it to null, so playing again needs a new start.
 */
package app.player

import android.media.AudioManager
import app.tab.AppContext
import com.kwai.video.ksvodplayerkit.KSVodPlayerBuilder
import com.kwai.video.player.IMediaPlayer
import com.kwai.video.player.KsMediaPlayer
import g.o.q.i.f_2
import g.o.q.i.h_2
import g.o.q.i.j_2
import g.o.q.i.o_2
import java.nio.ByteBuffer

class VideoPlayer(private val originPath: String) : IMediaPlayer.OnVideoRawDataListener {
    interface VideoFrameListener {
        fun onFrame(frame: ByteArray, width: Int, height: Int)
        fun onStateChanged(state: Int)
    }

    private var player: o_2? = null
    private var listener: VideoFrameListener? = null
    private var audioListener: KsMediaPlayer.OnAudioProcessPCMListener? = null
    /**
     * Last value given to updateState: 1 after building, 2 when prepared, 3 on play, 4 on pause, 5
     * on error and 6 on stop.
     */
    private var state: Int = 0
    private var currentPosition: Long = 0
    private var prepared = false
    private var firstFrameRendered = false
    /**
     * Buffer handed to the player for raw frames; it only grows, and frameBufferSize holds its
     * length.
     */
    private var frameBuffer: ByteArray? = null
    private var frameBufferSize = 0
    /**
     * Seeked to in onPrepared when greater than zero.
     */
    private var resumePosition: Long = 0

    /**
     * Any exception while building or setting up is printed and swallowed, and player keeps
     * whatever value it had reached.
     */
    fun start() {
        // Kwai player
        try {
            val playerBuilder = KSVodPlayerBuilder(AppContext.getAppContext())
            playerBuilder.d(true)
            playerBuilder.h(originPath)

            player = playerBuilder.a()
            updateState(1)

            firstFrameRendered = false
            prepared = false
            val playerHolder = player!!
            val kwaiMediaPlayer = playerHolder.O()
            kwaiMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC)
            kwaiMediaPlayer.setVideoRawDataListener(this)
            kwaiMediaPlayer.setOnAudioProcessPCMAvailableListener(object : KsMediaPlayer.OnAudioProcessPCMListener {
                override fun onAudioProcessPCMAvailable(
                    player: IMediaPlayer,
                    buffer: ByteBuffer?,
                    timestamp: Long,
                    channels: Int,
                    sampleRate: Int,
                    bitDepth: Int
                ) {
                    audioListener?.onAudioProcessPCMAvailable(
                        player,
                        buffer,
                        timestamp,
                        channels,
                        sampleRate,
                        bitDepth
                    )
                }
            })
            playerHolder.a0(true)
            playerHolder.j0(0f, 0f)
            playerHolder.d0(object : h_2 {
                override fun onPrepared() {
                    prepared = true
                    currentPosition = player?.N() ?: 0
                    updateState(2)
                    if (!firstFrameRendered) {
                        if (resumePosition > 0) {
                            player?.Y(resumePosition)
                        }
                        // Start so that the first frame gets decoded
                        playerHolder.k0()
                    }
                }
            })
            playerHolder.b0(object : f_2 {
                override fun a(what: Int, extra: Int) {
                    updateState(5)
                    // After an error, prepared stays false, so play, pause and seekTo do nothing,
                    // and stop only releases the player.
                    prepared = false
                }
            })
            playerHolder.U()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Calls k0 only when P() is false, and then reports state 3, which is the only state for which
     * isPlaying returns true.
     */
    fun play() {
        if (!prepared || player == null) {
            return
        }
        if (!player!!.P()) {
            player?.k0()
            updateState(3)
        }
    }

    /**
     * Reports state 4 on every call once prepared, but updateState sends nothing if the state was
     * already 4.
     */
    fun pause() {
        if (prepared) {
            player?.T()
            updateState(4)
        }
    }

    fun stop() {
        // Before preparation or after an error, stop leaves the state unchanged; the player is
        // released in any case.
        if (prepared) {
            updateState(6)
            prepared = false
        }
        player?.W(NoOpListener)
        player = null
    }

    fun seekTo(milliseconds: Long) {
        if (prepared) {
            player?.Y(milliseconds)
        }
    }

    /**
     * Reads M() and truncates it to Int, and returns 0 when there is no player.
     */
    fun getCurrentPosition(): Int {
        return (player?.M() ?: 0).toInt()
    }

    fun isPlaying(): Boolean {
        return state == 3
    }

    fun setListener(listener: VideoFrameListener?) {
        this.listener = listener
    }

    fun setSpeed(speed: Float) {
        player?.g0(speed)
    }

    object NoOpListener : j_2 {
        override fun a() {
        }
    }

    override fun onVideoRawDataAvailable(
        mp: IMediaPlayer,
        buf: ByteArray,
        size: Int,
        width: Int,
        height: Int,
        format: Int
    ) {
        listener?.onFrame(buf, width, height)
        frameBuffer = buf
        // Runs only once for each start, because start clears firstFrameRendered.
        if (!firstFrameRendered) {
            firstFrameRendered = true
            // Restore volume after first frame is loaded
            pause()
            player?.j0(1f, 1f)
        }
    }

    override fun onVideoRawDataSize(player: IMediaPlayer, videoWidth: Int, videoHeight: Int, width: Int, height: Int) {
        // For 1280x720 this is 1,382,400 bytes; a later 640x360 size needs 345,600, so the larger
        // buffer is kept and reused.
        val size = (height * width * 3) / 2
        if (frameBufferSize < size) {
            frameBuffer = ByteArray(size)
            frameBufferSize = size
        }
        player.addVideoRawBuffer(frameBuffer)
    }

    /**
     * Repeated states are dropped, so the listener hears only real changes.
     */
    private fun updateState(newState: Int) {
        if (state == newState) {
            return
        }
        state = newState
        listener?.onStateChanged(newState)
    }
}
