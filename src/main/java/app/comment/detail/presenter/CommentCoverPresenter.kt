/*
 * Loads a comment's cover image through Fresco, reusing the view's previous controller. Picture
 * comments show the thumbnail as a low-resolution placeholder until the full picture arrives,
 * while other comments show only the thumbnail. Both requests are resized to fit the screen width.
 */
package app.comment.detail.presenter

import android.net.Uri
import app.comment.util.isPictureType
import app.comment.util.pictureUrl
import app.comment.util.thumbnailUrl
import app.media.player.view.CoverPresenter
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.dalrario.kwik.comment.model.QComment
import app.common.ui.ScreenSizes
import app.imagestats.PhotoImageRequest
import g.m.d.player.VideoPlayer
import com.facebook.imagepipeline.common.ResizeOptions

class CommentCoverPresenter : CoverPresenter<QComment, CommentCallerContext>() {
  override fun getPlayer(): VideoPlayer? = callerContext?.player

  override fun onBind(qComment: QComment, callerContext: CommentCallerContext) {
    super.onBind(qComment, callerContext)
    val builder = Fresco.newDraweeControllerBuilder()
      .setOldController(coverView.controller)
    if (qComment.comment.isPictureType) {
      builder.setLowResImageRequest(buildThumbRequest(qComment))
      builder.imageRequest = buildPhotoRequest(qComment)
    } else {
      builder.imageRequest = buildThumbRequest(qComment)
    }
    val oControllerBuilder = builder.build()
    coverView.controller = oControllerBuilder
  }

  private fun buildPhotoRequest(comment: QComment): ImageRequest {
    // The prefixes keep the photo and thumbnail ids of one comment distinct.
    val photoId = "comment_photo_${comment.id}"
    // Caps the decode width at the screen width and keeps the aspect ratio with integer math: a
    // 2160x1440 picture on a 1080-wide screen decodes at 1080x720, while a narrower picture keeps
    // its own size.
    val width = Math.min(ScreenSizes.getWidth(), comment.width)
    val height = comment.height * width / comment.width
    val newImageRequestBuilder =
      ImageRequestBuilder.newBuilderWithSource(Uri.parse(comment.comment.pictureUrl))
    newImageRequestBuilder.resizeOptions = ResizeOptions(width, height)
    return PhotoImageRequest(newImageRequestBuilder, photoId)
  }

  private fun buildThumbRequest(comment: QComment): ImageRequest {
    val photoId = "comment_thumb_${comment.id}"
    val width = Math.min(ScreenSizes.getWidth(), comment.width)
    // Same sizing as the photo request, so placeholder and full image decode at matching
    // dimensions.
    val height = comment.height * width / comment.width
    val newImageRequestBuilder =
      ImageRequestBuilder.newBuilderWithSource(Uri.parse(comment.comment.thumbnailUrl))
    newImageRequestBuilder.resizeOptions = ResizeOptions(width, height)
    return PhotoImageRequest(newImageRequestBuilder, photoId)
  }
}
