/*
 * A TextView that always reports itself as focused, so TextView behaviour that depends on focus,
 * such as marquee scrolling, runs as if the view held focus.
 */
package com.dalrario.widget.textview

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

class MarqueTextView : TextView {
    override fun isFocused(): Boolean {
        return true
    }

constructor(context: Context?) : super(context) {
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
    }
}
