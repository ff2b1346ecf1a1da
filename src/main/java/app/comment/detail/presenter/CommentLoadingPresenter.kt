/*
 * Drives a line loading animation from the player's buffering state and reports each change as a
 * BufferingEvent on the caller context's event bus.
 */
package app.comment.detail.presenter

import android.view.View
import g.m.d.player.VideoPlayer
import app.media.player.view.BufferingPresenter
import app.media.player.view.event.BufferingEvent
import com.dalrario.kwik.comment.model.QComment
import com.dalrario.widget.LineLoadingView

class CommentLoadingPresenter : BufferingPresenter<QComment, CommentCallerContext>() {
  private lateinit var mLoadingView: LineLoadingView

  override fun getPlayer(): VideoPlayer? = callerContext?.player

  override fun onViewAttached() {
    super.onViewAttached()
    // The buffer view must be a LineLoadingView, or this cast fails; hideBuffer, showBuffer and
    // onBind all rely on this field being set here first.
    mLoadingView = bufferView as LineLoadingView
  }

  override fun hideBuffer() {
    mLoadingView.stop()
    super.hideBuffer()
    callerContext?.eventBus?.post(BufferingEvent(false))
  }

  override fun showBuffer() {
    mLoadingView.start()
    super.showBuffer()
    callerContext?.eventBus?.post(BufferingEvent(true))
  }

  override fun onBind(model: QComment, callerContext: CommentCallerContext) {
    super.onBind(model, callerContext)
    mLoadingView.visibility = View.GONE
  }
}
