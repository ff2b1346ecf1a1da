/*
 * Starts and releases playback as the user pages through the list. On the first bind it adds a
 * page listener that compares the holder's position2 with the pages left and entered. The holder
 * on the page left releases the player, and the holder on the page entered sets a new source.
 */
package app.comment.detail.presenter

import app.media.cache.CacheKeys
import g.m.d.player.MediaRequest
import app.core.presenter.Presenter2
import com.dalrario.kwik.comment.model.QComment
import com.dalrario.kwik.detail.widget.PageRecyclerView

class CommentPlayPresenter : Presenter2<QComment, CommentCallerContext>() {
  private var pageChangeListenerAdded = false

  override fun onBind(model: QComment, callerContext: CommentCallerContext) {
    super.onBind(model, callerContext)
    // The listener is added once per presenter and reads the current bind state when pages change.
    if (pageChangeListenerAdded) return
    pageChangeListenerAdded = true
    callerContext.pageRecyclerView.addOnPageChangeListener(object : PageRecyclerView.OnPageChangeListener {
      override fun onPageChanged(
        view: PageRecyclerView?, current: Int,
        previous: Int
      ) {
        if (previous != current) {
          // With no caller context the page change is ignored.
          val position: Int = this@CommentPlayPresenter.callerContext?.position2 ?: return
          if (position == -1) { // no position
            return
          }
          if (position == previous) {
            releasePlayer()
          }
          if (position == current) {
            prepareSource()
          }
        }
      }
    })
  }

  private fun prepareSource() {
    val comment = model ?: return
    // Non-video comments never get a source, and only the first adaptation set of the video is
    // used.
    if (!comment.isVideo) return
    val builder = MediaRequest.Builder(comment.id, null)
      .setCacheKey(CacheKeys.getCacheKey(comment.id))
    val source = builder
      .setAdaptationSet(comment.comment.video?.adaptationSet?.first())
    callerContext?.player?.setSource(source.build())
  }

  private fun releasePlayer() {
    callerContext?.player?.release()
  }
}
