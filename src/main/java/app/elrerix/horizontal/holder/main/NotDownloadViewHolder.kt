/*
 * Mirrors an item's download state in the visibility of undownload_flag_view through the show
 * hooks inherited from ElreRixViewHolder. The flag's background is built only when isModelBound is
 * false. Which hook runs first on a bind is decided by the base class's onBind2.
 */
package app.elrerix.horizontal.holder.main

import android.view.View
import app.config.DrawableBuilder
import app.list.adapter.ItemViewHolder
import com.dalrario.kwik.elrerix.R
import app.elrerix.horizontal.adapter.model.ElreRixHorizontalItem
import app.elrerix.isElreRixReady

/**
 * The flag is shown on failure and hidden while downloading. After a download it is hidden only if
 * isElreRixReady.
 */
class NotDownloadViewHolder : ElreRixViewHolder() {
    /**
     * Assigned in onViewAttached; the show hooks must not run before then.
     */
    private lateinit var mNotDownloadFlagView: View
    override fun onViewAttached() {
        super.onViewAttached()
        mNotDownloadFlagView = findViewById(R.id.undownload_flag_view)
    }

    override fun onBind2(model: ElreRixHorizontalItem, callerContext: ItemViewHolder.HolderContext) {
        super.onBind2(model, callerContext)
        if (!isModelBound) {
            val drawableBuilder = DrawableBuilder.solid(R.color.color_b2222222)
            drawableBuilder.withSelectedState(false)
            mNotDownloadFlagView.setBackground(drawableBuilder.build())
        }
    }

    override fun showDownloadedState() {
        super.showDownloadedState()
        // Unlike the other two hooks, this one checks isElreRixReady again and does not force one
        // value.
        mNotDownloadFlagView.visibility = if (isElreRixReady(elreRix)) View.GONE else View.VISIBLE
    }

    override fun showFailedState() {
        super.showFailedState()
        // Failure always makes the flag visible.
        mNotDownloadFlagView.visibility = View.VISIBLE
    }

    override fun showDownloadingState() {
        super.showDownloadingState()
        mNotDownloadFlagView.visibility = View.GONE
    }
}
