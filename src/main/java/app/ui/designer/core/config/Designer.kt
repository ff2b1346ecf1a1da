package app.ui.designer.core.config

import android.content.Context
import app.common.ui.AppContext

/**
 * The design constants the state builders share: the app context whose resources they read, the
 * alpha (0..1) a color or a drawable takes when pressed or disabled, and the colors a shape is
 * overlaid with when pressed or filled with when disabled.
 */
object Designer {

    class StateAlpha(val pressed: Float, val disabled: Float)

    class StateColor(val pressed: Int, val disabled: Int)

    @JvmStatic
    val context: Context
        get() = AppContext.getApplication()

    @JvmField
    val colorAlpha = StateAlpha(pressed = 0.5f, disabled = 0.3f)

    @JvmField
    val shapeColor = StateColor(pressed = 0x33000000, disabled = 0x1F000000)

    @JvmField
    val drawableAlpha = StateAlpha(pressed = 0.5f, disabled = 0.3f)
}
