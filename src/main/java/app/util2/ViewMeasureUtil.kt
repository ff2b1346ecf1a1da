package app.util2

import android.view.View

/**
 * Measures a view before it has been laid out, so its measuredWidth and measuredHeight give the
 * size its content asks for.
 */
object ViewMeasureUtil {
    @JvmStatic
    fun measure(view: View) {
        val spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        view.measure(spec, spec)
    }
}
