/*
 * Builds a StateListDrawable of GradientDrawable layers that share one shape, corner radii and
 * size. The with* methods only store settings, and build() creates fresh drawables for each entry.
 * The entries are a solid disabled fill, an inner look for the selected and selected-pressed
 * states, and the main look, with its optional gradient, for every other state. Pressed states
 * stack the regular layer and a pressed-color overlay in a LayerDrawable. The inherited isStarted
 * flag gates the disabled entry and isEnabled gates both pressed entries; the selected entries
 * also need a nonzero inner color or inner stroke color.
 */
package drawable.state

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.StateListDrawable
import android.util.StateSet
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import app.config.MonitorConfig
import app.ui.designer.core.config.Designer

@Suppress("unused")
class GradientBuilder(private val shape: Int) : MonitorConfig<Drawable>() {
    private var fillColor = 0
    private var strokeColor = 0
    private var strokeWidth = 0
    private var dashWidth = 0f
    private var dashGap = 0f

    /**
     * Becomes true once any nonzero inner color or inner stroke color is given, and nothing here
     * clears it; it gates both selected entries.
     */
    private var hasInner = false
    private var innerColor = 0
    private var innerStrokeColor = 0
    private var innerStrokeWidth = 0
    private var innerDashWidth = 0f
    private var innerDashGap = 0f

    private var gradientType = 0
    /**
     * Null or empty means the main look keeps fillColor as a plain solid color.
     */
    private var gradientColors: IntArray? = null
    private var cornerRadii = floatArrayOf(
        0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f
    )
    private var orientation: GradientDrawable.Orientation = GradientDrawable.Orientation.LEFT_RIGHT
    /**
     * MATCH_PARENT is -1, which GradientDrawable treats as having no intrinsic width or height.
     */
    private var width = ViewGroup.LayoutParams.MATCH_PARENT
    private var height = ViewGroup.LayoutParams.MATCH_PARENT

    override fun build(): Drawable {
        // These Designer.shapeColor values are passed as colors, not alpha factors. The disabled
        // one fills the whole shape, and the pressed one paints the overlay layer.
        val unableALpha = Designer.shapeColor.disabled
        val pressedALpha = Designer.shapeColor.pressed
        val drawable = StateListDrawable()

        // StateListDrawable uses the first entry whose spec matches, so the entries run from most
        // to least specific and end with the wild card.
        if (isStarted) {
            drawable.addState(
                intArrayOf(-android.R.attr.state_enabled),
                createSolidLayer(unableALpha)
            )
        }
        // Pressed states draw the pressed color as a layer over the regular look.
        if (hasInner && isEnabled) {
            drawable.addState(
                intArrayOf(
                    android.R.attr.state_enabled,
                    android.R.attr.state_selected,
                    android.R.attr.state_pressed
                ), LayerDrawable(
                    arrayOf(
                        createStrokedLayer(
                            innerColor,
                            innerStrokeColor,
                            innerStrokeWidth,
                            innerDashWidth,
                            innerDashGap
                        ),
                        createStrokedLayer(
                            if (innerColor == 0) 0 else pressedALpha,
                            if (innerStrokeColor == 0) 0 else pressedALpha,
                            innerStrokeWidth,
                            innerDashWidth,
                            innerDashGap
                        )
                    )
                )
            )
        }
        // The selected entry does not need isEnabled; it shows only the inner look, never the
        // gradient.
        if (hasInner) {
            drawable.addState(
                intArrayOf(android.R.attr.state_enabled, android.R.attr.state_selected),
                createStrokedLayer(
                    innerColor,
                    innerStrokeColor,
                    innerStrokeWidth,
                    innerDashWidth,
                    innerDashGap
                )
            )
        }
        if (isEnabled) {
            drawable.addState(
                intArrayOf(android.R.attr.state_enabled, android.R.attr.state_pressed), LayerDrawable(
                    arrayOf(
                        createMainDrawable(),
                        createStrokedLayer(
                            if (fillColor == 0) 0 else pressedALpha,
                            if (strokeColor == 0) 0 else pressedALpha,
                            strokeWidth,
                            dashWidth,
                            dashGap
                        )
                    )
                )
            )
        }
        // Always added, so every state has a drawable even when no flag is set.
        drawable.addState(
            StateSet.WILD_CARD,
            createMainDrawable()
        )
        return drawable
    }

    /**
     * Builds one plain layer with no gradient, used both for the inner look and for the pressed
     * overlays.
     */
    private fun createStrokedLayer(
        fillColor: Int, strokeColor: Int, strokeWidth: Int,
        dashWidth: Float, dashGap: Float,
    ): Drawable = GradientDrawable().apply {
        setShape(this@GradientBuilder.shape)
        cornerRadii = this@GradientBuilder.cornerRadii
        setColor(fillColor)
        // Example: in a pressed overlay with both fill and stroke nonzero, both become the pressed
        // color, so only the fill is drawn. With fillColor 0 and a nonzero strokeColor, the fill
        // stays transparent and only a pressed-color ring of strokeWidth is drawn.
        if (strokeColor != fillColor && strokeColor != 0) {
            setStroke(strokeWidth, strokeColor, dashWidth, dashGap)
        }
        setSize(this@GradientBuilder.width, this@GradientBuilder.height)
    }

    /**
     * Fills the shape with one color and no stroke; only the disabled entry uses it.
     */
    private fun createSolidLayer(
        @ColorInt fillColor: Int,
    ): Drawable = GradientDrawable().apply {
        setShape(this@GradientBuilder.shape)
        cornerRadii = this@GradientBuilder.cornerRadii
        setColor(fillColor)
        setSize(this@GradientBuilder.width, this@GradientBuilder.height)
    }

    private fun createMainDrawable(): Drawable = GradientDrawable().apply {
        setShape(this@GradientBuilder.shape)
        cornerRadii = this@GradientBuilder.cornerRadii
        setColor(this@GradientBuilder.fillColor)
        // The stroke is set on every call with the stored width and color, even when they are 0.
        setStroke(this@GradientBuilder.strokeWidth, this@GradientBuilder.strokeColor,
            this@GradientBuilder.dashWidth, this@GradientBuilder.dashGap)
        // Setting colors makes the drawable paint the gradient instead of the solid fill set
        // above.
        if (gradientColors?.isNotEmpty() == true) {
            gradientType = this@GradientBuilder.gradientType
            orientation = this@GradientBuilder.orientation
            colors = gradientColors
        }
        setSize(this@GradientBuilder.width, this@GradientBuilder.height)
    }

    /**
     * Returns a new instance of the wild-card look, without the state list.
     */
    fun getNormalDrawable(): Drawable {
        return createMainDrawable()
    }

    /**
     * Sets isStarted, which adds the disabled entry in build().
     */
    fun withEnabled(enabled: Boolean): GradientBuilder {
        this.isStarted = enabled
        return this
    }

    fun withGradient(
        @ColorInt colors: IntArray,
        orientation: GradientDrawable.Orientation = GradientDrawable.Orientation.LEFT_RIGHT,
        type: Int = GradientDrawable.LINEAR_GRADIENT,
    ): GradientBuilder {
        // The array is stored by reference, so changes to it before build() show in the result.
        this.gradientColors = colors
        this.orientation = orientation
        this.gradientType = type
        return this
    }

    fun withGradientColors(
        gradientColors: IntArray,
        orientation: GradientDrawable.Orientation,
    ): GradientBuilder {
        return withGradient(gradientColors, orientation)
    }

    fun withGradientColorRes(
        @ColorRes colors: IntArray,
        orientation: GradientDrawable.Orientation = GradientDrawable.Orientation.LEFT_RIGHT,
        type: Int = GradientDrawable.LINEAR_GRADIENT,
    ): GradientBuilder {
        // Each resource id is resolved to a color at call time through Designer.context.
        return withGradient(
            colors.map { Designer.context.resources.getColor(it) }.toIntArray(),
            orientation, type
        )
    }

    fun withGradientRes(
        @ColorRes gradientColorsRes: IntArray,
        orientation: GradientDrawable.Orientation,
    ): GradientBuilder {
        return withGradientColorRes(
            gradientColorsRes,
            orientation
        )
    }

    /**
     * Sets isEnabled, which gates both pressed entries, including the selected-pressed one; the
     * plain selected entry depends only on hasInner.
     */
    fun withSelectedState(enabled: Boolean): GradientBuilder {
        this.isEnabled = enabled
        return this
    }

    fun withCornerRadius(radius: Float): GradientBuilder {
        // GradientDrawable reads the eight values as x and y radius pairs for the four corners;
        // here they are all equal.
        this.cornerRadii = floatArrayOf(
            radius, radius, radius, radius, radius, radius, radius, radius
        )
        return this
    }

    fun withCornerRadii(
        topLeft: Float,
        topRight: Float,
        bottomRight: Float,
        bottomLeft: Float,
    ): GradientBuilder {
        this.cornerRadii = floatArrayOf(
            topLeft, topLeft, topRight, topRight, bottomLeft, bottomLeft, bottomRight, bottomRight
        )
        return this
    }

    fun withInnerColor(
        @ColorInt color: Int,
    ): GradientBuilder {
        // A color of 0 leaves hasInner as it was, so it cannot switch the selected entries back
        // off.
        this.hasInner = this.hasInner || color != 0
        this.innerColor = color
        return this
    }

    fun withInnerColorRes(
        @ColorRes colorRes: Int,
    ): GradientBuilder {
        return withInnerColor(Designer.context.resources.getColor(colorRes))
    }

    fun withInnerStroke(
        @ColorInt color: Int, width: Int,
        dashWidth: Float, dashGap: Float,
    ): GradientBuilder {
        this.hasInner = this.hasInner || color != 0
        this.innerStrokeColor = color
        this.innerStrokeWidth = width
        this.innerDashWidth = dashWidth
        this.innerDashGap = dashGap
        return this
    }

    fun withInnerStrokeRes(
        @ColorRes colorRes: Int, width: Int,
        dashWidth: Float = 0f, dashGap: Float = 0f,
    ): GradientBuilder {
        return withInnerStroke(Designer.context.resources.getColor(colorRes),
            width, dashWidth, dashGap)
    }

    /**
     * Every layer and the main look get this same size.
     */
    fun withSize(width: Int, height: Int): GradientBuilder {
        this.width = width
        this.height = height
        return this
    }

    fun withFillColor(
        @ColorInt color: Int,
    ): GradientBuilder {
        this.fillColor = color
        return this
    }

    fun withStroke(
        @ColorInt color: Int, width: Int,
        dashWidth: Float = 0f, dashGap: Float = 0f,
    ): GradientBuilder {
        // A dash width of 0 draws a solid line.
        this.strokeColor = color
        this.strokeWidth = width
        this.dashWidth = dashWidth
        this.dashGap = dashGap
        return this
    }

    fun withStrokeColorWidth(
        @ColorInt color: Int, width: Int,
    ): GradientBuilder {
        return withStroke(color, width)
    }

    fun withStrokeRes(
        @ColorRes colorRes: Int, width: Int,
        dashWidth: Float = 0f, dashGap: Float = 0f,
    ): GradientBuilder {
        return withStroke(Designer.context.resources.getColor(colorRes),
            width, dashWidth, dashGap)
    }

    fun withStrokeResWidth(
        @ColorRes colorRes: Int, width: Int,
    ): GradientBuilder {
        return withStrokeRes(colorRes, width)
    }
}
