/*
 * Adds a LocationItemPresenter as a child under view id 0.
 */
package g.m.d.y1.a1.location

import app.list.adapter.ItemPresenter
import com.dalrario.kwik.model.LocationInfo

class LocationListPresenter : ItemPresenter<LocationInfo>() {
    init {
        addChild(0, LocationItemPresenter());
    }
}
