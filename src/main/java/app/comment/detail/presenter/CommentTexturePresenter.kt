/*
 * Sets the video texture's height so the video keeps its aspect ratio at the screen width.
 */
package app.comment.detail.presenter

import app.common.ui.ScreenSizes
import g.m.d.player.VideoPlayer
import app.media.player.view.SurfacePresenter
import app.core.main.player.view.surface.SurfaceModel

class CommentTexturePresenter : SurfacePresenter<CommentCallerContext>() {
  override fun getPlayer(): VideoPlayer? = callerContext?.player

  override fun onBind(surfaceModel: SurfaceModel, callerContext: CommentCallerContext) {
    super.onBind(surfaceModel, callerContext)
    val width = surfaceModel.width
    val height = surfaceModel.height
    if (height <= 0 || width <= 0) return
    // A 1280x720 video on a 1080-wide screen gets 720*1080/1280, or 607 after integer division.
    textureView.layoutParams.height = height * ScreenSizes.getWidth() / width
  }
}
