/*
 * A DotTextView preset with a 17sp text size, a 6sp bottom padding and a normal sans-serif
 * typeface, all set once in the constructor.
 */
package app.music.style

import android.content.Context
import android.graphics.Typeface
import android.util.TypedValue
import app.common.ui.DensityUtils
import app.ui.dot.DotTextView

class MusicTextView(context: Context?) : DotTextView(context) {
    companion object {
        private val TEXT_SIZE: Int = DensityUtils.spToPx(17.0f)
        private val PADDING_BOTTOM: Int = DensityUtils.spToPx(6.0f)
    }

    init {
        // Pixels, because TEXT_SIZE has already been converted from 17sp to pixels.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, TEXT_SIZE.toFloat())
        // Only the bottom edge is padded; the other three sides are set to zero, which replaces
        // any padding the base class set.
        setPadding(0, 0, 0, PADDING_BOTTOM)
        typeface = Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL)
    }
}
