/*
 * Pages locations near latLng from PublishApi, 20 per request, passing the cursor property
 * alongside the paging cursor.
 */
package app.data.paging

import com.dalrario.kwik.model.LocationInfo
import app.model.lists.LocationList
import app.network.rx.ResponseMapper
import app.paging.PagedListLoader
import g.m.d.y1.api.PublishApi
import io.reactivex.Observable

class LocationPager(val latLng: String) : PagedListLoader<LocationList, LocationInfo>() {
    var cursor = ""

    override fun createNetworkSource(): Observable<LocationList> {
        // Null starts at the first page; otherwise the last response's cursor continues.
        val cur = if (needsFetch() || getResponse() == null) {
            null
        } else {
            getResponse()!!.getCursor()
        }
        return PublishApi.service.getLocationList(cursor, cur, latLng, 20).map(ResponseMapper<LocationList>())
    }

}
