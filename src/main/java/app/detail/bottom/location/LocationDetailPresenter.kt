package app.detail.bottom.location

import android.view.View
import android.widget.TextView
import app.common.ui.ResourceUtils
import detail.bottom.BottomPresenterBase
import app.feed.article.isLocation
import app.util2.NumberFormatUtil
import com.dalrario.kwik.detail.R
import com.dalrario.kwik.detail.bottom.DetailBottomLayout
import com.dalrario.kwik.model.Feed
import com.dalrario.kwik.mvps.bindView

/**
 * Fills the location banner for a feed. Each view is looked up from the banner layout through
 * bindView.
 */
class LocationDetailPresenter : BottomPresenterBase() {
    
    val mExpandLayout: View by bindView(R.id.location_detail_layout)
    val mNameView: TextView by bindView(R.id.location_name_view)
    val mVisitedView: TextView by bindView(R.id.visited_view)
    val mDividerView: View by bindView(R.id.divider_view)
    val mCityView: TextView by bindView(R.id.city_view)
    
    override fun onBind2(model: Feed, callerContext: DetailBottomLayout) {
        super.onBind2(model, callerContext)
        bindLocation(model)
    }
    
    // Bind location information to views
    fun bindLocation(feed: Feed) {
        // Hidden at the start of every bind, and this method never makes it visible again.
        mExpandLayout.visibility = View.INVISIBLE
        // If it's not a location feed, return directly
        if (!feed.isLocation()) return
        
        // Get location object
        val location = feed.mPhoto?.location!!
        
        // Set location name
        mNameView.text = location.tagName
        
        // Get city info
        val city = location.city
        
        // The visited count and the divider show only when there is a city. Both branches set
        // their visibility, so an earlier bind's state never lingers.
        if (city.isNullOrEmpty()) {
            // If there's no city info, hide mVisitedView and mDividerView
            mVisitedView.visibility = View.GONE
            mDividerView.visibility = View.GONE
        } else {
            // If there's city info, show mVisitedView and mDividerView, set the visited text
            mVisitedView.visibility = View.VISIBLE
            // photoCount is formatted compactly and placed into the xxx_visited string.
            mVisitedView.text = ResourceUtils.getString(R.string.xxx_visited, NumberFormatUtil.formatCompactCount(location.photoCount))
            mDividerView.visibility = View.VISIBLE
        }
        
        // Set city
        mCityView.text = location.city
    }
}
