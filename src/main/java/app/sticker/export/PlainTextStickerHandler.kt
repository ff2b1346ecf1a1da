/*
 * Renders a Text sticker into an AdvEditText and, for stickers with a subtitle effect, bakes the
 * layout's soft line wraps into a separate string. bindView copies the model's text, size, colour,
 * typeface and spacing onto the view, then looks up the sticker's styleId in StickerPresets. A
 * matching SubtitleConfig supplies the background, helper and padding; otherwise those are cleared
 * and the Text padding constants are used. updateView reads the EditText's current Layout, so it
 * needs the view to have been laid out after bindView.
 */
package app.sticker.export

import android.graphics.drawable.Drawable
import android.text.Layout
import android.view.Gravity
import android.view.View
import app.sticker.editor.filter.StickerPresets
import app.sticker.editor.filter.SubtitleEffectUtils
import app.text.typeface.FontUris
import app.util2.Provider
import com.dalrario.kwik.sticker.R
import sticker.model.Sticker
import sticker.model.SubtitleConfig
import com.dalrario.kwik.sticker.model.Text
import com.dalrario.kwik.sticker.widget.StickerLayout
import com.dalrario.widget.advtext.AdvEditText

class PlainTextStickerHandler : BaseTextSticker() {

    override fun bindView(view: View, sticker: Sticker<*>) {
        super.bindView(view, sticker)

        val text = sticker.element as Text
        val editText = view.findViewById<AdvEditText>(viewId)!!
        editText.background = null
        // An empty or null string shows the hint as real text rather than leaving the field blank.
        editText.setText(if (text.string.isNullOrEmpty()) text.hint else text.string)
        editText.setTextSize(text.size.toFloat())
        // Multi-line text keeps the model's alignment, while maxLines of 0 or 1 is pinned left and
        // centred vertically, matching isSingleLine below.
        editText.gravity = if (text.maxLines > 1) text.align else Gravity.LEFT or Gravity.CENTER_VERTICAL
        editText.maxLines = text.maxLines
        editText.isSingleLine = text.maxLines <= 1
        editText.setTextColor(text.color)
        editText.setTypeface(FontUris.loadTypeface(text.font), text.typefaceStyle)
        editText.setLineSpacing(text.lineSpacingExtra.toFloat(), 1f)

        // A styleId with no preset gives null and takes the plain branch; an entry that is not a
        // SubtitleConfig would throw on this cast.
        val subtitle = StickerPresets.stickers[text.styleId] as SubtitleConfig?
        if (subtitle == null) {
            editText.background = null
            editText.setAdvTextHelper(null)
            editText.setPadding(
                Text.paddingLarge,
                Text.paddingSmall,
                Text.paddingLarge,
                Text.paddingSmall
            )
        } else {
            val backgroundProvider: Provider<Drawable>? = subtitle.drawable
            // A config without a drawable or overlay provider leaves the background or helper
            // null, as in the plain branch.
            editText.background = backgroundProvider?.get()
            val helperProvider = subtitle.overlay
            editText.setAdvTextHelper(helperProvider?.get())
            editText.setPadding(
                subtitle.padding.left,
                subtitle.padding.top,
                subtitle.padding.right,
                subtitle.padding.bottom
            )
        }
        val params = editText.layoutParams
        // Only StickerLayoutParams carry the sticker back-reference; other params types are left
        // as they are.
        if (params is StickerLayout.StickerLayoutParams) {
            params.sticker = sticker
        }
    }

    // Stores the text with explicit line breaks wherever the layout wrapped it.
    override fun updateView(stickerLayout: StickerLayout, view: View, sticker: Sticker<*>) {
        // Without a subtitle effect, effectString keeps whatever value it had before.
        if (!SubtitleEffectUtils.hasEffect(sticker)) {
            return
        }
        val text = sticker.element as Text
        val oldString: CharSequence? = text.string
        val newString: String?
        val editText: AdvEditText = view.findViewById<AdvEditText>(viewId)!!
        val layout: Layout = editText.getLayout()
        val lineCount: Int = editText.getLineCount()
        if (lineCount > 1 && !oldString.isNullOrEmpty()) {
            val stringBuilder = StringBuilder(oldString)
            for (i in lineCount - 1 downTo 1) {
                val start = layout.getLineStart(i)
                // start is at least 1 for any line after the first. Example: "hello world" wrapped
                // at offset 6 has oldString[5] == ' ', so "\n" goes in, giving "hello \nworld". A
                // line already starting after '\n' is skipped.
                if (oldString[start - 1] != '\n') {
                    stringBuilder.insert(start, "\n")
                }
            }
            newString = stringBuilder.toString()
        } else {
            // Single-line or empty text is stored as-is, including null.
            newString = text.string
        }
        text.effectString = newString
    }

    override val layoutId: Int
        get() = R.layout.text_sticker_layout_normal
    /**
     * Both bindView and updateView find the AdvEditText inside the inflated layout by this id.
     */
    override val viewId: Int
        get() = R.id.text_normal
}
