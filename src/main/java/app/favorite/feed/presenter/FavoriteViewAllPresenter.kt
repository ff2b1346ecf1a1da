/*
 * Shows a "view all" bar on operational and ad feeds, titled with the ad name, else the
 * operational name, else a default string. Tapping the bar launches the ad's action when the photo
 * has an ad, otherwise the operational action. Views are looked up in onViewAttached, and every
 * bind rebuilds the bar from the current model. showViewAllTask shows the bar only for full-span
 * operational feeds. onDestroy2 removes any pending copy of that task from MainHandler so it
 * cannot touch views after destroy.
 */
package app.favorite.feed.presenter

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import app.action.launch.ActionLauncher
import app.common.ui.MainHandler
import app.common.ui.ResourceUtils as ResourcesUtil
import app.feed.article.getAd
import app.feed.article.isAd
import app.list.adapter.ItemPresenter
import app.list.adapter.ItemViewHolder
import com.dalrario.kwik.favorite.R
import com.dalrario.kwik.model.Feed

class FavoriteViewAllPresenter : ItemPresenter<Feed>() {
    private lateinit var viewAllLayout: View
    private lateinit var viewAllView: TextView
    private lateinit var viewAllClickView: TextView

    override fun onViewAttached() {
        super.onViewAttached()
        viewAllLayout = findChildView(R.id.view_all_layout)
        viewAllView = findChildView(R.id.view_all)
        viewAllClickView = findChildView(R.id.view_all_click)
    }

    override fun onDestroy2() {
        super.onDestroy2()
        MainHandler.removeCallbacks(showViewAllTask)
    }

    @SuppressLint("SetTextI18n")
    override fun onBind2(model: Feed, callerContext: ItemViewHolder.HolderContext) {
        super.onBind2(model, callerContext)
        updateViewAll()
    }

    private fun updateViewAll() {
        // Stops with no change when no model is bound.
        val feed = model ?: return

        if (feed.hasOperational() || feed.isAd()) {
            viewAllClickView.text = " >"

            // Ad name first, then operational name, then the default label
            val title = if (!feed.mPhoto?.ad?.name.isNullOrEmpty()) {
                 feed.mPhoto?.ad?.name
            } else {
                val operationalTitle = feed.mPhoto?.operational?.name
                if (operationalTitle.isNullOrEmpty()) {
                    ResourcesUtil.getString(R.string.view_all)
                } else {
                    operationalTitle
                }
            }
            // An empty ad name is skipped just like a null one, so "" falls through to the
            // operational name.
            viewAllView.text = title

            viewAllLayout.visibility = View.VISIBLE

            // The listener captures this bind's feed; the next bind replaces it, so a recycled row
            // never launches an old feed's action.
            viewAllLayout.setOnClickListener { handleViewAllClick(feed) }
        } else {
            viewAllLayout.visibility = View.GONE
        }
    }

    private fun handleViewAllClick(feed: Feed) {
        // Chooses by whether the photo has an ad object, not by isAd, and may pass a null action
        // when the chosen source has none.
        ActionLauncher.launch(if (feed.mPhoto?.ad != null) feed.getAd()?.action else feed.mPhoto?.operational?.action)
    }

    // Reveals the view-all bar for full-span operational feeds
    private val showViewAllTask = Runnable {
        // Reads model when it runs, not when it was posted, so a rebind in between changes which
        // feed is checked.
        if (model?.mPhoto?.mFullSpan == true && model?.hasOperational() == true) {
            viewAllLayout.visibility = View.VISIBLE
        }
    }
}
