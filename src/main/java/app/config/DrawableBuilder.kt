/*
 * Turns a color, a drawable resource or a Drawable into one of three builders through roundRect,
 * icon and colorState, and every other public function calls one of these. Each of the three
 * passes its color through resolveColor first, so a caller may pass either a resource id or a
 * color int. Java callers reach them as static methods through @JvmStatic. @JvmOverloads gives
 * them one overload without the defaulted radius or tint and one with it. Resources come from
 * Designer.context, read anew on each call.
 */
package app.config

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import androidx.annotation.DrawableRes
import app.ui.designer.core.config.Designer
import color.state.ColorStateBuilder
import drawable.state.GradientBuilder
import drawable.state.StateDrawableBuilder

/**
 * Starts the app's state builders: a filled shape (GradientBuilder), an icon with its pressed,
 * selected and disabled looks (StateDrawableBuilder), or a text color list (ColorStateBuilder).
 *
 * A color argument is a color resource id or a color int, as the callers hold one or the other; a
 * tint of 0 leaves the icon as it is. A radius is in pixels and rounds all four corners; without
 * one the corners stay square.
 */
@Suppress("unused")
object DrawableBuilder {

    /** A rectangle filled with the color, its corners rounded by the radius. */
    @JvmStatic
    @JvmOverloads
    fun roundRect(color: Int, radius: Number = 0): GradientBuilder =
        GradientBuilder(GradientDrawable.RECTANGLE)
            .withFillColor(resolveColor(color))
            .withCornerRadius(radius.toFloat())

    /** The icon of the drawable resource, tinted with the color. */
    @JvmStatic
    @JvmOverloads
    fun icon(@DrawableRes drawableRes: Int, tint: Int = 0): StateDrawableBuilder =
        icon(Designer.context.resources.getDrawable(drawableRes), tint)

    /**
     * The tint goes through resolveColor like a fill color, so a color resource id and a color int
     * both work. The resource overload above loads the drawable and then lands here.
     */
    @JvmStatic
    @JvmOverloads
    fun icon(drawable: Drawable, tint: Int = 0): StateDrawableBuilder =
        StateDrawableBuilder(drawable, resolveColor(tint))

    /** The color list of the color: the color itself in every state the builder is not told of. */
    @JvmStatic
    fun colorState(color: Int): ColorStateBuilder = ColorStateBuilder(resolveColor(color))

    /** A square of the given size (pixels) filled with the color. */
    @JvmStatic
    fun gradientSize(color: Int, size: Int): GradientBuilder = roundRect(color).withSize(size, size)

    // The same filled shape under the names its callers use.
    @JvmStatic @JvmOverloads fun solid(color: Int, radius: Number = 0) = roundRect(color, radius)
    @JvmStatic @JvmOverloads fun rounded(color: Int, radius: Number = 0) = roundRect(color, radius)
    @JvmStatic @JvmOverloads fun roundedRect(color: Int, radius: Number = 0) = roundRect(color, radius)
    @JvmStatic @JvmOverloads fun fromColor(color: Int, radius: Number = 0) = roundRect(color, radius)
    @JvmStatic @JvmOverloads fun ofColor(color: Int, radius: Number = 0) = roundRect(color, radius)
    @JvmStatic @JvmOverloads fun roundedSolid(color: Int, radius: Number = 0) = roundRect(color, radius)
    @JvmStatic @JvmOverloads fun roundedColor(color: Int, radius: Number = 0) = roundRect(color, radius)
    @JvmStatic @JvmOverloads fun gradient(color: Int, radius: Number = 0) = roundRect(color, radius)
    /**
     * The ColorRes names take the same Int as the others. resolveColor, not the name, decides
     * whether it is read as a resource id.
     */
    @JvmStatic @JvmOverloads fun roundedColorRes(color: Int, radius: Number = 0) = roundRect(color, radius)
    @JvmStatic @JvmOverloads fun roundedBackground(color: Int, radius: Number = 0) = roundRect(color, radius)
    @JvmStatic @JvmOverloads fun fromColorRes(color: Int, radius: Number = 0) = roundRect(color, radius)
    @JvmStatic @JvmOverloads fun ofColorRes(color: Int, radius: Number = 0) = roundRect(color, radius)
    @JvmStatic @JvmOverloads fun solidRounded(color: Int, radius: Number = 0) = roundRect(color, radius)
    @JvmStatic @JvmOverloads fun roundRectBuilder(color: Int, radius: Number = 0) = roundRect(color, radius)
    @JvmStatic @JvmOverloads fun gradientBuilder(color: Int, radius: Number = 0) = roundRect(color, radius)
    @JvmStatic @JvmOverloads fun solidWithRadius(color: Int, radius: Number = 0) = roundRect(color, radius)
    @JvmStatic @JvmOverloads fun roundRectColor(color: Int, radius: Number = 0) = roundRect(color, radius)
    /**
     * rect, like every alias here, still rounds the corners when given a radius.
     */
    @JvmStatic @JvmOverloads fun rect(color: Int, radius: Number = 0) = roundRect(color, radius)
    @JvmStatic @JvmOverloads fun cornerBackground(color: Int, radius: Number = 0) = roundRect(color, radius)
    @JvmStatic @JvmOverloads fun withRadius(color: Int, radius: Number = 0) = roundRect(color, radius)
    @JvmStatic @JvmOverloads fun roundedRectangle(color: Int, radius: Number = 0) = roundRect(color, radius)
    @JvmStatic @JvmOverloads fun roundedGradient(color: Int, radius: Number = 0) = roundRect(color, radius)
    @JvmStatic @JvmOverloads fun roundedColorResource(color: Int, radius: Number = 0) = roundRect(color, radius)
    @JvmStatic @JvmOverloads fun roundedBuilder(color: Int, radius: Number = 0) = roundRect(color, radius)
    @JvmStatic @JvmOverloads fun ofRoundedColorRes(color: Int, radius: Number = 0) = roundRect(color, radius)
    @JvmStatic @JvmOverloads fun newRoundRect(color: Int, radius: Number = 0) = roundRect(color, radius)
    @JvmStatic @JvmOverloads fun createRoundedLayer(color: Int, radius: Number = 0) = roundRect(color, radius)
    @JvmStatic @JvmOverloads fun createRoundRect(color: Int, radius: Number = 0) = roundRect(color, radius)
    @JvmStatic @JvmOverloads fun createGradientBuilder(color: Int, radius: Number = 0) = roundRect(color, radius)
    @JvmStatic @JvmOverloads fun solidRoundRect(color: Int, radius: Number = 0) = roundRect(color, radius)
    @JvmStatic @JvmOverloads fun solidColor(color: Int, radius: Number = 0) = roundRect(color, radius)
    @JvmStatic @JvmOverloads fun createRoundedSolid(color: Int, radius: Number = 0) = roundRect(color, radius)
    /**
     * The one-argument aliases have no radius parameter and always give square corners, since
     * roundRect's radius defaults to 0.
     */
    @JvmStatic fun color(color: Int) = roundRect(color)
    @JvmStatic fun gradientColor(color: Int) = roundRect(color)
    @JvmStatic fun colorBuilder(color: Int) = roundRect(color)
    @JvmStatic fun withSolid(color: Int) = roundRect(color)
    @JvmStatic fun solidGradient(color: Int) = roundRect(color)
    @JvmStatic fun colorRes(color: Int) = roundRect(color)
    @JvmStatic fun colorBackground(color: Int) = roundRect(color)
    @JvmStatic fun shapeFromColorRes(color: Int) = roundRect(color)
    @JvmStatic fun ofFillColor(color: Int) = roundRect(color)
    @JvmStatic fun fill(color: Int) = roundRect(color)
    @JvmStatic fun background(color: Int) = roundRect(color)
    /**
     * alphaColorRes applies no alpha of its own. The alpha is whatever the color, or the
     * resource's color, carries.
     */
    @JvmStatic fun alphaColorRes(color: Int) = roundRect(color)
    @JvmStatic fun solidBuilder(color: Int) = roundRect(color)
    /**
     * gradientRadius takes only a color, so its corners are square.
     */
    @JvmStatic fun gradientRadius(color: Int) = roundRect(color)
    @JvmStatic fun createGradient(color: Int) = roundRect(color)
    /**
     * createBuilder has a second overload below that takes two ints. createBuilder(color) gives a
     * shape builder and createBuilder(res, tint) gives an icon builder, chosen by argument count.
     */
    @JvmStatic fun createBuilder(color: Int) = roundRect(color)

    // The same icon under the names its callers use.
    @JvmStatic @JvmOverloads fun create(@DrawableRes res: Int, tint: Int = 0) = icon(res, tint)
    @JvmStatic @JvmOverloads fun stateDrawable(@DrawableRes res: Int, tint: Int = 0) = icon(res, tint)
    @JvmStatic @JvmOverloads fun of(@DrawableRes res: Int, tint: Int = 0) = icon(res, tint)
    @JvmStatic @JvmOverloads fun drawable(@DrawableRes res: Int, tint: Int = 0) = icon(res, tint)
    @JvmStatic @JvmOverloads fun fromDrawable(@DrawableRes res: Int, tint: Int = 0) = icon(res, tint)
    /**
     * With two Ints this overload goes to icon, the first Int read as a drawable resource id.
     */
    @JvmStatic fun createBuilder(@DrawableRes res: Int, tint: Int) = icon(res, tint)
    @JvmStatic fun forResource(@DrawableRes res: Int) = icon(res)
    @JvmStatic fun fromResource(@DrawableRes res: Int) = icon(res)
    @JvmStatic fun ofDrawable(@DrawableRes res: Int) = icon(res)
    @JvmStatic fun withNormalDrawableRes(@DrawableRes res: Int) = icon(res)
    @JvmStatic fun fromDrawableRes(@DrawableRes res: Int) = icon(res)
    @JvmStatic fun from(@DrawableRes res: Int) = icon(res)
    @JvmStatic fun ofIcon(@DrawableRes res: Int) = icon(res)
    /**
     * The tint overloads require the tint. A tint of 0 has package byte 0, so resolveColor returns
     * it as 0.
     */
    @JvmStatic fun tinted(@DrawableRes res: Int, tint: Int) = icon(res, tint)
    @JvmStatic fun tint(@DrawableRes res: Int, tint: Int) = icon(res, tint)
    @JvmStatic fun tintedIcon(@DrawableRes res: Int, tint: Int) = icon(res, tint)
    @JvmStatic fun ofTinted(@DrawableRes res: Int, tint: Int) = icon(res, tint)
    @JvmStatic fun tintedDrawable(@DrawableRes res: Int, tint: Int) = icon(res, tint)
    @JvmStatic fun iconBuilder(@DrawableRes res: Int, tint: Int) = icon(res, tint)
    @JvmStatic fun iconWithTint(@DrawableRes res: Int, tint: Int) = icon(res, tint)
    @JvmStatic fun tintedBuilder(@DrawableRes res: Int, tint: Int) = icon(res, tint)
    @JvmStatic fun resourceWithTint(@DrawableRes res: Int, tint: Int) = icon(res, tint)
    @JvmStatic fun ofIconAndColor(@DrawableRes res: Int, tint: Int) = icon(res, tint)
    @JvmStatic fun stateBuilder(@DrawableRes res: Int, tint: Int) = icon(res, tint)
    @JvmStatic fun state(@DrawableRes res: Int, tint: Int) = icon(res, tint)
    @JvmStatic fun stateDrawableWithColor(@DrawableRes res: Int, tint: Int) = icon(res, tint)
    @JvmStatic fun stateDrawableWithBaseColor(@DrawableRes res: Int, tint: Int) = icon(res, tint)
    @JvmStatic fun stateDrawableBuilder(@DrawableRes res: Int, tint: Int) = icon(res, tint)
    @JvmStatic fun stateIcon(@DrawableRes res: Int, tint: Int) = icon(res, tint)
    @JvmStatic fun stateOf(@DrawableRes res: Int, tint: Int) = icon(res, tint)
    @JvmStatic fun withDrawable(@DrawableRes res: Int, tint: Int) = icon(res, tint)
    @JvmStatic fun createStateBuilder(@DrawableRes res: Int, tint: Int) = icon(res, tint)
    /**
     * create and stateDrawable exist for both a resource id and a Drawable, and the argument type
     * chooses between them.
     */
    @JvmStatic fun create(drawable: Drawable) = icon(drawable)
    @JvmStatic fun createStateDrawable(drawable: Drawable) = icon(drawable)
    @JvmStatic fun stateDrawable(drawable: Drawable, tint: Int) = icon(drawable, tint)
    @JvmStatic fun tinted(drawable: Drawable, tint: Int) = icon(drawable, tint)
    @JvmStatic fun tint(drawable: Drawable, tint: Int) = icon(drawable, tint)

    // The same color list under the names its callers use.
    @JvmStatic fun colorStateList(color: Int) = colorState(color)
    /**
     * Both return the same ColorStateBuilder as colorState, with the color resolved first.
     */
    @JvmStatic fun forColor(color: Int) = colorState(color)
    @JvmStatic fun designer(color: Int) = colorState(color)

    /**
     * A color resource id (its package byte is the framework's 0x01 or the app's 0x7f) becomes its
     * color; any other value already is a color.
     */
    private fun resolveColor(color: Int): Int {
        // ushr keeps the top byte in 0 to 255. An opaque color 0xFF336699 gives 0xFF and is
        // returned as it is, while an app id like 0x7F060012 gives 0x7F and is looked up.
        val packageId = color ushr 24
        // A color int whose alpha byte is 0x01 or 0x7F also reaches the lookup below. It is
        // returned as it is when no resource of type color has that id.
        if (packageId != 0x01 && packageId != 0x7f) return color
        val resources = Designer.context.resources
        return try {
            // getResourceTypeName throws NotFoundException for an id with no resource. A non-color
            // id, such as a drawable's, is returned as the number it was. getColor reads the color
            // without a theme.
            if (resources.getResourceTypeName(color) == "color") resources.getColor(color) else color
        } catch (e: android.content.res.Resources.NotFoundException) {
            // An id with no resource is taken to be a color int.
            color
        }
    }
}
