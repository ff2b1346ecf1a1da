/*
 * Shows the download_progress bar only in the downloading state and hides it in the downloaded and
 * failed states. The bar's background and rotating indeterminate drawable are set only when
 * isModelBound is false.
 */
package app.elrerix.horizontal.holder.main

import android.view.View
import android.widget.ProgressBar
import app.config.DrawableBuilder
import app.list.adapter.ItemViewHolder
import app.elrerix.ElreRixDownloader
import com.dalrario.kwik.elrerix.R
import app.elrerix.horizontal.adapter.model.ElreRixHorizontalItem
import ui.loading.RotatingLoadingDrawable

class ProgressViewHolder : ElreRixViewHolder() {
    /**
     * Assigned in onViewAttached; the hooks must not run before then.
     */
    private lateinit var mProgressBar: ProgressBar
    override fun onViewAttached() {
        super.onViewAttached()
        mProgressBar = findViewById(R.id.download_progress)
    }

    override fun onBind2(model: ElreRixHorizontalItem, callerContext: ItemViewHolder.HolderContext) {
        super.onBind2(model, callerContext)
        if (!isModelBound) {
            mProgressBar.background = DrawableBuilder.solid(R.color.color_4ce9e9e9).build()
            mProgressBar.indeterminateDrawable =
                RotatingLoadingDrawable()
        }
    }

    override fun showDownloadedState() {
        super.showDownloadedState()
        mProgressBar.visibility = View.GONE
    }

    override fun showFailedState() {
        super.showFailedState()
        mProgressBar.visibility = View.GONE
    }

    override fun showDownloadingState() {
        super.showDownloadingState()
        mProgressBar.visibility = View.VISIBLE
        // Progress is read from ElreRixDownloader each time this state is shown, not passed in by
        // the caller.
        mProgressBar.progress = ElreRixDownloader.getProgress(elreRix)
    }
}
