/*
 * Runs the effect button of the text sticker panel. Every bind shows or hides the button from the
 * bound text model. Only the first bind attaches a click handler, which logs the action, builds a
 * StyleListAdapter seeded with the text model and edit context, and posts it with a start position
 * through the edit context's store.
 */
package app.sticker.panel

import android.view.View
import app.textinput.style.StyleListAdapter
import app.util2.TouchFeedback
import com.dalrario.kwik.sticker.R
import sticker.edit.state.ActivityHolder
import sticker.event.AdapterPosition
import sticker.logging.ActionLogger
import sticker.text.state.TextStickerPlaceholder

class TextEffectPresenter : BasePresenter() {

    private lateinit var effectView: View

    override fun onViewAttached() {
        super.onViewAttached()
        effectView = findChildView(R.id.effect_view)
    }

    override fun onBind(model: TextStickerPlaceholder,
                        callerContext: ActivityHolder) {
        super.onBind(model, callerContext)
        val textModel = this.textModel
        val editContext = this.editContext
        // The click handler and bounce feedback are set up only on the first bind; later binds
        // only refresh visibility.
        if (!isModelBound()) {
            effectView.setOnClickListener {
                // Logs -1 as the layer when no text model is bound.
                ActionLogger.logAction("TEXT_EFFECT",
                        if (textModel != null) textModel.layer else -1)
                val adapter = StyleListAdapter(textModel?.selected ?: false)
                adapter.setState(0, this.textModel)
                adapter.setState(1, this.editContext)
                // 取与当前文字样式相同的最后一项的位置，没有时为 0
                var position = 0
                adapter.items?.forEachIndexed { index, item ->
                    if (item.text == textModel?.text?.styleId) {
                        position = index
                    }
                }
                editContext?.store?.post(AdapterPosition(adapter, position))
            }
            TouchFeedback.applyBounce(effectView)
        }
        // The button is hidden while the text model is visible, and shown when there is no model
        // or the model is not visible.
        effectView.visibility = if (textModel != null && textModel.visible)
            View.GONE else
            View.VISIBLE
    }

}
