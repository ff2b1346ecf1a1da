/*
 * Builds a SubtitleConfig for a badge with a resource background, fixed padding and an optional
 * OutlineRenderer overlay. Setters store the id, resource, text color and renderer. build copies
 * them into a new config, and the overlay is set only when a renderer was supplied.
 */
package app.ui.background

import android.graphics.Color
import android.graphics.Rect
import app.common.ui.DensityUtils
import app.common.ui.ResourceUtils
import app.text.outline.OutlineRenderer
import app.util2.Provider
import sticker.model.SubtitleConfig

class TextBadgeBuilder {
    private var badgeId = ""
    private var drawableRes = 0
    /**
     * Padding of 10dp horizontally and 5dp vertically, converted to pixels when the builder is
     * created.
     */
    private val padding = Rect(
        DensityUtils.dpToPx(10f),
        DensityUtils.dpToPx(5f),
        DensityUtils.dpToPx(10f),
        DensityUtils.dpToPx(5f)
    )
    private var cornerRadius = 20f
    private var textColor = Color.WHITE
    private var maxWidth = Int.MAX_VALUE
    private var effect: OutlineRenderer? = null

    fun setBadgeId(id: String): TextBadgeBuilder {
        this.badgeId = id
        return this
    }

    fun setDrawableRes(drawable: Int): TextBadgeBuilder {
        this.drawableRes = drawable
        return this
    }

    /**
     * Color.parseColor throws IllegalArgumentException on an unparseable string.
     */
    fun setTextColor(color: String): TextBadgeBuilder {
        textColor = Color.parseColor(color)
        return this
    }

    fun setAdvTextHelper(effect: OutlineRenderer): TextBadgeBuilder {
        this.effect = effect
        return this
    }

    fun build(): SubtitleConfig {
        val config = SubtitleConfig()
        config.text = badgeId
        config.drawableHolder.drawable = Provider {
            return@Provider ResourceUtils.getDrawable2(drawableRes)
        }
        config.gravity = textColor
        config.textSize = cornerRadius
        config.padding.set(padding)
        config.maxWidth = maxWidth
        // The overlay is null when setAdvTextHelper was never called. Otherwise it wraps the
        // renderer given at build time, so later setAdvTextHelper calls do not affect this config.
        config.overlay = effect?.let { HelperSupplier(it) }
        return config
    }

    /**
     * Returns the same renderer instance on every get, unlike the other builders' overlays, which
     * create a new object on each call.
     */
    private class HelperSupplier(val helper: OutlineRenderer) : Provider<OutlineRenderer> {
        override fun get(): OutlineRenderer {
            return helper
        }
    }
}
