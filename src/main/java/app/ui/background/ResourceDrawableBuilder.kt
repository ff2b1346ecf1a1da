/*
 * Builds a SubtitleConfig from two drawable resources, one for the config's drawable and one for
 * its holder. The padding is the configured padding plus the padding built into the normal
 * resource. Setters only store values, and build is the only place that loads a resource directly;
 * the providers load theirs whenever they are called.
 */
package app.ui.background

import app.util2.Provider
import android.graphics.Color
import android.graphics.Rect
import app.common.ui.ResourceUtils
import sticker.model.SubtitleConfig

class ResourceDrawableBuilder {
    private var id = ""
    /**
     * Starts as an empty Rect, all zeros, so with no setPadding call only the drawable's own
     * padding is applied.
     */
    private val padding = Rect()
    private var zIndex = 1
    private var maxWidth = Int.MAX_VALUE
    private var textSize = 22f
    private var textColor = Color.WHITE
    private var normalRes = 0
    private var selectedRes = 0

    fun setId(id: String): ResourceDrawableBuilder {
        this.id = id
        return this
    }

    fun setPadding(left: Int, top: Int, right: Int, bottom: Int): ResourceDrawableBuilder {
        padding.set(left, top, right, bottom)
        return this
    }

    fun setZIndex(zIndex: Int): ResourceDrawableBuilder {
        this.zIndex = zIndex
        return this
    }

    fun setMaxWidth(maxWidth: Int): ResourceDrawableBuilder {
        this.maxWidth = maxWidth
        return this
    }

    fun setTextSize(textSize: Float): ResourceDrawableBuilder {
        this.textSize = textSize
        return this
    }

    /**
     * Color.parseColor throws IllegalArgumentException on an unparseable string.
     */
    fun setTextColor(color: String): ResourceDrawableBuilder {
        textColor = Color.parseColor(color)
        return this
    }

    fun setNormalRes(drawable: Int): ResourceDrawableBuilder {
        this.normalRes = drawable
        return this
    }

    fun setSelectedRes(drawable: Int): ResourceDrawableBuilder {
        this.selectedRes = drawable
        return this
    }

    fun build(): SubtitleConfig {
        val config = SubtitleConfig()
        config.text = id
        // Each provider call loads its resource again, normalRes here and selectedRes for the
        // holder.
        config.drawable = Provider { return@Provider ResourceUtils.getDrawable2(normalRes) }
        config.drawableHolder.drawable = Provider { return@Provider ResourceUtils.getDrawable2(selectedRes) }
        config.gravity = textColor
        config.textSize = textSize

        // The drawable's own padding is added on top of the configured padding.
        val templatePadding = Rect()
        // The normal resource is loaded once here only to read its padding into templatePadding.
        ResourceUtils.getDrawable2(normalRes).getPadding(templatePadding)
        // The bracket assignment uses Kotlin's indexed-set convention, so it calls Rect.set with
        // the three bracketed sums as left, top and right and the assigned sum as bottom. A
        // configured left of 10 and a drawable left of 6 give 16.
        config.padding[
            padding.left + templatePadding.left,
            padding.top + templatePadding.top,
            padding.right + templatePadding.right
        ] = padding.bottom + templatePadding.bottom

        config.maxWidth = maxWidth
        config.maxLines = zIndex
        return config
    }
}
