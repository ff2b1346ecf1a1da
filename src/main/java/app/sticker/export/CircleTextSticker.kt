/*
 * Fills a circle-text view from a Text element. The base class keeps or inflates the text_circle
 * child, and this class sets its text, color and typeface and gives the sticker to its layout
 * params.
 */
package app.sticker.export

import android.view.View
import app.text.typeface.FontUris
import com.dalrario.kwik.sticker.R
import com.dalrario.kwik.sticker.model.Text
import com.dalrario.kwik.sticker.widget.CircleEditText
import com.dalrario.kwik.sticker.widget.StickerLayout
import sticker.model.Sticker

class CircleTextSticker : BaseTextSticker() {
    override val viewId: Int
        get() = R.id.text_circle

    override val layoutId: Int
        get() = R.layout.text_sticker_layout_circle


    override fun bindView(view: View, sticker: Sticker<*>) {
        super.bindView(view, sticker)

        val textElement = sticker.element as Text
        // The non-null assertion relies on super.bindView leaving a child with viewId.
        val editText = view.findViewById<CircleEditText>(this.viewId)!!

        editText.background = null
        // The hint stands in when the string is null or empty.
        var text = if (textElement.string.isNullOrEmpty()) {
            textElement.hint
        } else {
            textElement.string
        }
        editText.setText(text)
        editText.setTextColor(textElement.color)
        editText.setTypeface(FontUris.loadTypeface(textElement.font), textElement.typefaceStyle)

        val layoutParams = editText.layoutParams
        if (layoutParams is StickerLayout.StickerLayoutParams) {
            val params = layoutParams as StickerLayout.StickerLayoutParams
            params.sticker = sticker
        }
    }
}
