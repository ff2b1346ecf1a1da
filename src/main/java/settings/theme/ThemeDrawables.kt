/*
 * Extension helpers that give an ImageView a drawable tinted with a color resolved from a theme
 * attribute, so the icon follows the current theme. setArrowDrawable applies this to the
 * right-arrow icon.
 */
package settings.theme

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import app.util2.AttrUtils
import app.config.DrawableBuilder
import app.common.ui.ResourceUtils
import com.dalrario.kwik.settings.R

fun ImageView.setArrowDrawable(context: Context) {
    setThemeDrawable(context, R.drawable.ic_universal_arrow_right, R.attr.setting_arrow_image_color)
}

/** Sets the drawable tinted with the color that the theme attribute resolves to. */
fun ImageView.setThemeDrawable(context: Context, drawableId: Int, attrColor: Int) {
    // The resource must be a bitmap drawable, or this cast throws ClassCastException.
    val drawable = ResourceUtils.getDrawable(drawableId) as BitmapDrawable
    val bitmapDrawableBuilder = DrawableBuilder.tinted(drawable, AttrUtils.getColor(context, attrColor))
    setImageDrawable(bitmapDrawableBuilder.build())
}
