/*
 * Builds a StateListDrawable from one base drawable, or from optional disabled and selected
 * drawables, by tinting them through DrawableUtil.applyTint. The alpha factors come from
 * Designer.drawableAlpha. The setters only store flags and values. build() adds entries from most
 * to least specific: isStarted gates the disabled entry, isEnabled gates the pressed entries and
 * hasSelected gates the selected entries. It always ends with the base drawable tinted with
 * baseColor.
 */
package drawable.state

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import android.util.StateSet
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import app.config.MonitorConfig
import app.ui.designer.core.config.Designer
import app.drawable.DrawableUtil

@Suppress("unused", "MemberVisibilityCanBePrivate")
class StateDrawableBuilder(
    private var normalDrawable: Drawable,
    @param:ColorInt private val baseColor: Int = Color.TRANSPARENT,
) : MonitorConfig<Drawable>() {

    /**
     * Used, when set, for the disabled entry; setting it also turns that entry on.
     */
    private var enabledDrawable: Drawable? = null

    private var selectedDrawable: Drawable? = null

    private var enabledColor: Int = 0

    private var selectedColor: Int = 0

    private var pressedColor: Int = 0

    /**
     * Set by withSelectedColor or withSelectedDrawable, whichever runs last. withSelectedColor
     * with a transparent color clears it even after a selected drawable was given.
     */
    private var hasSelected = false

    override fun build(): Drawable {
        val unableALpha = Designer.drawableAlpha.disabled
        val pressedALpha = Designer.drawableAlpha.pressed
        val drawable = StateListDrawable()

        // StateListDrawable takes the first matching entry, so the disabled entry is placed before
        // all the others.
        if (isStarted) {
            drawable.addState(
                intArrayOf(-android.R.attr.state_enabled),
                if (enabledDrawable != null) {
                    DrawableUtil.applyTint(enabledDrawable!!, enabledColor, alpha = 1f)
                } else if (enabledColor != 0) {
                    DrawableUtil.applyTint(normalDrawable, enabledColor, alpha = 1f)
                } else {
                    // With no disabled drawable or color, the disabled look is the base drawable
                    // tinted with baseColor at the disabled alpha.
                    DrawableUtil.applyTint(normalDrawable, baseColor, alpha = unableALpha)
                })
        }
        if (hasSelected) {
            // The selected-pressed entry reuses selectedColor at the pressed alpha; pressedColor
            // applies only to the pressed entry that is not selected.
            if (isEnabled) {
                drawable.addState(
                    intArrayOf(
                        android.R.attr.state_enabled,
                        android.R.attr.state_selected,
                        android.R.attr.state_pressed
                    ),
                    if (selectedDrawable != null) {
                        DrawableUtil.applyTint(selectedDrawable!!, selectedColor, alpha = pressedALpha)
                    } else {
                        DrawableUtil.applyTint(normalDrawable, selectedColor, alpha = pressedALpha)
                    })
            }
            // A selected drawable, when given, replaces the base drawable here, and selectedColor
            // is the tint in both cases.
            drawable.addState(
                intArrayOf(android.R.attr.state_enabled, android.R.attr.state_selected),
                if (selectedDrawable != null) {
                    DrawableUtil.applyTint(selectedDrawable!!, selectedColor, alpha = 1f)
                } else {
                    DrawableUtil.applyTint(normalDrawable, selectedColor, alpha = 1f)
                })

        }
        if (isEnabled) {
            drawable.addState(
                intArrayOf(android.R.attr.state_enabled, android.R.attr.state_pressed),
                if (pressedColor != 0) {
                    DrawableUtil.applyTint(normalDrawable, pressedColor, alpha = 1f)
                } else {
                    DrawableUtil.applyTint(normalDrawable, baseColor, alpha = pressedALpha)
                }
            )
        }
        // Always added, as the fallback for every state not matched above.
        drawable.addState(StateSet.WILD_CARD,
            DrawableUtil.applyTint(normalDrawable, baseColor, alpha = 1f)
        )
        return drawable
    }

    /**
     * Gives the same look as the wild-card entry, without the state list.
     */
    fun getNormalDrawable(): Drawable {
        return DrawableUtil.applyTint(normalDrawable, baseColor, alpha = 1f)
    }

    fun withEnabled(enabled: Boolean): StateDrawableBuilder {
        this.isStarted = enabled
        return this
    }

    /**
     * Resolves the resource through Designer.context and turns the disabled entry on.
     */
    fun withEnabledDrawableRes(@DrawableRes drawableRes: Int): StateDrawableBuilder {
        return withEnabledDrawable(
            Designer.context.resources.getDrawable(
                drawableRes
            )
        )
    }

    fun withEnabledDrawable(drawable: Drawable): StateDrawableBuilder {
        this.isStarted = true
        this.enabledDrawable = drawable
        return this
    }

    /**
     * Sets isEnabled, which gates both pressed entries.
     */
    fun withSelected(enabled: Boolean): StateDrawableBuilder {
        this.isEnabled = enabled
        return this
    }

    fun withSelectedColor(@ColorInt color: Int): StateDrawableBuilder {
        // Color.TRANSPARENT is 0, so a color of 0 turns the selected entries off.
        this.hasSelected = color != Color.TRANSPARENT
        this.selectedColor = color
        return this
    }

    /**
     * The pressed look in its own colour instead of the base colour at the pressed alpha; this
     * turns the pressed entries on, as withSelected(true) would.
     */
    fun pressedColor(@ColorRes colorRes: Int): StateDrawableBuilder {
        this.isEnabled = true
        this.pressedColor = Designer.context.resources.getColor(colorRes)
        return this
    }

    fun withSelectedColorRes(@ColorRes colorRes: Int): StateDrawableBuilder {
        return withSelectedColor(Designer.context.resources.getColor(colorRes))
    }

    fun withSelectedDrawableRes(@DrawableRes drawableRes: Int): StateDrawableBuilder {
        return withSelectedDrawable(
            Designer.context.resources.getDrawable(
                drawableRes
            )
        )
    }

    fun withSelectedDrawable(drawable: Drawable): StateDrawableBuilder {
        this.hasSelected = true
        this.selectedDrawable = drawable
        return this
    }
}
