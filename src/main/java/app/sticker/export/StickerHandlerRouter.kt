/*
 * Sends each sticker-handler call for a Text sticker on to a delegate chosen by handlerFor. A
 * given sticker therefore reaches the same cached instance for creating, binding, updating,
 * validating, rendering and exporting. Every method casts sticker.element to Text first, so a
 * non-Text element throws a ClassCastException. isHidden is the one method with logic of its own,
 * and it checks the subtitle-effect rules before falling back to the base class.
 */
package app.sticker.export

import android.graphics.Bitmap
import android.view.View
import app.sticker.editor.filter.SubtitleEffectUtils
import sticker.model.Sticker
import com.dalrario.kwik.sticker.model.Text
import com.dalrario.kwik.sticker.widget.StickerLayout

class StickerHandlerRouter : BaseSticker() {

    /**
     * Filled lazily by handlerFor, which only uses the keys "#special_00" and the empty string.
     */
    val handlers = mutableMapOf<String, StickerLayout.StickerViewHandler>()

    override fun createView(stickerLayout: StickerLayout, sticker: Sticker<*>): View? {
        val text = sticker.element as Text
        return handlerFor(text).createView(stickerLayout, sticker)
    }

    override fun export(
        view: View,
        sticker: Sticker<*>,
        exportResult: StickerLayout.ExportProgress,
    ): Pair<String?, Boolean?>? {
        val text = sticker.element as Text
        return handlerFor(text).export(view, sticker, exportResult)
    }

    override fun bindView(view: View, sticker: Sticker<*>) {
        val text = sticker.element as Text
        handlerFor(text).bindView(view, sticker)
    }

    override fun validate(sticker: Sticker<*>) {
        val text = sticker.element as Text
        handlerFor(text).validate(sticker)
    }

    override fun renderBitmap(sticker: Sticker<*>): Pair<Bitmap, Boolean>? {
        val text = sticker.element as Text
        return handlerFor(text).renderBitmap(sticker)
    }

    override fun updateView(stickerLayout: StickerLayout, view: View, sticker: Sticker<*>) {
        val text = sticker.element as Text
        handlerFor(text).updateView(stickerLayout, view, sticker)
    }

    override fun isHidden(stickerLayout: StickerLayout, view: View, sticker: Sticker<*>): Boolean {
        // A sticker with an effect is hidden while duration editing is in state 2. Outside
        // duration editing it is hidden unless it is the view being dragged. All other cases defer
        // to the base class.
        if (SubtitleEffectUtils.hasEffect(sticker)) {
            if (stickerLayout.isEditDuration) {
                if (stickerLayout.getEditDurationState() == 2) {
                    return true
                }
            } else if (stickerLayout.draggingView != view) {
                return true
            }
        }
        return super.isHidden(stickerLayout, view, sticker)
    }

    // One cached handler per style: the special style gets its own, every other style shares the plain one.
    fun handlerFor(text: Text): StickerLayout.StickerViewHandler {
        // A null styleId counts as the empty string and so gets the plain handler.
        val styleId = text.styleId ?: ""
        return if (styleId == "#special_00") {
            handlers.getOrPut(styleId) { CircleTextSticker() }
        } else {
            // All other styles share the "" key, so styles "a" and "b" use one
            // PlainTextStickerHandler instance. That instance still reads styleId per sticker in
            // bindView.
            handlers.getOrPut("") { PlainTextStickerHandler() }
        }
    }
}
