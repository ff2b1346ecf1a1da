/*
 * Applies tint, hint and strike-through state to a TextView; the tint runs later on the view's
 * message queue, the others at once.
 */
package app.binding

import android.graphics.Paint
import android.widget.TextView
import androidx.core.graphics.drawable.DrawableCompat

fun setCompoundDrawablesTint(view: TextView, color: Int) {
    // Deferred until the view has laid out its compound drawables.
    view.post(object : Runnable {
        override fun run() {
            for (drawable in view.compoundDrawables) {
                // Sides without a compound drawable come back as null and are skipped.
                if (drawable != null) {
                    DrawableCompat.setTint(drawable, color)
                }
            }
        }
    })
}

fun setHintText(view: TextView, hint: String) {
    view.hint = hint
}

fun setStrikeThrough(view: TextView, strikeThrough: Boolean) {
    if (strikeThrough) {
        view.paintFlags = view.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
    } else {
        // Clearing only the strike-through bit keeps every other paint flag as it was.
        view.paintFlags = view.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
    }
}
