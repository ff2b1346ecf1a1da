/*
 * Runs the text-color button. A click logs the action, builds a new ColorListAdapter from the
 * bound text state and edit context, and posts it with the current color's position as an
 * AdapterPosition on the store, so whoever listens there can show the list.
 */
package app.sticker.panel

import android.view.View
import app.textinput.style.ColorListAdapter
import app.util2.TouchFeedback
import com.dalrario.kwik.sticker.R
import sticker.edit.state.ActivityHolder
import sticker.event.AdapterPosition
import sticker.logging.ActionLogger
import sticker.text.state.TextStickerPlaceholder

class ColorPresenter : BasePresenter() {

    private lateinit var colorView: View

    override fun onViewAttached() {
        super.onViewAttached()
        colorView = findChildView(R.id.color_view)
    }

    override fun onBind2(model: TextStickerPlaceholder, callerContext: ActivityHolder) {
        super.onBind2(model, callerContext)
        val textState = textModel
        val stateHolder = editContext
        if (!isModelBound) {
            colorView.setOnClickListener {
                ActionLogger.logAction("TEXT_COLOR", textState?.layer?:-1)
                val adapter = ColorListAdapter(textState, stateHolder)
                val color = textState?.text?.color
                // indexOf gives -1 when the color is not in the list; the fallback to 0 applies
                // only when items is null.
                val index = adapter.items?.indexOf(color) ?: 0
                stateHolder?.store?.post(AdapterPosition(adapter, index))
            }
            TouchFeedback.applyBounce(colorView)
        }
    }

}
