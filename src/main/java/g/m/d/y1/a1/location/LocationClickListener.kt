/*
 * Handles a tap on a location row by logging the selection and returning the chosen LocationInfo
 * as the activity's result.
 */
package g.m.d.y1.a1.location

import android.app.Activity
import android.content.Intent
import android.view.View
import app.list.adapter.ItemViewHolder
import app.publish.PublishLocationFragment
import publish.tracking.PublishTracker
import com.dalrario.kwik.model.LocationInfo

class LocationClickListener(private val info: LocationInfo, private val callerContext: ItemViewHolder.HolderContext)
    : View.OnClickListener {
        override fun onClick(v: View) {
            PublishTracker.trackLocationSelect(info.id)
            // The fragment is read as the holder context's model, so the list must be bound with a
            // PublishLocationFragment as that model.
            val locationFragment:PublishLocationFragment = callerContext.getModel<PublishLocationFragment>()
            val activity: Activity? = locationFragment.activity
            val intent = Intent()
            intent.putExtra(Intent.EXTRA_RETURN_RESULT, info)
            // If the fragment has no activity, nothing is returned or finished, but the tracking
            // event has already been sent.
            activity?.let {
                it.setResult(Activity.RESULT_OK, intent)
                it.finish()
            }
        }
}
