/*
 * Loads the user's favorite effects one page of FavoriteServices.PAGE_SIZE items at a time, and
 * always asks the favorites service for kind 6.
 */
package favorite.facemagic2

import app.model.response.ElreRixPage
import app.network.rx.ResponseMapper
import app.paging.PagedListLoader
import com.dalrario.kwik.model.ElreRix
import favorite.page.FavoriteServices
import io.reactivex.Observable

/** Pages through the user's favorite face magics (the favorites list's type 6, effects). */
class FavoriteFaceMagicPager : PagedListLoader<ElreRixPage, ElreRix>() {
    override fun createNetworkSource(): Observable<ElreRixPage> {
        // When needsFetch() is true or no page has arrived yet, the request goes out with a null
        // cursor. Otherwise it sends the cursor of the last reply.
        val cursor = if (needsFetch() || response == null) null else response.cursor
        return FavoriteServices.service.getFavoriteFaceMagics(FavoriteServices.PAGE_SIZE, cursor, 6)
            .map(ResponseMapper())
    }
}
