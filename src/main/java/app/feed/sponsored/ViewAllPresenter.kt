/*
 * Shows a "view all" link for one feed of a two-feed row, chosen by the position passed in. The
 * three views are looked up in onViewAttached. Each onBind then calls updateViews. It hides the
 * layout unless the chosen feed is an ad or has operational content. Otherwise it sets the label
 * text and a click handler that launches the feed's action through ActionLauncher.
 */
package app.feed.sponsored

import android.annotation.SuppressLint
import android.util.Pair
import android.view.View
import android.widget.TextView
import app.action.launch.ActionLauncher
import app.common.ui.ResourceUtils
import app.feed.article.getAd
import app.feed.article.isAd
import app.list.adapter.ItemPresenter
import app.list.adapter.ItemViewHolder
import com.dalrario.kwik.model.Feed
import com.dalrario.kwik.model.common.Action
import com.dalrario.kwik.search.R

class ViewAllPresenter(private val mPosition: Int) : ItemPresenter<Pair<Feed, Feed>>() {

  private lateinit var mViewAllViewLayout: View

  private lateinit var mViewAllView: TextView

  private lateinit var mViewAllClickView: TextView

  override fun onViewAttached() {
    super.onViewAttached()
    mViewAllViewLayout = findViewById(R.id.view_all_layout)
    mViewAllView = findViewById(R.id.view_all)
    mViewAllClickView = findViewById(R.id.view_all_click)
  }

  // Position 0 shows the first feed of the pair, any other position the second.
  fun selectFeed(model: Pair<Feed, Feed>?): Feed? {
    return if (model == null) null else if (mPosition == 0) model.first else model.second
  }

  /**
   * An ad on the photo takes priority over operational content. If neither supplies an action,
   * null is passed to ActionLauncher unchanged.
   */
  private fun openFeedAction(item: Feed) {
    val action: Action?
    if (item.mPhoto?.ad != null) {
      action = item.getAd()?.action
    } else {
      action = item.mPhoto?.operational?.action
    }
    ActionLauncher.launch(action)
  }

  @SuppressLint("SetTextI18n")
  override fun onBind(model: Pair<Feed, Feed>, callerContext: ItemViewHolder.HolderContext) {
    super.onBind(model, callerContext)
    updateViews()
  }

  private fun updateViews() {
    // A null feed hides the layout, so a recycled row keeps nothing from a previous item.
    val item = selectFeed(model) ?: run {
      mViewAllViewLayout.visibility = View.GONE
      return
    }
    // A feed that is an ad but has no operational content still gets the link.
    if (!item.hasOperational() && !item.isAd()) {
      mViewAllViewLayout.visibility = View.GONE
      return
    } else {
      // The arrow text sits in its own view beside the label.
      mViewAllClickView.text = " >"
      // Ad name first, then the operational name, then the default label.
      var viewAllText: String? = item.mPhoto?.ad?.name
      if (viewAllText.isNullOrEmpty()) {
        viewAllText = item.mPhoto?.operational?.name
        if (viewAllText.isNullOrEmpty()) {
          viewAllText = ResourceUtils.getString(R.string.view_all)
        }
      }
      mViewAllView.text = viewAllText
      mViewAllViewLayout.visibility = View.VISIBLE
      // The listener captures this bind's item, and every visible bind installs a new one. A
      // hidden layout keeps its old listener, but it is GONE and cannot be clicked.
      mViewAllViewLayout.setOnClickListener { openFeedAction(item) }
    }
  }
}
