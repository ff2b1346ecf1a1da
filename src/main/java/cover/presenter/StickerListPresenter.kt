/*
 * Fills the horizontal sticker strip with sixteen preset text sticker styles in a fixed order. The
 * adapter is handed the context's listeners and, when the model already holds a text sticker, that
 * sticker's style id, before its items are set. All of this setup runs only while modelBound is
 * false.
 */
package cover.presenter

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalrario.kwik.publish.R
import com.dalrario.kwik.sticker.model.Text
import g.m.d.publish.cover.photo.CoverTextStickerAdapter
import app.cover.context.CoverContext
import app.cover.layout.CoverLayoutInfo
import sticker.model.Sticker
import app.sticker.editor.filter.StickerPresets

class StickerListPresenter : CoverBasePresenter() {
    private val stickerRecyclerView by lazyViewById<RecyclerView>(R.id.sticker_recycler_view)

    override fun onModelBound(model: CoverLayoutInfo, callerContext: CoverContext) {
        super.onModelBound(model, callerContext)
        if (!modelBound) {
            // Horizontal and not reversed, so presets scroll sideways in list order.
            stickerRecyclerView.layoutManager = LinearLayoutManager(callerContext.activity, LinearLayoutManager.HORIZONTAL, false)
            stickerRecyclerView.adapter = CoverTextStickerAdapter().apply {
                // Both setState calls come before setItems, so the listeners and any existing
                // style id are set before the items arrive.
                setState(1, callerContext.listeners)
                // Only the first type 2 sticker counts, and its style id may be null.
                val sticker = model.items?.firstOrNull { it.type == 2 }
                if (sticker != null) {
                    val text = sticker.element as Text
                    setState(0, text.styleId)
                }
                // The listed order is the on-screen order: surround backgrounds first, then
                // nine-patch, rect, advanced-text and special presets.
                setItems(listOf(
                        StickerPresets.stickers["#surround_bg_05"],
                        StickerPresets.stickers["#surround_bg_02"],
                        StickerPresets.stickers["#surround_bg_01"],
                        StickerPresets.stickers["#surround_bg_06"],
                        StickerPresets.stickers["#ninepatch_08"],
                        StickerPresets.stickers["#ninepatch_09"],
                        StickerPresets.stickers["#ninepatch_01"],
                        StickerPresets.stickers["#ninepatch_00"],
                        StickerPresets.stickers["#ninepatch_02"],
                        StickerPresets.stickers["#ninepatch_03"],
                        StickerPresets.stickers["#rect_00"],
                        StickerPresets.stickers["#rect_01"],
                        StickerPresets.stickers["#advtext_07"],
                        StickerPresets.stickers["#advtext_06"],
                        StickerPresets.stickers["#advtext_09"],
                        StickerPresets.stickers["#special_00"]
                ))
            }
        }
    }
}
