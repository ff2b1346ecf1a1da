/*
 * Shows a rounded, translucent sponsored label with the ad's sign text on ad cards, and removes
 * the label from layout on all other cards.
 */
package app.feed.cardtext

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import app.common.ui.DensityUtils
import app.common.ui.ResourceUtils
import app.config.DrawableBuilder
import app.feed.article.isAd
import app.feed.tag.base.TagFeedPresenter
import app.core.presenter.Presenter2
import com.dalrario.kwik.homepage.R
import com.dalrario.kwik.model.Feed

class SponsoredPresenter : Presenter2<Feed, TagFeedPresenter>() {
    private lateinit var sponsoredView: TextView
    override fun onViewAttached() {
        super.onViewAttached()
        // The lookup happens here, so onViewAttached must run before onBind2, or the lateinit
        // access throws.
        sponsoredView = findViewById(R.id.sponsored) as TextView
    }

    @SuppressLint("SetTextI18n")
    override fun onBind2(model: Feed, callerContext: TagFeedPresenter) {
        super.onBind2(model, callerContext)
        if (model.isAd()) {
            sponsoredView.visibility = View.VISIBLE
            val photo = model.mPhoto
            val adData = photo?.ad
            // sign is null when the photo or ad data is missing, which leaves the label empty.
            sponsoredView.text = adData?.sign
            sponsoredView.background = DrawableBuilder.fromColor(
                ResourceUtils.getColor2(R.color.color_1affffff),
                DensityUtils.dpToPx(100f)).build()
        } else {
            sponsoredView.visibility = View.GONE
        }
    }
}
