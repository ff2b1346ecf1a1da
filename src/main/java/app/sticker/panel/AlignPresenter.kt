/*
 * Runs the text-alignment button. A click steps the bound text's align value through three Gravity
 * combinations, posts an AlignEvent with the result to the edit context's store, and swaps the
 * button icon. Each bind refreshes the icon and hides the button while the text state is locked.
 */
package app.sticker.panel

import android.view.Gravity
import android.view.View
import android.widget.ImageView
import app.util2.TouchFeedback
import com.dalrario.kwik.sticker.R
import sticker.edit.state.ActivityHolder
import sticker.event.AlignEvent
import sticker.logging.ActionLogger
import sticker.text.state.TextStickerPlaceholder

class AlignPresenter : BasePresenter() {

    private lateinit var alignView: ImageView

    override fun onViewAttached() {
        super.onViewAttached()
        alignView = findChildView(R.id.align_view) as ImageView
    }

    override fun onBind2(model: TextStickerPlaceholder, callerContext: ActivityHolder) {
        super.onBind2(model, callerContext)
        val textState = textModel
        if (!isModelBound) {
            alignView.setOnClickListener {
                // With no text state the layer is -1, which ActionLogger turns into image_index 0.
                ActionLogger.logAction("TEXT_ALIGN", textState?.layer ?: -1)
                val stateHolder = editContext
                // textState was captured when the model was bound, not read again here, and a
                // missing text object ends the click before anything changes.
                val text = textState?.text ?: return@setOnClickListener
                // cycles center -> right -> left -> center
                when (text.align) {
                    Gravity.CENTER -> text.align = Gravity.RIGHT or Gravity.CENTER_VERTICAL
                    Gravity.LEFT or Gravity.CENTER_VERTICAL -> text.align = Gravity.CENTER
                    Gravity.RIGHT or Gravity.CENTER_VERTICAL -> text.align = Gravity.LEFT or Gravity.CENTER_VERTICAL
                }

                // This is posted even when align matched none of the three branches, in which case
                // the value is unchanged.
                stateHolder?.store?.post(AlignEvent(text.align))
                refreshAlign()
            }
            TouchFeedback.applyBounce(alignView)
        }

        refreshAlign()
        // The button is hidden only when locked is true; a null state leaves it visible.
        alignView.visibility = if (textState?.locked == true) View.GONE else View.VISIBLE
    }

    private fun refreshAlign() {
        val align = textModel?.text?.align?:Gravity.CENTER
        // Any align value outside the three known combinations maps to resource 0, which sets no
        // icon.
        alignView.setImageResource(when (align) {
            Gravity.CENTER ->  R.drawable.ic_edit_align_center
            Gravity.LEFT or Gravity.CENTER_VERTICAL ->  R.drawable.ic_edit_align_left
            Gravity.RIGHT or Gravity.CENTER_VERTICAL -> R.drawable.ic_edit_align_right
            else -> 0
        })

    }

}
