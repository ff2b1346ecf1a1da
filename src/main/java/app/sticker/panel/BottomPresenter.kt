/*
 * Gives the bottom panel layout a gradient background that runs from transparent at the top to the
 * color_000000_alpha_38 resource at the bottom.
 */
package app.sticker.panel

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import app.common.ui.ResourceUtils
import app.config.DrawableBuilder
import com.dalrario.kwik.sticker.R
import sticker.edit.state.ActivityHolder
import sticker.text.state.TextStickerPlaceholder

class BottomPresenter : BasePresenter() {

    private lateinit var bottomLayout: View

    override fun onViewAttached() {
        super.onViewAttached()
        bottomLayout = findChildView(R.id.bottom_layout)
    }

    override fun onBind2(model: TextStickerPlaceholder, callerContext: ActivityHolder) {
        super.onBind2(model, callerContext)
        // The background is built only when isModelBound is false, and later binds leave the
        // drawable already set.
        if (!isModelBound) {
            bottomLayout.background = DrawableBuilder.gradient(0)
                .withGradientColors(intArrayOf(Color.TRANSPARENT, ResourceUtils.getColor(R.color.color_000000_alpha_38)), GradientDrawable.Orientation.TOP_BOTTOM)
                .build()
        }
    }
}
