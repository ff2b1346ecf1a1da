/*
 * Shows a resume icon over a comment and makes the whole item toggle play and pause on tap.
 */
package app.comment.detail.presenter

import app.config.DrawableBuilder
import g.m.d.player.VideoPlayer
import app.media.player.view.PausePresenter
import com.dalrario.kwik.comment.R
import com.dalrario.kwik.comment.model.QComment

class CommentResumePresenter : PausePresenter<QComment, CommentCallerContext>() {
  override fun onViewAttached() {
    super.onViewAttached()
    pauseView.setImageDrawable(DrawableBuilder.drawable(R.drawable.ic_detail_resume).build())
    rootView.setOnClickListener {
      // The player and model are read at tap time, so each tap acts on the latest bind.
      val player = callerContext?.player ?: return@setOnClickListener
      val comment = model ?: return@setOnClickListener
      // Non-video comments ignore taps.
      if (!comment.isVideo) return@setOnClickListener
      if (player.isPlaying) {
        player.pause()
      } else {
        player.start()
      }
    }
  }

  override fun getPlayer(): VideoPlayer? = callerContext?.player
}
