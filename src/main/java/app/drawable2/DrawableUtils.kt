/*
 * Builds two-color drawables from a fill-color layer and a second color laid over it. The upper
 * layer is clipped by a ClipDrawable, so how much of it shows depends on the drawable level. The
 * plain and rounded variants both go through createLayeredDrawable.
 */
package app.drawable2

import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.view.Gravity
import app.config.DrawableBuilder

object DrawableUtils {

  @JvmStatic
  fun createDrawable(topColor: Int, bottomColor: Int): Drawable {
    // A radius of 0f gives square corners.
    return createRadiusDrawable(topColor, bottomColor, 0f)
  }

  @JvmStatic
  fun createRadiusDrawable(topColor: Int, bottomColor: Int, radius: Float): Drawable {
    val top = DrawableBuilder.solidGradient(topColor).apply { withCornerRadius(radius) }.build()
    // Both layers use the same radius, so the clipped color follows the same rounded outline as
    // the fill beneath it.
    val bottom = DrawableBuilder.solidGradient(bottomColor).apply { withCornerRadius(radius) }.build()
    // With START gravity and HORIZONTAL orientation, the upper color is revealed from the start
    // edge toward the end as the level rises.
    return createLayeredDrawable(top, bottom, Gravity.START, ClipDrawable.HORIZONTAL)
  }

  /**
   * Creates a [LayerDrawable] of [top] with [bottom] drawn over it, wrapped in a [ClipDrawable]
   * using [gravity] and [orientation].
   */
  @JvmStatic
  fun createLayeredDrawable(top: Drawable?,
                            bottom: Drawable?,
                            gravity: Int,
                            orientation: Int): Drawable {
    // The first array entry is drawn first. A ClipDrawable shows nothing at level 0 and everything
    // at 10000.
    return LayerDrawable(arrayOf(top, ClipDrawable(bottom, gravity, orientation)))
  }
}
