package app.ui.designer.core.config

import android.content.Context
import app.common.ui.AppContext

/**
 * The design constants the state builders share: the app context whose resources they read, and
 * the alpha (0..1) a color, a shape fill or a drawable takes when pressed or disabled.
 */
object Designer {

    class StateAlpha(val pressed: Float, val disabled: Float)

    @JvmStatic
    val context: Context
        get() = AppContext.getApplication()

    @JvmField
    val colorAlpha = StateAlpha(pressed = 0.5f, disabled = 0.3f)

    @JvmField
    val shapeColor = StateAlpha(pressed = 0.7f, disabled = 0.3f)

    @JvmField
    val drawableAlpha = StateAlpha(pressed = 0.5f, disabled = 0.3f)
}
