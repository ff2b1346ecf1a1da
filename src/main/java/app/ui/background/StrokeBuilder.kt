/*
 * Builds a SubtitleConfig whose drawable is a transparent rounded rectangle with only a colored
 * stroke, and whose holder drawable comes from a resource. Setters store colors, the style id and
 * the resource. build copies text settings and padding into a new config, and the stroke drawable
 * is created fresh on each provider call from the builder's current fields.
 */
package app.ui.background

import app.util2.Provider
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import app.common.ui.DensityUtils
import app.common.ui.ResourceUtils
import sticker.model.SubtitleConfig

class StrokeBuilder {
    private var styleId = ""
    private var drawableRes = 0
    private var strokeColor = Color.WHITE
    /**
     * The stroke width is 4dp converted to whole pixels, as setStroke takes an Int width.
     */
    private var strokeWidth = DensityUtils.dpToPx(4f)
    /**
     * No setter changes this, so the stroke rectangle always has square corners.
     */
    private var cornerRadius = 0f
    private val padding = Rect(
        DensityUtils.dpToPx(17f),
        DensityUtils.dpToPx(10f),
        DensityUtils.dpToPx(17f),
        DensityUtils.dpToPx(10f)
    )
    private var textColor = Color.WHITE
    private var textSize = 22f
    private var maxWidth = Int.MAX_VALUE

    fun setStyleId(styleId: String): StrokeBuilder {
        this.styleId = styleId
        return this
    }

    fun setDrawableRes(drawable: Int): StrokeBuilder {
        this.drawableRes = drawable
        return this
    }

    /**
     * Color.parseColor throws IllegalArgumentException on an unparseable string.
     */
    fun setStrokeColor(strokeColor: String): StrokeBuilder {
        this.strokeColor = Color.parseColor(strokeColor)
        return this
    }

    fun setTextColor(color: String): StrokeBuilder {
        this.textColor = Color.parseColor(color)
        return this
    }

    fun build(): SubtitleConfig {
        val config = SubtitleConfig()
        config.text = styleId
        config.drawable = Provider {
            return@Provider GradientDrawable().apply {
                // Both gradient colors are transparent, so only the stroke outline is visible.
                colors = intArrayOf(Color.TRANSPARENT, Color.TRANSPARENT)
                cornerRadius = this@StrokeBuilder.cornerRadius
                setStroke(this@StrokeBuilder.strokeWidth, this@StrokeBuilder.strokeColor)
            }
        }
        // Loads drawableRes each time the provider is called; it stays 0 if setDrawableRes is
        // never called.
        config.drawableHolder.drawable = Provider { ResourceUtils.getDrawable2(drawableRes) }
        config.gravity = textColor
        config.textSize = textSize
        config.padding.set(padding)
        config.maxWidth = maxWidth
        return config
    }
}
