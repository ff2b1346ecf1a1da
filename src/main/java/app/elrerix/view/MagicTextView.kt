/*
 * Text view preset to a 17sp text size and 12dp left and right padding, applied in init so every
 * constructor overload gets them.
 */
package app.elrerix.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import app.common.ui.DensityUtils
import app.ui.dot.DotTextView

class MagicTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : DotTextView(context, attrs) {
  init {
    // size is already converted to pixels
    setTextSize(TypedValue.COMPLEX_UNIT_PX, TEXT_SIZE.toFloat())
    setPadding(PADDING, 0, PADDING, 0)
  }

  companion object {
    /**
     * Both values are evaluated once, when the companion object first loads, and then shared by
     * every instance.
     */
    private val TEXT_SIZE = DensityUtils.spToPx(17f)
    private val PADDING = DensityUtils.dpToPx(12f)
  }
}
