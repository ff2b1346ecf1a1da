/*
 * Loads the user's favorite locations page by page, always asking the favorites service for kind 4
 * with FavoriteServices.PAGE_SIZE items per page.
 */
package favorite.location2

import app.model.response.LocationListResponse
import app.network.rx.ResponseMapper
import app.paging.PagedListLoader
import com.dalrario.kwik.model.tag.LocationTag
import favorite.page.FavoriteServices
import io.reactivex.Observable

/** Pages through the user's favorite locations. */
class FavoriteLocationPager : PagedListLoader<LocationListResponse, LocationTag>() {
    override fun createNetworkSource(): Observable<LocationListResponse> {
        // A fresh load (needsFetch) or a missing last reply sends a null cursor. Any other load
        // sends on the cursor the last reply carried.
        val cursor = if (needsFetch() || response == null) null else response.cursor
        return FavoriteServices.service.getFavoriteLocations(FavoriteServices.PAGE_SIZE, cursor, 4)
            .map(ResponseMapper())
    }
}
