/*
 * Runs the callback when the length filter cuts typed or pasted text. For example, with max 5 and
 * four characters present, pasting three keeps one and fires the action.
 */
package app.ui.filter

import android.text.InputFilter
import android.text.Spanned

open class LengthLimitFilter(
    max: Int,
    private val mAction: () -> Unit
) : InputFilter.LengthFilter(max) {

    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int
    ): CharSequence? {

        val maxLen = super.filter(source, start, end, dest, dstart, dend)
        if (maxLen != null && maxLen.length < end - start) {
            mAction.invoke()
        }

        return maxLen
    }
}
