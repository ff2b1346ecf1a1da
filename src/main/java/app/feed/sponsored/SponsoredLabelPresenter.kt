/*
 * Shows a sponsored label on one half of a row that holds two feeds. The position passed in at
 * construction picks which feed of the pair it uses. The label view is looked up in
 * onViewAttached, so onBind relies on that having run first. Each bind either shows the ad's sign
 * text on a rounded translucent background or hides the label.
 */
package app.feed.sponsored

import android.annotation.SuppressLint
import android.util.Pair
import android.view.View
import android.widget.TextView
import app.common.ui.DensityUtils
import app.common.ui.ResourceUtils
import app.config.DrawableBuilder
import app.feed.article.isAd
import app.list.adapter.ItemPresenter
import app.list.adapter.ItemViewHolder
import com.dalrario.kwik.model.Feed
import com.dalrario.kwik.search.R

class SponsoredLabelPresenter(private val mPosition: Int) : ItemPresenter<Pair<Feed, Feed>>() {

  private lateinit var mSponsoredView: TextView

  override fun onViewAttached() {
    super.onViewAttached()
    mSponsoredView = findViewById(R.id.sponsored)
  }

  // Position 0 shows the first feed of the pair, any other position the second.
  fun selectFeed(model: Pair<Feed, Feed>?): Feed? {
    return if (model == null) null else if (mPosition == 0) model.first else model.second
  }

  @SuppressLint("SetTextI18n")
  override fun onBind(model: Pair<Feed, Feed>, callerContext: ItemViewHolder.HolderContext) {
    super.onBind(model, callerContext)
    // A non-ad feed sets GONE, so a recycled row never keeps a label from an earlier ad.
    if (selectFeed(model).isAd()) {
      mSponsoredView.visibility = View.VISIBLE
      // A null sign leaves the label visible but with no text.
      mSponsoredView.text = selectFeed(model)?.mPhoto?.ad?.sign
      mSponsoredView.background = DrawableBuilder.rounded(
        ResourceUtils.getColor(R.color.color_1affffff),
        DensityUtils.dpToPx(100f)
      ).build()
    } else {
      mSponsoredView.visibility = View.GONE
    }
  }
}
