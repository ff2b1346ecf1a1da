/*
 * Finishes the activity with the edited text once the soft keyboard, after being seen at least
 * once, is dismissed. A global layout listener compares the root layout's height with the real
 * screen height. A gap of at least minKeyboardHeight counts as the keyboard showing and increments
 * keyboardCheckCount. The model's Text is trimmed in place and returned as EXTRA_RETURN_RESULT
 * with RESULT_OK.
 */
package app.sticker.panel

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewTreeObserver
import app.common.ui.DensityUtils
import app.util2.ScreenSize
import com.dalrario.kwik.sticker.R
import sticker.edit.state.ActivityHolder
import sticker.text.state.TextStickerPlaceholder

class RootLayoutPanel : BasePresenter() {
    private lateinit var rootLayout: View

    private var keyboardCheckCount: Int = 0

    override fun onViewAttached() {
        super.onViewAttached()
        rootLayout = findViewById(R.id.root_layout)
    }

    override fun onBind(model: TextStickerPlaceholder, callerContext: ActivityHolder) {
        super.onBind(model, callerContext)
        if (!isModelBound()) {
            rootLayout.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    val screenHeight = ScreenSize.getRealHeight()
                    // A layout close to the full screen height means no keyboard is showing
                    if (rootLayout.height > screenHeight - minKeyboardHeight) {
                        // A nonzero count means the keyboard was seen before, so a full-height
                        // layout at startup does not close the screen. For example, if 180dp comes
                        // to 540px on a 2400px screen, a 1500px root increments the count and a
                        // later 2300px root finishes the activity.
                        if (keyboardCheckCount > 0) {
                            val activity = callerContext.activity
                            val intent = Intent()
                            val text = textModel?.text?.also {
                                it.string = it.string?.trim()
                            }
                            intent.putExtra(Intent.EXTRA_RETURN_RESULT, text)
                            activity.setResult(Activity.RESULT_OK, intent)
                            activity.finish()
                        }
                    } else {
                        keyboardCheckCount++
                    }
                }
            })
        }
    }

    companion object {
        private val minKeyboardHeight = DensityUtils.dpToPx(180f)
    }
}
