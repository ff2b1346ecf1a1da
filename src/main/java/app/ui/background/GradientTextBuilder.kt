/*
 * Builds a SubtitleConfig with a resource-based background and an overlay that draws a gradient
 * surround behind the text. Text color, size, padding and spacing are copied at build time. The
 * drawable and overlay providers run later, and each call produces a new object from the builder's
 * current fields.
 */
package app.ui.background

import app.util2.Provider
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import app.common.ui.DensityUtils
import app.common.ui.ResourceUtils
import app.text.outline.OutlineRenderer
import com.dalrario.widget.advtext.SurroundBackground
import sticker.model.SubtitleConfig

class GradientTextBuilder {
    private var styleId = ""
    private var orientation = GradientDrawable.Orientation.LEFT_RIGHT
    private var colors = intArrayOf(Color.WHITE, Color.WHITE)
    /**
     * Corner radius, padding and spacing are dp values converted to pixels when the builder is
     * created.
     */
    private var cornerRadius = DensityUtils.dpToPx(8f).toFloat()
    private val padding = Rect(
        DensityUtils.dpToPx(16f),
        DensityUtils.dpToPx(8f),
        DensityUtils.dpToPx(16f),
        DensityUtils.dpToPx(8f)
    )
    private var letterSpacing: Float = DensityUtils.dpToPx(6f).toFloat()
    private var textColor = Color.WHITE
    private var textSize = 22f
    private var maxWidth = Int.MAX_VALUE
    /**
     * Stays 0 unless setDrawableRes is called, and is resolved by ResourceUtils.getDrawable2 only
     * when the holder's provider runs.
     */
    private var drawableRes = 0

    fun setStyleId(styleId: String): GradientTextBuilder {
        this.styleId = styleId
        return this
    }

    /**
     * Color.parseColor throws IllegalArgumentException for an unparseable entry and leaves the
     * previous colors in place.
     */
    fun setColors(colors: List<String>): GradientTextBuilder {
        this.colors = colors.map { Color.parseColor(it) }.toIntArray()
        return this
    }

    // The orientation is not applied to the gradient.
    fun setOrientation(orientation: GradientDrawable.Orientation): GradientTextBuilder {
        return this
    }

    fun setDrawableRes(drawable: Int): GradientTextBuilder {
        this.drawableRes = drawable
        return this
    }

    /**
     * Parsed at call time, so a bad color string throws here rather than in build.
     */
    fun setTextColor(color: String): GradientTextBuilder {
        this.textColor = Color.parseColor(color)
        return this
    }

    fun build(): SubtitleConfig {
        val config = SubtitleConfig()
        config.text = styleId
        config.drawableHolder.drawable = Provider { return@Provider ResourceUtils.getDrawable2(drawableRes) }
        config.gravity = textColor
        config.textSize = textSize
        // Copies the values into the config's own Rect.
        config.padding.set(padding)
        config.maxWidth = maxWidth
        config.lineSpacing = letterSpacing
        // Every call builds a new OutlineRenderer whose SurroundBackground uses the current
        // colors, offsets and corner radius.
        config.overlay = Provider {
            // Spread the gradient colors evenly from 0 to 1.
            val offset = FloatArray(colors.size) {
                // With three colors, index i gives i / 2, which yields offsets 0.0, 0.5 and 1.0.
                // Dividing by size minus one places the last color exactly at 1.
                return@FloatArray it.toFloat() / (colors.size - 1)
            }
            OutlineRenderer.Builder()
                .setBackground(
                    SurroundBackground(
                        colors,
                        offset,
                        cornerRadius
                    )
                ).build()
        }
        return config
    }
}
