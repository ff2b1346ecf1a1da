/*
 * Builds a SubtitleConfig whose two background drawables are gradients made from the builder's
 * colors, orientation and corner radius. The setters store values and return the builder for
 * chaining, and build copies the scalar values and padding into a new config. The drawable
 * providers read the builder's fields when they are called, not when build runs.
 */
package app.ui.background

import app.util2.Provider
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import app.common.ui.DensityUtils
import sticker.model.SubtitleConfig

class GradientBuilder {
    private var gradientId = ""
    private var orientation = GradientDrawable.Orientation.LEFT_RIGHT
    private var colors = intArrayOf(Color.WHITE, Color.WHITE)
    /**
     * The corner radius and the padding below are converted from dp to pixels once, when the
     * builder is created.
     */
    private var cornerRadius = DensityUtils.dpToPx(8f).toFloat()
    private val padding = Rect(
        DensityUtils.dpToPx(28f),
        DensityUtils.dpToPx(20f),
        DensityUtils.dpToPx(28f),
        DensityUtils.dpToPx(20f)
    )
    private var textColor = Color.WHITE
    private var textSize = 22f
    private var maxWidth = Int.MAX_VALUE

    fun setGradientId(gradientId: String): GradientBuilder {
        this.gradientId = gradientId
        return this
    }

    /**
     * Replaces the whole color array. Color.parseColor throws IllegalArgumentException on an
     * unparseable string, such as one without a leading '#' that is not a known color name.
     */
    fun setColors(colors: List<String>): GradientBuilder {
        this.colors = colors.map { Color.parseColor(it) }.toIntArray()
        return this
    }

    fun setPadding(left: Int, top: Int, right: Int, bottom: Int): GradientBuilder {
        padding.set(left, top, right, bottom)
        return this
    }

    fun build(): SubtitleConfig {
        val config = SubtitleConfig()
        config.text = gradientId
        // Each call creates a new GradientDrawable. Because the lambda reads this@GradientBuilder,
        // setter calls made after build change drawables created later.
        config.drawable = Provider {
            return@Provider GradientDrawable().apply {
                orientation = this@GradientBuilder.orientation
                colors = this@GradientBuilder.colors
                cornerRadius = this@GradientBuilder.cornerRadius
            }
        }
        config.drawableHolder.drawable = Provider {
            return@Provider GradientDrawable().apply {
                orientation = this@GradientBuilder.orientation
                colors = this@GradientBuilder.colors
                cornerRadius = this@GradientBuilder.cornerRadius
            }
        }
        config.gravity = textColor
        config.textSize = textSize
        // Copies the padding values, so the config does not share the builder's Rect.
        config.padding.set(padding)
        config.maxWidth = maxWidth
        return config
    }
}
