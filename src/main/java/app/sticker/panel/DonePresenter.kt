/*
 * Runs the done button. A click trims the edited string, returns the text object to the calling
 * activity with RESULT_OK, and finishes the activity.
 */
package app.sticker.panel

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.widget.TextView
import app.config.DrawableBuilder
import com.dalrario.kwik.sticker.R
import sticker.edit.state.ActivityHolder
import sticker.text.state.TextStickerPlaceholder

class DonePresenter : BasePresenter() {

    private lateinit var doneView: TextView

    override fun onViewAttached() {
        super.onViewAttached()
        doneView = findChildView(R.id.done_view) as TextView
    }

    override fun onBind2(model: TextStickerPlaceholder, callerContext: ActivityHolder) {
        super.onBind2(model, callerContext)

        if (!isModelBound) {
            // The color state is white with a pressed variant, so the label changes when touched.
            doneView.setTextColor(DrawableBuilder.colorState(Color.WHITE)
                    .withPressed(true)
                    .build())
            doneView.setOnClickListener {
                val activity = callerContext.activity
                val intent = Intent()
                val text = textModel
                // Leading and trailing whitespace is removed before returning, so "  hi " becomes
                // "hi".
                text?.text?.string = text?.text?.string?.trim()?.toString()
                // The whole text object travels back under EXTRA_RETURN_RESULT, and it is null
                // when no text state is bound.
                intent.putExtra(Intent.EXTRA_RETURN_RESULT, text?.text)
                activity.setResult(Activity.RESULT_OK, intent)
                activity.finish()
            }
        }

    }
}
