/*
 * Acts once the user has stayed long enough on the detail page. When the stay-time manager fires,
 * it sets a view-model flag chosen by feed type, and for goods and location feeds it also logs a
 * click. Window focus, through a callback added to the activity, starts and stops the manager.
 */
package detail.bottom

import android.app.Activity
import app.activity.callback.ActivityWindowCallbacks
import app.feed.article.getFeedType
import app.feed.article.getFirstProduct
import app.feed.article.getLocation
import app.page.ThemedPageActivity
import com.dalrario.kwik.detail.bottom.DetailBottomLayout
import detail.analytics.GoodsTracker
import detail.analytics.LocationTracker
import detail.viewmodel.StayTimeManager

class DetailEventPresenter : BottomPresenterBase() {

    override fun onViewAttached() {
        super.onViewAttached()
        val bottomLayout = rootView as DetailBottomLayout
        val stayTimeManager = bottomLayout.stayTimeEventManager
        stayTimeManager.setListener(object : StayTimeManager.StayTimeListener {
            override fun onStayTimeReached() {
                val feed = model ?: return
                // Types 1 to 3 set loadingState. Type 4 sets expandState and logs the first
                // product, and type 5 sets visibleState and logs the location. Other types do
                // nothing.
                when (feed.getFeedType()) {
                    1, 2, 3
                        -> viewModel?.loadingState?.value = true
                    4 -> {
                        viewModel?.expandState?.value = true
                        // Requires a product on type 4 feeds, just as type 5 requires a location.
                        GoodsTracker.trackFirstGoodsClick(feed.getFirstProduct()!!)
                    }
                    5 -> {
                        viewModel?.visibleState?.value = true
                        LocationTracker.trackLocationClick(feed.getLocation()!!)
                    }
                }
            }
        })

        // viewContext must be a ThemedPageActivity.
        val activity = viewContext as ThemedPageActivity
        activity.addStateListener(StayTimeActivityCallback(stayTimeManager))
    }

    // Counts stay time only while the window has focus.
    private class StayTimeActivityCallback(private val stayTimeManager: StayTimeManager) : ActivityWindowCallbacks() {

        override fun onWindowFocusChanged(activity: Activity?, hasFocus: Boolean) {
            super.onWindowFocusChanged(activity, hasFocus)
            // Gaining focus starts or resumes counting, and losing it banks the elapsed time.
            if (hasFocus) {
                stayTimeManager.start()
            } else {
                stayTimeManager.stop()
            }
        }

    }

}
