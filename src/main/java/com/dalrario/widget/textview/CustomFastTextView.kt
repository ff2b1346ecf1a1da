/*
 * Extends RichTextView so that each setText call, after the base class has applied the text,
 * notifies every registered listener with the text from the previous call and the new text. It
 * then stores the new text as the next previous value. Listeners live in a list that is created on
 * the first add.
 */
package com.dalrario.widget.textview

import android.content.Context
import android.util.AttributeSet

import app.text.view.base.RichTextView

class CustomFastTextView : RichTextView {
    private var listeners: MutableList<OnTextChangedListener>? = null
    private var previousText: CharSequence? = null

    constructor(context: Context?) : super(context) {}

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {}

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {}

    fun addOnTextChangedListener(listener: OnTextChangedListener?) {
        if (listener != null) {
            if (listeners == null) {
                listeners = ArrayList<OnTextChangedListener>()
            }
            listeners!!.add(listener)
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun removeOnTextChangedListener(listener: OnTextChangedListener?) {
        // Removing null, or a listener that was never added, leaves the list unchanged.
        if (listeners != null) (listeners as MutableCollection<OnTextChangedListener?>).remove(listener)
    }

    override fun setText(text: CharSequence?) {
        super.setText(text)
        val current = listeners
        if (current != null) {
            // iterate over a copy so listeners may unregister themselves
            val buff = ArrayList(current)
            for (listener in buff) {
                listener.onTextChanged(previousText, text)
            }
        }
        // This is stored even when no listener is registered, so a listener added later still
        // receives the correct previous text.
        previousText = text
    }

    interface OnTextChangedListener {
        fun onTextChanged(previousText: CharSequence?, newText: CharSequence?)
    }
}
