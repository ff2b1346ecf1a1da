/*
 * Makes a card's description background visible and gives it a white shape. The first two corner
 * radii are zero and the last two are 4 dp.
 */
package app.feed.cardtext

import android.annotation.SuppressLint
import android.view.View
import app.common.ui.DensityUtils
import app.config.DrawableBuilder
import app.feed.tag.base.TagFeedPresenter
import app.core.presenter.Presenter2
import com.dalrario.kwik.homepage.R
import com.dalrario.kwik.model.Feed
import com.dalrario.kwik.mvps.bindView

class DescBackgroundPresenter : Presenter2<Feed, TagFeedPresenter>() {
    private val descBackgroundView by bindView<View>(R.id.desc_background)
    @SuppressLint("SetTextI18n")
    override fun onBind2(model: Feed, callerContext: TagFeedPresenter) {
        super.onBind2(model, callerContext)
        descBackgroundView.visibility = View.VISIBLE
        val defaultDraweBuilder = DrawableBuilder.shapeFromColorRes(R.color.color_ffffff)
        // Only two of the four corners are rounded, so the shape can join flush with the content
        // above it.
        defaultDraweBuilder.withCornerRadii(0f, 0f, cornerRadius.toFloat(), cornerRadius.toFloat())
        descBackgroundView.background = defaultDraweBuilder.build()
    }

    companion object {
        /**
         * Converted to pixels once, when the companion is first initialized.
         */
        private val cornerRadius = DensityUtils.dpToPx(4f)
    }
}
