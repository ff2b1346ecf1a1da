/*
 * Drives the text input for a text sticker. It mirrors style, font, color and alignment events
 * from the edit context's store onto the AdvEditText and writes every edit back into the model's
 * Text. Each bind either hides the input for a special-style Text, or shows it, reapplies the full
 * style through applyTextStyle, focuses it and opens the keyboard. Event listeners check the
 * textModel captured at the first unbound bind, while the text watcher reads the panel's current
 * textModel.
 */
package app.sticker.panel

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import app.util2.ColorUtils
import app.core.presenter.event.EventListener
import app.sticker.editor.filter.StickerPresets
import app.sticker.editor.filter.isSpecialStyle
import app.text.typeface.FontUris
import app.util2.KeyboardUtils
import com.dalrario.kwik.sticker.R
import com.dalrario.kwik.sticker.model.Text
import com.dalrario.kwik.util.inputfilter.ToastLengthFilter
import com.dalrario.widget.advtext.AdvEditText
import sticker.edit.state.ActivityHolder
import sticker.event.AlignEvent
import sticker.event.ColorEvent
import sticker.event.FontEvent
import sticker.event.StyleEvent
import sticker.model.SubtitleConfig
import sticker.text.state.TextStickerPlaceholder

class TextEditPanel : BasePresenter() {
    private lateinit var inputView: AdvEditText

    override fun onViewAttached() {
        super.onViewAttached()
        inputView = findViewById(R.id.input_normal)
    }

    override fun onBind(model: TextStickerPlaceholder, callerContext: ActivityHolder) {
        super.onBind(model, callerContext)
        val editContext = editContext
        val textModel = textModel
        // Listeners, the watcher and the filter are installed only while isModelBound() is false,
        // so a repeat bind that reports the model as bound does not stack them.
        if (!isModelBound()) {
            editContext?.store?.register(object : EventListener<ColorEvent>() {
                override fun onEvent(event: ColorEvent) {
                    // The != false test also returns when the model or its Text is null, so color
                    // is applied only to a non-null Text that is not a special style.
                    if (textModel?.text?.isSpecialStyle() != false) {
                        return
                    }
                    inputView.setTextColor(event.color)
                }
            })

            editContext?.store?.register(object : EventListener<StyleEvent>() {
                override fun onEvent(event: StyleEvent) {
                    if (textModel?.text?.isSpecialStyle() != false) {
                        // A style change can switch the input between hidden and shown; the other
                        // events only skip special styles.
                        inputView.visibility = View.GONE
                        return
                    }
                    inputView.visibility = View.VISIBLE
                    applyTextStyle()
                }
            })

            editContext?.store?.register(object : EventListener<FontEvent>() {
                override fun onEvent(event: FontEvent) {
                    if (textModel?.text?.isSpecialStyle() != false) {
                        return
                    }
                    applyTextStyle()
                }
            })

            editContext?.store?.register(object : EventListener<AlignEvent>() {
                override fun onEvent(event: AlignEvent) {
                    if (textModel?.text?.isSpecialStyle() != false) {
                        return
                    }
                    inputView.gravity = event.alignment
                }
            })

            inputView.addTextChangedListener(object : TextWatcher {

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    this@TextEditPanel.textModel?.text?.string = s.toString()
                    // The hint shows only while the field is empty, taking the model's hint at
                    // that moment.
                    inputView.hint = if (s?.isEmpty() == true) this@TextEditPanel.textModel?.text?.hint else null
                }

            })
            // Assigning the array replaces any filters set in the layout with this single
            // ToastLengthFilter of 200.
            inputView.filters = arrayOf(ToastLengthFilter(200))
        }
        // Unlike the listeners' != false guard, a null model or Text falls through here, and the
        // input is shown.
        if (textModel?.text?.isSpecialStyle() == true) {
            inputView.visibility = View.GONE
            return
        }
        inputView.visibility = View.VISIBLE
        applyTextStyle()
        inputView.requestFocus()
        KeyboardUtils.showKeyboard(inputView)
    }

    private fun applyTextStyle() {
        textModel?.text?.let {
            inputView.setTextColor(it.color)
            inputView.setTextSize(it.size)

            // A styleId with no preset entry falls back to no background, the Text padding
            // constants and no text helper.
            val sticker = StickerPresets.stickers[it.styleId] as SubtitleConfig?
            if (sticker == null) {
                inputView.background = null
                inputView.setPadding(
                        Text.paddingLarge,
                        Text.paddingSmall,
                        Text.paddingLarge,
                        Text.paddingSmall
                )
                inputView.setAdvTextHelper(null)
            } else {
                inputView.background = sticker.drawable?.get()
                inputView.setPadding(sticker.padding.left, sticker.padding.top, sticker.padding.right, sticker.padding.bottom)
                val overlay = sticker.overlay
                inputView.setAdvTextHelper(overlay?.get())
            }

            inputView.setTypeface(FontUris.loadTypeface(it.font), it.typefaceStyle)
            inputView.gravity = it.align
            // setText fires afterTextChanged, which writes the same string back into the model;
            // the hint set on the next line overrides the watcher's choice.
            inputView.setText(it.string)
            inputView.hint = it.hint

            inputView.setHintTextColor(ColorUtils.withAlpha(0.5f, it.color))
            // A maxLines of 0 or 1 gives a single-line field capped at 1 line; a maxLines of 3
            // gives a multi-line field capped at 3.
            inputView.isSingleLine = it.maxLines <= 1
            inputView.setMaxLines(maxOf(it.maxLines, 1))
            inputView.setLineSpacing(it.lineSpacingExtra, 1f)
            inputView.setSelection(it.string?.length ?: 0)
        }
    }
}
