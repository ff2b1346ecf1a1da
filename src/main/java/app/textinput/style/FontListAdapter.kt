/*
 * Lists the fonts returned by TextEffectConfigManager, loaded once when the adapter is
 * constructed. Each row inflates the font item layout and combines four child presenters: three
 * are keyed by the appearance, cover and loading view ids, and the background presenter is under
 * key 0.
 */
package app.textinput.style

import android.view.View
import android.view.ViewGroup
import app.list.adapter.BaseItemAdapter
import app.list.adapter.ItemPresenter
import app.sticker.panel.TextFontBackgroundPresenter
import app.sticker.panel.TextFontCoverPresenter
import app.sticker.panel.TextFontLoadingPresenter
import app.sticker.panel.TextFontNamePresenter
import app.util2.ViewUtils
import com.dalrario.kwik.sticker.R
import com.dalrario.kwik.sticker.TextEffectConfigManager
import com.dalrario.kwik.sticker.text.model.TextFont

class FontListAdapter : BaseItemAdapter<TextFont>() {

    init {
        // Items are assigned only here, so later changes to the font list reach the UI only
        // through a new adapter.
        items = TextEffectConfigManager.loadFontList()
    }

    override fun createPresenter(viewType: Int): ItemPresenter<TextFont> {
        return ItemPresenter<TextFont>().apply {
            addChild(R.id.appearance, TextFontNamePresenter())
            addChild(R.id.cover, TextFontCoverPresenter())
            addChild(R.id.loading, TextFontLoadingPresenter())
            addChild(0, TextFontBackgroundPresenter())
        }
    }

    override fun createView(parent: ViewGroup, viewType: Int): View {
        return ViewUtils.inflate(parent, R.layout.video_edit_text_input_font_item)
    }
}
