package app.common.ui.graphics.util

import android.util.TypedValue
import androidx.core.content.ContextCompat
import app.util2.AppContext

/**
 * The colour a fraction of the way from [startValue] to [endValue], each ARGB channel moved on
 * its own: 0 gives the start colour, 1 the end colour.
 */
fun evaluate(fraction: Float, startValue: Int, endValue: Int): Int {
    fun channel(shift: Int): Int {
        val start = (startValue shr shift) and 0xff
        val end = (endValue shr shift) and 0xff
        return (start + fraction * (end - start)).toInt() and 0xff
    }
    return (channel(24) shl 24) or (channel(16) shl 16) or (channel(8) shl 8) or channel(0)
}

/** The colour of a colour resource, in the application's theme. */
fun getColor2(colorRes: Int): Int = ContextCompat.getColor(AppContext.getApp(), colorRes)

/** Scale-independent pixels to pixels, with the user's font scale. */
fun spToPx(sp: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, AppContext.getApp().resources.displayMetrics)
