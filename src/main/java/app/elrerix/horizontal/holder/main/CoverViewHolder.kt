/*
 * Shows the cover image of a main item's elreRix in cover_view. When isModelBound is false, the
 * view first gets a solid placeholder drawable; every bind then sets the image URL from mCover.
 */
package app.elrerix.horizontal.holder.main

import app.config.DrawableBuilder
import app.list.adapter.ItemViewHolder
import com.dalrario.kwik.elrerix.R
import app.elrerix.horizontal.adapter.model.ElreRixHorizontalItem
import com.dalrario.kwik.image.KwaiImageView

class CoverViewHolder : ElreRixViewHolder() {
    /**
     * Assigned in onViewAttached; reading it before then throws.
     */
    private lateinit var mElreRixCoverView: KwaiImageView
    override fun onViewAttached() {
        super.onViewAttached()
        mElreRixCoverView = findViewById(R.id.cover_view)
    }

    override fun onBind2(model: ElreRixHorizontalItem, callerContext: ItemViewHolder.HolderContext) {
        super.onBind2(model, callerContext)
        if (!isModelBound) {
            val drawableBuilder = DrawableBuilder.solid(R.color.color_33222222)
            drawableBuilder.withSelectedState(false)
            mElreRixCoverView.setPlaceHolderImage(drawableBuilder.build())
        }
        // Runs on every bind, so a reused holder swaps in the new item's cover.
        mElreRixCoverView.setImageUrl(elreRix.mCover)
    }
}
