/*
 * Builds a ColorStateList from one normal color. The disabled, pressed and selected-pressed colors
 * are derived by scaling that color's alpha with factors from Designer.colorAlpha. The with*
 * methods set the inherited isStarted and isEnabled flags and recompute derived colors at call
 * time. build() turns each nonzero color into a state entry, most specific first.
 * selectedPressedColor reads isEnabled when withSelectedColor runs, so withPressed(true) must come
 * before withSelectedColor to get a selected-pressed entry.
 */
package color.state

import android.content.res.ColorStateList
import android.graphics.Color
import android.util.StateSet
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.graphics.ColorUtils
import app.config.MonitorConfig
import app.ui.designer.core.config.Designer

@Suppress("unused")
class ColorStateBuilder(private val normalColor: Int) :
    MonitorConfig<ColorStateList>() {
    private var selectedColor: Int = 0
    private var selectedPressedColor: Int = 0
    /**
     * Computed once at construction from the flag values the superclass starts with; withPressed
     * recomputes it.
     */
    private var pressedColor: Int =
        applyAlpha(normalColor, Designer.colorAlpha.pressed, isEnabled)
    private var disabledColor: Int =
        applyAlpha(normalColor, Designer.colorAlpha.disabled, isStarted)

    override fun build(): ColorStateList {
        val states = ArrayList<IntArray>()
        val colors = ArrayList<Int>()
        // ColorStateList takes the first entry whose spec matches, so specific sets come before
        // the wild card. Any color of 0 (fully transparent) leaves its entry out, and a
        // normalColor of 0 means there is no wild-card entry.
        if (isStarted && disabledColor != 0) {
            states.add(intArrayOf(-android.R.attr.state_enabled))
            colors.add(disabledColor)
        }
        if (isEnabled && selectedPressedColor != 0) {
            states.add(
                intArrayOf(
                    android.R.attr.state_enabled,
                    android.R.attr.state_selected,
                    android.R.attr.state_pressed
                )
            )
            colors.add(selectedPressedColor)
        }
        // Unlike both pressed entries, the selected entry does not depend on isEnabled.
        if (selectedColor != 0) {
            states.add(intArrayOf(android.R.attr.state_enabled, android.R.attr.state_selected))
            colors.add(selectedColor)
        }
        if (isEnabled && pressedColor != 0) {
            states.add(intArrayOf(android.R.attr.state_enabled, android.R.attr.state_pressed))
            colors.add(pressedColor)
        }
        if (normalColor != 0) {
            states.add(StateSet.WILD_CARD)
            colors.add(normalColor)
        }
        return ColorStateList(states.toTypedArray(), colors.toIntArray())
    }

    // Returns the color with its alpha scaled by the given factor, or 0 when not enabled.
    private fun applyAlpha(@ColorInt color: Int, alpha: Float, enabled: Boolean): Int =
        if (enabled) {
            // Example: alpha 255 with factor 0.5 gives 127, since toInt() truncates 127.5.
            ColorUtils.setAlphaComponent(color, (Color.alpha(color) * alpha).toInt())
        } else {
            0
        }

    fun withDisabled(enabled: Boolean): ColorStateBuilder {
        isStarted = enabled
        disabledColor = applyAlpha(
            normalColor,
            Designer.colorAlpha.disabled,
            enabled
        )
        return this
    }

    fun withDisabledColor(color: Int): ColorStateBuilder {
        // A color of 0 counts as no disabled color and turns the entry off.
        isStarted = color != 0
        disabledColor = color
        return this
    }

    fun withDisabledColorRes(
        @ColorRes colorRes: Int,
    ): ColorStateBuilder {
        withDisabledColor(Designer.context.resources.getColor(colorRes))
        return this
    }

    fun withPressed(enabled: Boolean): ColorStateBuilder {
        isEnabled = enabled
        pressedColor = applyAlpha(
            normalColor,
            Designer.colorAlpha.pressed,
            enabled
        )
        return this
    }

    fun withSelectedColor(@ColorInt color: Int): ColorStateBuilder {
        selectedColor = color
        // Uses isEnabled as it stands now; a later withPressed(true) does not refresh this value.
        selectedPressedColor = applyAlpha(
            color, Designer.colorAlpha.pressed, isEnabled
        )
        return this
    }

    fun withSelectedColorRes(
        @ColorRes colorRes: Int,
    ): ColorStateBuilder {
        withSelectedColor(Designer.context.resources.getColor(colorRes))
        return this
    }
}
