/*
 * Shows mosaic stickers as a sized view that never yields an image: renderToFile clears the file
 * path, and export reports arrival at once with an empty path and false.
 */
package app.sticker.export

import android.view.View
import app.util2.ViewUtils
import com.dalrario.kwik.sticker.R
import com.dalrario.kwik.sticker.widget.StickerLayout
import sticker.model.Sticker

class MosaicSticker : BaseSticker() {
    override fun createView(
            stickerLayout: StickerLayout, sticker: Sticker<*>): View {
        val view = ViewUtils.inflate<View>(stickerLayout, R.layout.mosaic_sticker_layout)
        bindView(view, sticker)
        return view
    }

    override fun renderToFile(sticker: Sticker<*>) {
        sticker.file = ""
    }

    override fun bindView(view: View, sticker: Sticker<*>) {
        // A zero width or height keeps the inflated layout's own value for that side.
        val params = view.layoutParams
        if (sticker.width != 0) {
            params.width = sticker.width
        }
        if (sticker.height != 0) {
            params.height = sticker.height
        }
    }

    override fun export(view: View, sticker: Sticker<*>, exportResult: StickerLayout.ExportProgress): Pair<String, Boolean> {
        exportResult.arrive()
        return Pair("", false)
    }
}
