/*
 * Sets an ImageView's selected flag, then replaces its image with a state drawable built from the
 * normal drawable and base color, adding the selected drawable and color only when one is given.
 */
package app.binding

import android.graphics.drawable.Drawable
import android.widget.ImageView
import drawable.state.StateDrawableBuilder

fun setImageDrawableOverlay(view: ImageView,
                            selectedDrawable: Drawable?,
                            selectedColor: Int,
                            normalDrawable: Drawable?,
                            baseColor: Int,
                            selected: Boolean) {
    // A selected drawable is only allowed together with a normal one.
    require(!(normalDrawable == null && selectedDrawable != null))

    view.isSelected = selected
    // Selection is applied even when both drawables are null, and the current image is then left
    // as it is.
    if (normalDrawable == null && selectedDrawable == null) {
        return
    }
    // The require above and the early return together ensure normalDrawable is non-null here.
    val builder = StateDrawableBuilder(normalDrawable!!, baseColor)
    if (selectedDrawable != null) {
        builder.withSelectedColor(selectedColor)
        builder.withSelectedDrawable(selectedDrawable)
    }
    view.setImageDrawable(builder.build())
}
