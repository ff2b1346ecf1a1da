/*
 * Cover image cell that dims to half opacity while the item is in the onSelected state and shows
 * it fully in the other two states. The placeholder drawable is built only on the first bind, but
 * the image URL is set on every bind.
 */
package app.elrerix.list.holder

import app.list.adapter.ItemViewHolder
import app.config.DrawableBuilder
import com.dalrario.kwik.elrerix.R
import com.dalrario.kwik.image.KwaiImageView
import com.dalrario.kwik.model.ElreRix

class ElreRixCoverViewHolder : ElreRixBaseViewHolder() {
    /**
     * This field is set in onViewAttached, so onBind and the hooks must not run before that.
     */
    private lateinit var mElreRixCoverView: KwaiImageView

    override fun onViewAttached() {
        super.onViewAttached()
        mElreRixCoverView = findViewById(R.id.cover_view)
    }

    override fun onBind(model: ElreRix, callerContext: ItemViewHolder.HolderContext) {
        super.onBind(model, callerContext)
        // isModelBound is read after super.onBind, so the check relies on how the base presenter
        // updates that flag.
        if (!isModelBound) {
            val instance = DrawableBuilder.colorRes(R.color.color_33222222)
            instance.withSelectedState(false)
            mElreRixCoverView.setPlaceHolderImage(instance.build())
        }
        // The URL is set on every bind, so a recycled cell shows the newly bound item's cover.
        mElreRixCoverView.setImageUrl(model.mCover)
    }

    override fun onDownloaded() {
        super.onDownloaded()
        mElreRixCoverView.alpha = 1.0f
    }

    override fun onNotDownloaded() {
        super.onNotDownloaded()
        mElreRixCoverView.alpha = 1.0f
    }

    override fun onSelected() {
        super.onSelected()
        mElreRixCoverView.alpha = 0.5f
    }
}
