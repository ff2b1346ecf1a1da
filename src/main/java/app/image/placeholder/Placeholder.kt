/*
 * Builds solid-color placeholder drawables from theme attributes and installs them, centered, on
 * SimpleDraweeView hierarchies. An Int theme of 1 picks the dark color and any other value picks
 * the light one; the Boolean variant maps true to 1 and false to 2, so only true gives the dark
 * placeholder.
 */
@file:JvmName("PlaceholderKt")

package app.image.placeholder

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import app.util2.AttrUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.dalrario.kwik.image.R
import com.facebook.drawee.drawable.ScalingUtils

fun createPlaceholder(context: Context, theme: Int): Drawable {
    // Theme 1 uses the dark placeholder, any other value the light one.
    if (theme == 1) {
        return ColorDrawable(AttrUtils.getColor(context, R.attr.black_placeholder_color))

    } else {
        return ColorDrawable(AttrUtils.getColor(context, R.attr.white_placeholder_color))
    }
}

fun setPlaceholderColor(coverView: SimpleDraweeView, theme: Int) {
    val placeholderDrawable = createPlaceholder(coverView.context, theme)
    // Replaces any placeholder already set on this hierarchy, with a new drawable built on each
    // call.
    coverView.hierarchy.setPlaceholderImage(placeholderDrawable, ScalingUtils.ScaleType.CENTER)
}

fun setPlaceholderTheme(coverView: SimpleDraweeView, theme: Boolean) {
    val newTheme = if (theme) 1 else 2
    setPlaceholderColor(coverView, newTheme)
}
