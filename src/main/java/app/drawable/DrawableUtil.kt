/*
 * Produces tinted or faded copies of a drawable and leaves the original untouched by working on a
 * mutated copy of its constant state. applyTint chooses by API level: from 21 on the mutated copy
 * is returned, and below that it is drawn into a bitmap. Both paths use the same rule: a nonzero
 * color is applied as an opaque SRC_ATOP filter, and the drawable alpha becomes the color's alpha
 * times the alpha factor.
 */
package app.drawable

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Build

import app.ui.designer.core.config.Designer

import androidx.core.graphics.ColorUtils

object DrawableUtil {
    // Below API 21 the tinted copy is drawn into a BitmapDrawable.
    @JvmStatic
    fun applyTint(drawable: Drawable, color: Int, alpha: Float): Drawable {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            copyAndTint(drawable, color, alpha)
        } else {
            copyAsBitmapDrawable(drawable, color, alpha)
        }
    }

    /**
     * Drawables without a positive intrinsic size get a 1×1 bitmap.
     */
    fun createBitmap(drawable: Drawable): Bitmap {
        return if (drawable.intrinsicWidth > 0 && drawable.intrinsicHeight > 0) {
            Bitmap.createBitmap(
                drawable.intrinsicWidth,
                drawable.intrinsicHeight,
                Bitmap.Config.ARGB_8888
            )
        } else {
            Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
        }
    }

    fun copyAndTint(drawable: Drawable, color: Int, alpha: Float): Drawable {
        // With no color and full alpha, the original instance is returned instead of a copy.
        if (color == 0 && alpha == 1.0f) {
            return drawable
        }

        // mutate keeps the filter and alpha from reaching other drawables that share the same
        // constant state.
        var newDrawable = drawable.constantState!!.newDrawable().mutate()

        if (color != 0) {
            newDrawable.colorFilter =
                PorterDuffColorFilter(ColorUtils.setAlphaComponent(color, 255), PorterDuff.Mode.SRC_ATOP)
            newDrawable.alpha = (Color.alpha(color) * alpha).toInt()
        } else {
            // With alpha 0.5, 255 × 0.5 = 127.5 truncates to 127.
            newDrawable.alpha = (255 * alpha).toInt()
        }

        return newDrawable
    }

    fun copyAsBitmapDrawable(drawable: Drawable, color: Int, alpha: Float): Drawable {
        if (color == 0 && alpha == 1.0f) {
            return drawable
        }

        val newDrawable = drawable.constantState!!.newDrawable().mutate()

        if (color != 0) {
            newDrawable.colorFilter =
                PorterDuffColorFilter(ColorUtils.setAlphaComponent(color, 255), PorterDuff.Mode.SRC_ATOP)
            newDrawable.alpha = (Color.alpha(color) * alpha).toInt()
        } else {
            newDrawable.alpha = (255 * alpha).toInt()
        }

        val bitmap = createBitmap(newDrawable)
        val canvas = Canvas(bitmap)
        newDrawable.setBounds(0, 0, newDrawable.intrinsicWidth, newDrawable.intrinsicHeight)
        newDrawable.draw(canvas)

        // Passing resources lets BitmapDrawable take its target density from them.
        return BitmapDrawable(Designer.context.resources, bitmap)
    }
}
