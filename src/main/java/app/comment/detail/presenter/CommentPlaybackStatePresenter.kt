/*
 * Retries playback when the network comes back. A player listener marks a retry as needed when the
 * video size changes and clears the mark when a new source starts. Wi-Fi or mobile connection
 * events on the default bus then call prepareAsync if the mark is set or the buffer percent equals
 * 6.
 */
package app.comment.detail.presenter

import g.m.d.player.EmptyPlayerListener
import g.m.d.player.MediaRequest
import app.core.presenter.Presenter2
import app.util2.NetworkChangeMonitor
import com.dalrario.kwik.comment.model.QComment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CommentPlaybackStatePresenter : Presenter2<QComment, CommentCallerContext>() {
  private var needsRetry: Boolean = false

  /** The player this presenter's listener is already attached to. */
  private var listenedPlayer: Any? = null

  override fun onDestroy() {
    super.onDestroy()
    EventBus.getDefault().unregister(this)
  }

  override fun onBind(qComment: QComment, callerContext: CommentCallerContext) {
    super.onBind(qComment, callerContext)
    // Network events come on the default bus, not the context's bus; unregistered in
    // onDestroy. A holder binds again when its list changes, so it registers only once.
    if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    val player = callerContext.player
    // Comparing by identity keeps one listener per player across rebinds, while a new player in
    // the context gets its own listener.
    if (player == null || player === listenedPlayer) return
    listenedPlayer = player
    player.addPlayerListener(object : EmptyPlayerListener() {
      override fun onSizeChanged(width: Int, height: Int) {
        super.onSizeChanged(width, height)
        needsRetry = true
      }

      override fun onNextSource(dataSource: MediaRequest) {
        super.onNextSource(dataSource)
        needsRetry = false
      }
    })
  }

  private fun resumeIfReady() {
    val player = callerContext?.player ?: return
    // Without a caller context or player this does nothing.
    if (player.bufferPercent == 6 || needsRetry) player.prepareAsync()
  }

  @Suppress("UNUSED_PARAMETER")
  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onEvent(event: NetworkChangeMonitor.WifiConnectedEvent?) {
    resumeIfReady()
  }

  @Suppress("UNUSED_PARAMETER")
  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onEvent(event: NetworkChangeMonitor.MobileConnectedEvent?) {
    resumeIfReady()
  }
}
