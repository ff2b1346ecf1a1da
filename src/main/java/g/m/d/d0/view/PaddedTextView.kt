/*
 * A DotTextView with 8 dp bottom padding and text size 18, set on construction.
 */
package g.m.d.d0.view

import android.content.Context
import app.common.ui.DensityUtils
import app.ui.dot.DotTextView

class PaddedTextView(context: Context) : DotTextView(context, null) {

    init {
        val padding = DensityUtils.dpToPx(8f)
        setPadding(0, 0, 0, padding)
        setTextSize(18f)
    }
}
