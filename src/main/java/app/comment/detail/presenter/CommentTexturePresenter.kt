package app.comment.detail.presenter

import app.common.ui.ScreenSizes
import g.m.d.player.VideoPlayer
import app.media.player.view.SurfacePresenter
import app.media.player.view.model.SlidePhoto

class CommentTexturePresenter : SurfacePresenter<CommentCallerContext>() {
  override val player: VideoPlayer?
    get() = this.callerContext?.player

  override fun onBindItem(slidePhoto: SlidePhoto, callerContext: CommentCallerContext) {
    super.bindModel(slidePhoto, callerContext)
    val width = slidePhoto.width
    val height = slidePhoto.height
    // A missing or zero size keeps the current height.
    if (height <= 0 || width <= 0) return
    // Height scales to full screen width: 720x1280 on a 1080-wide screen gives 1920.
    mTextureView.layoutParams.height = height * ScreenSizes.width / width
  }
}
