/*
 * Shows the draft's chosen location as a row the user can dismiss, and updates that row when a
 * location pick arrives as a LocationHolder event on the EventBus. onViewAttached looks up the
 * views and registers for events, and onDestroy2 unregisters, so events are handled only between
 * those two calls.
 */
package app.publish.atuser

import android.view.View
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import app.model.values.LocationHolder
import app.publish.atuser.params.PublishCallerContext
import app.publish.draft.DraftInfo
import app.util2.TouchFeedback
import com.dalrario.kwik.publish.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LocationPreviewPanel : BasePublishPresenter() {
    private lateinit var scrollView: ScrollView
    private lateinit var locationRootView: View
    private lateinit var locationNameView: TextView
    private lateinit var closeView: ImageView

    override fun onViewAttached() {
        super.onViewAttached()
        scrollView = findChildView(R.id.publish_scroll_view)
        locationRootView = findChildView(R.id.location_root)
        locationNameView = findChildView(R.id.location_name)
        closeView = findChildView(R.id.location_close)
        EventBus.getDefault().register(this)
    }

    override fun onDestroy2() {
        super.onDestroy2()
        EventBus.getDefault().unregister(this)
    }

    override fun onBind(model: DraftInfo, callerContext: PublishCallerContext) {
        super.onBind(model, callerContext)
        val locationInfo = model.locationInfo
        // When the draft has no location, the row's visibility is left as it is rather than
        // hidden.
        if (locationInfo != null) {
            locationRootView.visibility = View.VISIBLE
            locationNameView.text = locationInfo.locationName
        }
        // Closing only hides the row; model.locationInfo keeps whatever value it had.
        closeView.setOnClickListener {
            locationRootView.visibility = View.GONE
        }
        TouchFeedback.applyAlphaOnTouch(closeView, 0.4f)
    }

    /**
     * Delivered on the main thread, so these view updates need no thread switch even when the
     * event is posted from elsewhere.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(locationHolder: LocationHolder) {
        locationRootView.visibility = View.VISIBLE
        locationNameView.text = locationHolder.locationInfo.locationName
        // model is null until onBind has run; in that case only the views change and nothing is
        // stored.
        model?.locationInfo = locationHolder.locationInfo
        scrollView.smoothScrollTo(0, 0)
    }
}
