/*
 * Binds the head image item of the picture detail list. The view is found once on attach. Each
 * bind sizes it to full screen width at the image's aspect ratio, loads the cover through the
 * image config, and reports the item position once.
 */
package pic.detail.item

import android.graphics.drawable.ColorDrawable
import android.view.View
import app.image.ImageConfigProvider
import app.common.ui.ResourceUtils
import app.common.ui.ScreenSizes
import app.detail.picadapter.PicDetailLoggerHolder
import app.detail.stats.RequestTimingListener
import app.feed.article.ArticleHeadImg
import app.list.adapter.ItemPresenter
import app.list.adapter.ItemViewHolder
import com.facebook.imagepipeline.common.Priority
import com.facebook.imagepipeline.request.ImageRequest
import com.dalrario.kwik.detail.R
import com.dalrario.kwik.image.KwaiImageView
import com.xyz.library.image.interfaces.IConfig
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.drawee.drawable.ScalingUtils

class AvatarPresenter : ItemPresenter<Any>() {

    private lateinit var mHeadImageView: KwaiImageView

    override fun onViewAttached() {
        super.onViewAttached()
        mHeadImageView = getView<View>().findViewById<KwaiImageView>(R.id.pic_detail_avatar_img)!!
    }

    override fun onBind(model: Any, callerContext: ItemViewHolder.HolderContext) {
        super.onBind(model, callerContext)
        model as ArticleHeadImg
        // The scale maps the image width onto the screen width. A 540x300 image on a 1080-wide
        // screen gives picScale 2.0 and a height of 600.
        val picScale = ScreenSizes.getWidth() / (model.image.width * 1.0f)
        val imgDetailHeight = (model.image.height * picScale).toInt()
        val screenWidth = ScreenSizes.getWidth()

        // The height is written back through layoutParams, so the view holds its final size while
        // the cover loads.
        val layoutParams = mHeadImageView.layoutParams
        layoutParams.height = imgDetailHeight
        mHeadImageView.layoutParams = layoutParams

        // The cast runs on every bind, not only when logging, so the context must always be a
        // PicDetailLoggerHolder.
        val holder = callerContext as PicDetailLoggerHolder
        val listener = RequestTimingListener(holder.logger)

        val config = ImageConfigProvider.create(mHeadImageView)
        config.setCacheChoice(ImageRequest.CacheChoice.DEFAULT)
        config.setCacheType(IConfig.CacheType.FULL_CACHE)
        config.setResizeOptions(ResizeOptions(screenWidth, imgDetailHeight))
        config.setProgressiveRenderingEnabled(true)
        config.setPlaceholder(ColorDrawable(ResourceUtils.getColor(R.color.color_33222222)))
        config.setPriority(Priority.HIGH)
        config.setControllerListener(listener)
        config.setAutoPlayAnimations(false)
        config.setTapToRetryEnabled(true)
        config.setScaleType(ScalingUtils.ScaleType.FIT_CENTER)
        config.load(model.image.cover).submit()

        // enabled is cleared after the first report, so rebinding the same model does not log
        // holder.position2 + 1 again.
        if (model.enabled) {
            holder.logger.setPosition(holder.position2 + 1)
            model.enabled = false
        }
    }

}
