/*
 * Sets a specific icon on the presenter's own expand button when the bound feed is a location
 * feed, after the base class has finished its binding.
 */
package app.detail.bottom.location

import detail.bottom.BottomPresenterBase
import app.feed.article.isLocation
import com.dalrario.kwik.detail.R
import com.dalrario.kwik.detail.bottom.DetailBottomLayout
import com.dalrario.kwik.detail.widget.bottom.DetailBottomExpandButton
import com.dalrario.kwik.model.Feed
import com.dalrario.kwik.mvps.bindSelfView

class LocationIconPresenter : BottomPresenterBase() {

    val mLocationIconView: DetailBottomExpandButton by bindSelfView()

    override fun onBind2(model: Feed, callerContext: DetailBottomLayout) {
        super.onBind2(model, callerContext)

        // For feeds that are not location feeds, the button's icon is left unchanged.
        if(model.isLocation()) {
            mLocationIconView.setIcon(R.drawable.ic_ad_white_16)
        }
    }
}
