/*
 * Shows a "sponsored" label only on ad feeds, filled with the ad's sign text on a rounded
 * translucent background. The label view is looked up in onViewAttached, so that call must come
 * before onBind2.
 */
package app.favorite.feed.presenter

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import app.config.DrawableBuilder
import app.common.ui.DensityUtils
import app.common.ui.ResourceUtils as ResourcesUtil
import app.feed.article.isAd
import app.list.adapter.ItemPresenter
import app.list.adapter.ItemViewHolder
import com.dalrario.kwik.favorite.R
import com.dalrario.kwik.model.Feed

class FavoriteAdPresenter : ItemPresenter<Feed>() {
    private lateinit var sponsoredView: TextView

    override fun onViewAttached() {
        super.onViewAttached()
        sponsoredView = findChildView(R.id.sponsored)
    }

    @SuppressLint("SetTextI18n")
    override fun onBind2(model: Feed, callerContext: ItemViewHolder.HolderContext) {
        super.onBind2(model, callerContext)

        if (model.isAd()) {
            sponsoredView.visibility = View.VISIBLE
            // Gets null text when the feed has no photo or the photo has no ad.
            sponsoredView.text = model.mPhoto?.ad?.sign
            // A 100dp radius is far more than the label's height, so its ends come out fully
            // rounded.
            sponsoredView.background = DrawableBuilder.createRoundRect(ResourcesUtil.getColor(R.color.color_1affffff), DensityUtils.dpToPx(100f).toFloat()).build()
        } else {
            // Hidden explicitly because recycled rows may still show the label from an earlier ad.
            sponsoredView.visibility = View.GONE
        }
    }
}
