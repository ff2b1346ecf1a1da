/*
 * Text view that can show a checked look through its drawable state. Setting checked refreshes the
 * drawable state, and onCreateDrawableState then adds state_checked so that state-based drawables
 * react to it.
 */
package com.dalrario.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView

open class CheckedTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * 选中时在drawable状态中加入android.R.attr.state_checked
     */
    var checked: Boolean = false
        set(value) {
            // Skips the refresh when the value is unchanged.
            if (value != field) {
                field = value
                refreshDrawableState()
            }
        }

    private val CHECKED_STATES: IntArray = intArrayOf(
        android.R.attr.state_checked
    )

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        if (!checked) {
            return super.onCreateDrawableState(extraSpace)
        }
        // Asks for one extra slot so that merging state_checked fits into the returned array.
        val drawableState = super.onCreateDrawableState(extraSpace + 1)
        View.mergeDrawableStates(drawableState, CHECKED_STATES)
        return drawableState
    }

}
