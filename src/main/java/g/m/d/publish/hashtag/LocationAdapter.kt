/*
 * Adapter for location rows: every view type inflates the same location item layout and gets a
 * fresh LocationListPresenter, so row behavior comes from that presenter.
 */
package g.m.d.publish.hashtag

import android.view.View
import android.view.ViewGroup
import com.dalrario.kwik.model.LocationInfo
import com.dalrario.kwik.publish.R
import app.list.adapter.BaseItemAdapter
import app.list.adapter.ItemPresenter
import g.m.d.y1.a1.location.LocationListPresenter
import app.util2.ViewUtils

class LocationAdapter : BaseItemAdapter<LocationInfo>() {
    override fun createView(parent: ViewGroup?, viewType: Int): View {
        return ViewUtils.inflate(parent, R.layout.item_publish_location)
    }

    override fun createPresenter(viewType: Int): ItemPresenter<LocationInfo> {
        return LocationListPresenter()
    }
}
