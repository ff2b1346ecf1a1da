/*
 * On every bind, sizes the sticker panel to the cover dimensions computed from the context's cover
 * generator and adds each of the model's stickers to it.
 */
package cover.presenter

import com.dalrario.kwik.publish.R
import com.dalrario.kwik.sticker.widget.StickerLayout
import app.cover.context.CoverContext
import app.cover.layout.CoverLayoutInfo
import app.cover.util.CoverSizeCalculator

class CoverStickerPresenter : CoverBasePresenter() {
    private val stickerLayout by lazyViewById<StickerLayout>(R.id.preview_panel)

    override fun onModelBound(model: CoverLayoutInfo, callerContext: CoverContext) {
        super.onModelBound(model, callerContext)
        val coverSize = CoverSizeCalculator.computeCoverSize(callerContext.coverGenerator)
        val layoutParams = stickerLayout.layoutParams
        layoutParams.width = coverSize.width
        layoutParams.height = coverSize.height
        model.items?.forEach {
            stickerLayout.addSticker(it)
        }
        // Needed because width and height were changed on the existing params object, which the
        // view doesn't pick up by itself.
        stickerLayout.requestLayout()
    }

}
