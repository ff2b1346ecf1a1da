/*
 * Wraps one VodPlayer for a single file and loops playback over a range. load creates the player
 * and a ProgressTimer whose callback polls the position, and playback jumps back to the range
 * start when it reaches the range end or the file completes. A start requested before the file is
 * prepared is remembered and carried out from the prepared callback.
 */
package app.comment.animation

import app.log.StackTraceLogger
import g.m.d.player.VodPlayer
import app.main.util.ProgressTimer
import g.o.q.i.h_2 as OnPreparedListener
import com.kwai.video.player.IMediaPlayer

/**
 * Plays one media file, loops it within a position range and notifies listeners of its progress.
 */
class PlaybackController {

  interface PlaybackStartListener {
    fun onStart(playbackController: PlaybackController)
  }

  interface PlaybackCompletionListener {
    fun onComplete(playbackController: PlaybackController)
  }

  interface PlaybackProgressListener {
    fun onProgress(playbackController: PlaybackController)
  }

  private var player: VodPlayer? = null
  private var progressTimer: ProgressTimer? = null

  private val startListeners = mutableListOf<PlaybackStartListener>()
  private val completionListeners = mutableListOf<PlaybackCompletionListener>()
  private val progressListeners = mutableListOf<PlaybackProgressListener>()

  private var currentPath: String? = null

  /**
   * Written from the prepared callback as well as by callers; together with startRequested it
   * defers startPlayback until the file is ready.
   */
  @Volatile
  private var prepared = false

  @Volatile
  private var startRequested = false

  /**
   * End of the loop range; release does not reset it, so a newly loaded file keeps the previous
   * end until setRange is called.
   */
  @Volatile
  private var endPosition = 60000L

  @Volatile
  private var position = 0L

  private var lastPosition = 0L
  private var speed = 1f

  fun addProgressListener(listener: PlaybackProgressListener) {
    progressListeners.add(listener)
  }

  /**
   * Acts only when the position has moved since the last call: at or past endPosition it seeks
   * back to the range start, otherwise it notifies listeners; errors such as a missing player are
   * logged, not thrown.
   */
  fun dispatchProgress() {
    try {
      if (lastPosition != player!!.currentPosition) {
        lastPosition = player!!.currentPosition
        if (lastPosition >= endPosition) {
          seekTo(position)
        } else {
          progressListeners.forEach { it.onProgress(this) }
        }
      }
    } catch (ex: Exception) {
      StackTraceLogger.logStackTrace(ex)
    }
  }

  fun getCurrentPosition() = player?.currentPosition ?: 0L

  fun getPosition() = position

  fun load(playPath: String) {
    // An empty path or the path already loaded is ignored, so repeated calls do not rebuild the
    // player.
    if (!playPath.isEmpty() && currentPath != playPath) {
      try {
        release()
        prepared = false
        currentPath = playPath
        player = VodPlayer()
        player!!.setOnCompletionListener(IMediaPlayer.OnCompletionListener {
          seekTo(position)
        })
        player!!.play(playPath, object : OnPreparedListener {
          override fun onPrepared() {
            prepared = true
            if (startRequested) {
              startRequested = false
              startPlayback()
            }
          }
        }, null)
        progressTimer = ProgressTimer(100, Runnable {
          if (player != null) {
            dispatchProgress()
          }
        })
        // Reapplies the last requested speed to the new player.
        setSpeed(speed)
      } catch (th: Throwable) {
        StackTraceLogger.logStackTrace(th)
      }
    }
  }

  fun pause() {
    startRequested = false
    progressTimer?.stop()
    player?.let {
      if (it.isPlaying) {
        it.pause()
      }

      // Completion listeners are notified whenever a player exists, even if it was not playing.
      completionListeners.forEach { listener -> listener.onComplete(this) }
    }
  }

  fun release() {
    player?.release()
    player = null
    progressTimer?.stop()
    progressTimer = null
    startRequested = false
    prepared = false
    currentPath = null
    lastPosition = 0L
    position = 0L
  }

  fun removeProgressListener(listener: PlaybackProgressListener) {
    progressListeners.remove(listener)
  }

  fun seekTo(position: Long) {
    player?.let {
      it.seekTo(position)
      dispatchProgress()
    }
  }

  fun setRange(startPosition: Long, duration: Int) {
    position = startPosition
    // For example, setRange(2000, 5000) loops between 2000 and 7000.
    endPosition = position + duration
    seekTo(startPosition)
  }

  fun setSpeed(speed: Float) {
    this.speed = speed
    // The player gets the inverse: speed 2 plays at rate 0.5.
    player?.setSpeed(1f / speed)
  }

  fun setVolume(volume: Float) {
    player?.setVolume(volume, volume)
  }

  fun startPlayback() {
    if (!prepared) {
      startRequested = true
    } else {
      player?.let {
        it.resume()
        startListeners.forEach { listener -> listener.onStart(this) }
      }
      progressTimer?.start()
    }
  }
}
