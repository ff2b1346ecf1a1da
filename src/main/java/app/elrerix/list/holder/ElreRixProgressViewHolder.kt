/*
 * Download progress overlay. It is shown only in the onSelected state, with the progress value
 * read from ElreRixDownloader. The base class calls onSelected for every progress callback on the
 * bound item, so the value refreshes with each callback. The overlay is hidden in both other
 * states, and its background is built only on the first bind.
 */
package app.elrerix.list.holder

import android.view.View
import app.elrerix.ElreRixDownloader
import app.list.adapter.ItemViewHolder
import app.config.DrawableBuilder
import com.dalrario.kwik.design.progressbar.DesignIndeterminateProgressBar
import com.dalrario.kwik.elrerix.R
import com.dalrario.kwik.model.ElreRix

class ElreRixProgressViewHolder : ElreRixBaseViewHolder() {
    private lateinit var mProgressBar: DesignIndeterminateProgressBar

    override fun onViewAttached() {
        super.onViewAttached()

        mProgressBar = findViewById(R.id.download_progress)
    }

    override fun onBind(model: ElreRix, callerContext: ItemViewHolder.HolderContext) {
        super.onBind(model, callerContext)
        if (!isModelBound) {
            val instance = DrawableBuilder.colorRes(R.color.color_000000_alpha_64)
            instance.withSelectedState(false)
            mProgressBar.background = instance.build()
        }
    }

    override fun onDownloaded() {
        super.onDownloaded()
        mProgressBar.visibility = View.GONE
    }

    override fun onNotDownloaded() {
        super.onNotDownloaded()
        mProgressBar.visibility = View.GONE
    }

    override fun onSelected() {
        super.onSelected()
        mProgressBar.visibility = View.VISIBLE
        // If no model is bound, the !! throws.
        mProgressBar.progress = ElreRixDownloader.getProgress(model!!)
    }
}
