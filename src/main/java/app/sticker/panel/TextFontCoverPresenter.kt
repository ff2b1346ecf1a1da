/*
 * Shows a font's preview image through Fresco for downloadable fonts and hides it for system
 * fonts. Each bind builds a new controller from the cover URI and passes in the previous
 * controller. When the final image arrives, the view is resized to one third of the image's pixel
 * size, taken as dp.
 */
package app.sticker.panel

import android.graphics.drawable.Animatable
import android.net.Uri
import android.view.View
import app.common.ui.DensityUtils
import app.list.adapter.ItemPresenter
import app.list.adapter.ItemViewHolder
import app.text.typeface.FontUris
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.image.ImageInfo
import com.dalrario.kwik.sticker.R
import com.dalrario.kwik.sticker.text.model.TextFont

class TextFontCoverPresenter : ItemPresenter<TextFont>() {

    private lateinit var coverView: SimpleDraweeView

    override fun onViewAttached() {
        super.onViewAttached()
        coverView = findChildView(R.id.cover) as SimpleDraweeView
    }

    override fun onBind(textFont: TextFont, callerContext: ItemViewHolder.HolderContext) {
        super.onBind(textFont, callerContext)
        val uri = textFont.mUri
        // System fonts have no cover, so the view is hidden and no image request is made.
        if (FontUris.isSystemFont(uri)) {
            coverView.visibility = View.GONE
            return
        }

        coverView.visibility = View.VISIBLE
        val builder = Fresco.newDraweeControllerBuilder()
                .setUri(Uri.parse(textFont.mCover))
        // Passing the old controller lets Fresco reuse it when this view is bound to another font.
        builder.setOldController(coverView.controller)
        val controllerBuilder = builder as PipelineDraweeControllerBuilder
        controllerBuilder.setControllerListener(object : BaseControllerListener<ImageInfo>() {
            override fun onFinalImageSet(id: String, imageInfo: ImageInfo?,
                                         animatable: Animatable?) {
                // Without image info the view keeps its current size.
                if (imageInfo == null) {
                    return
                }
                val params = coverView.layoutParams
                // A 300 by 90 image gives 100 dp by 30 dp, which is then converted to pixels.
                val width = DensityUtils.dpToPx(imageInfo.getWidth().toFloat() / 3)
                val height = DensityUtils.dpToPx(imageInfo.getHeight().toFloat() / 3)
                // Layout is requested only when the size really changes.
                if (width != params.width || height != params.height) {
                    params.width = width
                    params.height = height
                    coverView.requestLayout()
                }
            }
        })

        coverView.controller = controllerBuilder.build()
    }

}
