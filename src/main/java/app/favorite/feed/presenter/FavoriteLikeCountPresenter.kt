/*
 * Shows one reaction icon and its formatted count for a feed's photo, choosing the positive or the
 * negative reaction. Both views are bound lazily by id. After each bind, the icon and count are
 * hidden for operational or ad feeds, while their space in the layout is kept.
 */
package app.favorite.feed.presenter

import android.view.View
import android.widget.TextView
import app.feed.article.isAd
import app.list.adapter.ItemPresenter
import app.list.adapter.ItemViewHolder
import app.util2.NumberFormatUtil
import com.dalrario.kwik.favorite.R
import com.dalrario.kwik.image.KwaiImageView
import com.dalrario.kwik.model.Feed
import com.dalrario.kwik.mvps.bindView

class FavoriteLikeCountPresenter : ItemPresenter<Feed>() {
    private val positiveIconView: KwaiImageView by bindView(R.id.ic_positive)
    private val positiveTextView: TextView by bindView(R.id.count_view)

    override fun onBind2(model: Feed, callerContext: ItemViewHolder.HolderContext) {
        super.onBind2(model, callerContext)

        model.mPhoto?.apply {
            // A missing reaction counts as 0 when the two are compared.
            val positiveCount = photoCount.positive?.count ?: 0
            val negativeCount = photoCount.negative?.count ?: 0

            // Show whichever opinion has more votes
            val formatCount: String
            // && binds tighter than ||, so positive wins when negative is null, or when both exist
            // and positive >= negative. With 5 and 5 positive is shown; with positive null and
            // negative 3, negative is shown; with both null, the icon is left unchanged and the
            // count reads formatCount(0).
            if (photoCount.negative == null || photoCount.positive != null && positiveCount >= negativeCount) {
                // Uses the first static URL, so a present reaction needs a non-empty staticUrls
                // list.
                photoCount.positive?.let { positiveIconView.setImageUrl(it.staticUrls[0]) }
                formatCount = NumberFormatUtil.formatCount(model.mPhoto?.photoCount?.positive?.count ?: 0)
            } else {
                // negative cannot be null in this branch, because a null negative always takes the
                // branch above.
                positiveIconView.setImageUrl(photoCount.negative!!.staticUrls[0])
                formatCount = NumberFormatUtil.formatCount(model.mPhoto?.photoCount?.negative?.count ?: 0)
            }

            positiveTextView.text = formatCount
        }

        // Runs even when mPhoto is null, so visibility still follows the feed type.
        updateVisibility()
    }

    private fun updateVisibility() {
        model?.apply {
            // INVISIBLE rather than GONE keeps the row's layout the same height for every kind of
            // feed.
            if (hasOperational() || isAd()) {
                positiveIconView.visibility = View.INVISIBLE
                positiveTextView.visibility = View.INVISIBLE
            } else {
                positiveIconView.visibility = View.VISIBLE
                positiveTextView.visibility = View.VISIBLE
            }
        }
    }
}
