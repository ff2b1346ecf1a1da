/*
 * Loads the user's favorite feeds page by page, always asking the favorites service for kind 1
 * with FavoriteServices.PAGE_SIZE items per page.
 */
package favorite.photo.list

import app.model.response.PassBackFeedPage
import app.network.rx.ResponseMapper
import app.paging.PagedListLoader
import com.dalrario.kwik.model.Feed
import favorite.page.FavoriteServices
import io.reactivex.Observable

/** Pages through the user's favorite feeds. */
class FavoritePhotoPager : PagedListLoader<PassBackFeedPage, Feed>() {
    override fun createNetworkSource(): Observable<PassBackFeedPage> {
        // The cursor is null for a fresh load (needsFetch) or before any reply has come. After
        // that, each request carries the last reply's cursor.
        val cursor = if (needsFetch() || response == null) null else response.cursor
        return FavoriteServices.service.getFavoritePhotos(FavoriteServices.PAGE_SIZE, cursor, 1)
            .map(ResponseMapper())
    }
}
