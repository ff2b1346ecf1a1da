/*
 * Outlines the view as a rounded rectangle over its whole current width and height; the shared
 * DEFAULT instance uses a 10 dp radius converted to pixels.
 */
package app.widget

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import app.common.ui.DensityUtils

/**
 * Applying rounded corner class with outline in API 21+
 */
class RoundOutlineProvider(private val radius: Float) : ViewOutlineProvider() {

    override fun getOutline(view: View, outline: Outline) {
        outline.setRoundRect(0, 0, view.width, view.height, radius)
    }

    companion object {
        @JvmField
        val DEFAULT = RoundOutlineProvider(DensityUtils.dpToPx(10f).toFloat())
    }
}
