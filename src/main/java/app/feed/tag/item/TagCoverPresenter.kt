/*
 * Shows the cover image of a tag feed card, opens the collection action on tap and logs show and
 * click events. bindItem resets the view, sets its aspect ratio, then either draws a color
 * fallback or loads the first thumbnail URL through Fresco. The controller listener sets
 * coverLoaded and logs a show on success. On failure it falls back to the color cover and posts a
 * FeedWrapper, so the sibling presenters of the same feed restyle. fillLogParams reads
 * coverLoaded, so each log payload reflects the latest load result.
 */
package app.feed.tag.item

import android.graphics.drawable.Animatable
import android.net.Uri
import app.action.launch.ActionLauncher
import app.common.ui.DensityUtils
import app.config.DrawableBuilder
import app.homepage.feed.FeedWrapper
import app.list.adapter.ItemPresenter
import app.list.adapter.ItemViewHolder.HolderContext
import app.realtimelog.cache.JsonParams
import app.util2.ColorUtils
import app.util2.TouchFeedback
import app.util2.view.ViewClickHelper
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.imagepipeline.image.ImageInfo
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.dalrario.kwik.homepage.R
import com.dalrario.kwik.homepage.feed.logger.HomePageLogger
import com.dalrario.kwik.image.KwaiImageView
import com.dalrario.kwik.model.Feed
import com.dalrario.kwik.model.feed.Thumbnail
import com.dalrario.kwik.mvps.bindView
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus

class TagCoverPresenter : ItemPresenter<Feed>() {

    private val mCoverView by bindView<KwaiImageView>(R.id.iv_hashtag_bg)
    /**
     * Reset to false on each bind; it becomes true only when Fresco reports the final image set
     * for the current request.
     */
    private var coverLoaded = false

    companion object {
        /**
         * Computed once, on first use of the companion, and shared by all instances.
         */
        private val cornerRadius = DensityUtils.dpToPx(4f).toFloat()
    }

    /**
     * The background type is "PICTURE" only for a feed without a cover thumbnail whose image
     * loaded; in that case the logged color is 0. For example, hasCoverThumbnail true with a
     * loaded image still logs "COLOR" and the thumbnail color. Color and URL keys are added only
     * when the collection has a thumbnail, and the URL only when urls is non-empty.
     */
    private fun fillLogParams(params: JsonParams.Builder, feed: Feed): JsonParams.Builder {
        params.put(
            "operation_site_background_type",
            if (!feed.hasCoverThumbnail() && coverLoaded) "PICTURE" else "COLOR"
        )
        feed.collection?.thumbnail?.let { thumbnail ->
            params.put(
                "operation_site_background_color",
                if (!feed.hasCoverThumbnail() && coverLoaded) 0
                else feed.collection!!.thumbnail!!.color
            )
            if (!thumbnail.urls.isNullOrEmpty()) {
                params.put(
                    "operation_site_background_picture_url",
                    feed.collection!!.thumbnail!!.urls[0]
                )
            }
        }
        return params
    }

    private fun getAspectRatio(thumbnail: Thumbnail): Float {
        val width = thumbnail.width
        val height = thumbnail.height
        // Returns height / width, or 0 when either side is 0, which also avoids a division by
        // zero; 1080 wide by 1920 high gives about 1.7778.
        return if (width == 0 || height == 0) {
            0f
        } else {
            height.toFloat() / width.toFloat()
        }
    }

    private fun reportClick(feed: Feed) {
        feed.collection?.action?.let {
            ActionLauncher.launch(it)
        }
        // position comes from ItemPresenter, so the click is logged with the item's current list
        // position.
        val params = HomePageLogger.buildPhotoParams(feed, position, false)
        fillLogParams(params, feed)

        HomePageLogger.logPhotoClick(params.build())
    }

    private fun reportShow(feed: Feed) {
        val params = HomePageLogger.buildBigPhotoParams(feed)
        fillLogParams(params, feed)
        HomePageLogger.logPhotoShow(params.build())
    }

    override fun bindItem(model: Feed, callerContext: HolderContext) {
        super.bindItem(model, callerContext)
        ViewClickHelper.bindClick(mCoverView, Consumer<Any> { reportClick(model) })
        TouchFeedback.applyAlphaOnTouch(mCoverView, 0.4f)
        // The view starts at 0.5625 with no drawable, so an image from an earlier bind is not left
        // showing while the new one loads.
        var aspectRatio = 0.5625f
        coverLoaded = false
        mCoverView.setAspectRatio(aspectRatio)
        mCoverView.setImageDrawable(null)
        // When the collection or its thumbnail is null, the view stays empty at 0.5625 and no show
        // is logged.
        model.collection?.thumbnail?.let { thumbnail ->
            if (model.hasCoverThumbnail()) {
                // The ratio is clamped and then inverted: 1080x1920 gives 1.7778 and a ratio of
                // 0.5625, while 1920x1080 gives 0.5625, is raised to 1.3333, and ends at 0.75, as
                // does a thumbnail with a zero side.
                val originalAspectRatio = getAspectRatio(thumbnail)
                // Keep the cover between 4:3 and 16:9.
                aspectRatio = 1f / Math.max(Math.min(originalAspectRatio, 1.7777778f), 1.3333334f)
            }
            mCoverView.setAspectRatio(aspectRatio)

            // Without a URL, the color fallback also logs the show event.
            if (thumbnail.urls.isNullOrEmpty()) {
                showColorCover()
                coverLoaded = false
            } else {
                val request =
                    ImageRequestBuilder.newBuilderWithSource(Uri.parse(thumbnail.urls[0]))
                val controller = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(request.build())
                    .apply {
                        controllerListener = object : BaseControllerListener<ImageInfo>() {
                            override fun onFinalImageSet(
                                id: String?,
                                imageInfo: ImageInfo?,
                                animatable: Animatable?
                            ) {
                                // The listener holds the model of this bind, so the show is logged
                                // for that feed.
                                coverLoaded = true
                                reportShow(model)
                            }

                            override fun onFailure(id: String?, throwable: Throwable?) {
                                coverLoaded = false
                                showColorCover()
                                // Tells the sibling container, icon and info presenters of this
                                // feed to switch their style.
                                EventBus.getDefault().post(FeedWrapper(model))
                            }
                        }
                    }
                    .build()

                // Assigning the controller starts the request for the first URL.
                mCoverView.controller = controller
            }
        }
    }

    // Falls back to a rounded background in the thumbnail's color.
    private fun showColorCover() {
        // Logs a show even when the thumbnail is null and nothing was drawn, as long as a model is
        // bound.
        model?.let { feed ->
            feed.collection?.thumbnail?.let {
                // The thumbnail color is stored without a leading "#", so one is prepended before
                // parsing.
                mCoverView.setImageDrawable(
                    DrawableBuilder.roundedRect(
                        ColorUtils.parseColor("#" + it.color),
                        cornerRadius
                    ).build()
                )
            }
            reportShow(feed)
        }
    }
}
