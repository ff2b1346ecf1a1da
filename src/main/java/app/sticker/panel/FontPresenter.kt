/*
 * Runs the font button. A click logs the action, fills a new FontListAdapter with the current text
 * state and edit context, finds the entry whose mUri equals the current font, and posts the
 * adapter and that position to the store.
 */
package app.sticker.panel

import android.view.View
import app.textinput.style.FontListAdapter
import app.util2.TouchFeedback
import com.dalrario.kwik.sticker.R
import sticker.edit.state.ActivityHolder
import sticker.event.AdapterPosition
import sticker.logging.ActionLogger
import sticker.text.state.TextStickerPlaceholder

class FontPresenter : BasePresenter() {

    private lateinit var fontView: View

    override fun onViewAttached() {
        super.onViewAttached()
        fontView = findChildView(R.id.font_view)
    }

    override fun onBind2(model: TextStickerPlaceholder, callerContext: ActivityHolder) {
        super.onBind2(model, callerContext)
        val textState = textModel
        val stateHolder = editContext
        if (!isModelBound) {
            fontView.setOnClickListener {
                ActionLogger.logAction("TEXT_TYPEFACE", textState?.layer?:-1)
                val adapter = FontListAdapter()
                // These reads happen at click time, but the font comparison below uses textState,
                // which was captured at bind time.
                adapter.setState(0, textModel)
                adapter.setState(1, editContext)
                val font = textState?.text?.font
                var index = 0
                // When several entries match, the last one wins. When none match, or items is
                // null, index stays 0.
                adapter.items?.forEachIndexed { i, it ->
                    if (it.mUri == font) index = i
                }
                stateHolder?.store?.post(AdapterPosition(adapter, index))
            }
            TouchFeedback.applyBounce(fontView)
        }
    }

}
