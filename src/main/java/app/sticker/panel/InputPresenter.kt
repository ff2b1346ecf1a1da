/*
 * Manages a circular text input that is shown only when the text uses style "#special_00". On a
 * bind where isModelBound is false it registers store listeners and a text watcher. Color events
 * recolor the input, style events reload its content, and font events check visibility again.
 * Typing writes each edit back into the text model's string.
 */
package app.sticker.panel

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import app.util2.ColorUtils
import app.core.presenter.event.EventListener
import app.text.typeface.FontUris
import app.util2.KeyboardUtils
import com.dalrario.kwik.sticker.R
import com.dalrario.kwik.sticker.widget.CircleEditText
import sticker.edit.state.ActivityHolder
import sticker.event.ColorEvent
import sticker.event.FontEvent
import sticker.event.StyleEvent
import sticker.text.state.TextStickerPlaceholder

class InputPresenter : BasePresenter() {

    private lateinit var inputView: CircleEditText

    override fun onViewAttached() {
        super.onViewAttached()
        inputView = findChildView(R.id.input_circle) as CircleEditText
    }

    override fun onBind2(model: TextStickerPlaceholder, callerContext: ActivityHolder) {
        super.onBind2(model, callerContext)
        val presenter = this
        val stateHolder = editContext
        val textState = textModel
        if (!isModelBound) {
            stateHolder?.store?.register(object : EventListener<ColorEvent>() {
                override fun onEvent(e: ColorEvent) {
                    // Only the special style takes the new color; events for other styles fall
                    // into the empty branch.
                    if (textState?.text?.styleId != "#special_00") {
                    } else
                        presenter.getInputView().setTextColor(e.color)
                }
            })

            stateHolder?.store?.register(object : EventListener<StyleEvent>() {
                override fun onEvent(e: StyleEvent) {
                    // The whole input reloads from the model here, which also resets the caret to
                    // the end.
                    if (textState?.text?.styleId != "#special_00") {
                    } else
                        presenter.refreshContent()
                }
            })

            stateHolder?.store?.register(object : EventListener<FontEvent>() {
                override fun onEvent(e: FontEvent) {
                    // This runs for every style, so a font change while the special style is
                    // active focuses the input again and shows the keyboard.
                    presenter.refreshVisibility()
                }
            })

            inputView.addTextChangedListener(object : TextWatcher {

                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

                }

                override fun afterTextChanged(s: Editable?) {
                    // setText in refreshContent also triggers this watcher, which writes the same
                    // string back into the model.
                    textModel?.text?.string = s.toString()
                }

            })
        }
        // This runs on every bind, not only when the listeners are first registered.
        refreshVisibility()
    }

    // the input circle is only shown for the "#special_00" style
    private fun refreshVisibility() {
        val style = textModel?.text?.styleId
        if (style == "#special_00") {
            inputView.visibility = View.VISIBLE
            refreshContent()
            // Focus is requested before the keyboard is shown so that the input is the view the
            // keyboard attaches to.
            inputView.requestFocus()
            KeyboardUtils.showKeyboard(inputView)
        } else {
            inputView.visibility = View.GONE
        }
    }

    private fun refreshContent() {
        // Without a text object the view keeps whatever it showed before.
        val text = textModel?.text ?: return
        inputView.setTextColor(text.color)
        inputView.setTypeface(FontUris.loadTypeface(text.font), text.typefaceStyle)
        inputView.setText(text.string)
        inputView.setHintText(text.hint)
        // The hint uses the text color at half alpha.
        inputView.setHintTextColor(ColorUtils.withAlpha(0.5f,text.color))
        // This puts the caret after the last character, or at 0 when the string is null.
        inputView.setSelection(text.string?.length?:0)
    }

    private fun getInputView(): CircleEditText{
        return inputView
    }


}
