/*
 * Binds one article image in the picture detail list. It finds the image view on attach, then on
 * each bind fits the image to the item's inner width, loads the cover with 4dp rounded corners and
 * animations playing, and reports the item position once.
 */
package pic.detail.item

import android.graphics.drawable.ColorDrawable
import android.view.View
import app.image.ImageConfigProvider
import app.common.ui.DensityUtils
import app.common.ui.ResourceUtils
import app.common.ui.ScreenSizes
import app.detail.picadapter.PicDetailLoggerHolder
import app.detail.stats.RequestTimingListener
import app.feed.article.ArticleImage
import app.list.adapter.ItemPresenter
import app.list.adapter.ItemViewHolder
import com.facebook.drawee.generic.RoundingParams
import com.facebook.imagepipeline.common.Priority
import com.facebook.imagepipeline.request.ImageRequest
import com.dalrario.kwik.detail.R
import com.dalrario.kwik.image.KwaiImageView
import com.xyz.library.image.interfaces.IConfig
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.drawee.drawable.ScalingUtils

class ImagePresenter : ItemPresenter<Any>() {

    private lateinit var mArticleImageView: KwaiImageView

    override fun onViewAttached() {
        super.onViewAttached()
        mArticleImageView = getView<View>().findViewById<KwaiImageView>(R.id.pic_detail_img)!!
    }

    override fun onBind(model: Any, callerContext: ItemViewHolder.HolderContext) {
        super.onBind(model, callerContext)
        model as ArticleImage
        // calc image view size with aspect ratio
        val picHeight = model.height
        // The width is the screen width minus this item's start and end padding. A 1080 screen
        // with 32 and 32 padding gives 1016, and a 2032x1000 image then scales by 0.5 to a height
        // of 500.
        val picWidth = ScreenSizes.getWidth() - (getView<View>().paddingStart + getView<View>().paddingEnd)
        val picScale = picWidth.toFloat() / model.width
        val imgDetailHeight = (picHeight * picScale).toInt()

        val layoutParams = mArticleImageView.layoutParams
        layoutParams.height = imgDetailHeight
        mArticleImageView.layoutParams = layoutParams

        val roundingParams = RoundingParams.fromCornersRadius(DensityUtils.dpToPx(4f).toFloat())

        // The cast runs on every bind, so any context other than a PicDetailLoggerHolder fails
        // here even when nothing is logged.
        val holder = callerContext as PicDetailLoggerHolder
        val listener = RequestTimingListener(holder.logger)

        val config = ImageConfigProvider.create(mArticleImageView)
        config.setCacheChoice(ImageRequest.CacheChoice.DEFAULT)
        config.setCacheType(IConfig.CacheType.FULL_CACHE)
        // The resize options use the same width and height that the view was just given.
        config.setResizeOptions(ResizeOptions(picWidth, imgDetailHeight))
        config.setProgressiveRenderingEnabled(true)
        config.setPlaceholder(ColorDrawable(ResourceUtils.getColor(R.color.color_33222222)))
        config.setControllerListener(listener)
        config.setPriority(Priority.HIGH)
        config.setAutoPlayAnimations(true)
        config.setRoundingParams(roundingParams)
        config.setTapToRetryEnabled(true)
        config.setScaleType(ScalingUtils.ScaleType.FIT_CENTER)
        config.load(model.cover).submit()

        // Clearing enabled after the first report stops rebinds of the same model from logging its
        // position again.
        if (model.enabled) {
            holder.logger.setPosition(holder.position2 + 1)
            model.enabled = false
        }
    }

}
