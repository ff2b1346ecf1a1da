/*
 * Loads the user's favorite music page by page, always asking the favorites service for kind 5
 * with FavoriteServices.PAGE_SIZE items per page.
 */
package favorite.music2

import app.model.response.MusicListResponse
import app.network.rx.ResponseMapper
import app.paging.PagedListLoader
import com.dalrario.kwik.model.Music
import favorite.page.FavoriteServices
import io.reactivex.Observable

/** Pages through the user's favorite music. */
class FavoriteMusicPager : PagedListLoader<MusicListResponse, Music>() {
    override fun createNetworkSource(): Observable<MusicListResponse> {
        // The cursor is null when needsFetch() holds or no reply has come yet. Otherwise the
        // cursor from the last reply goes with the request.
        val cursor = if (needsFetch() || response == null) null else response.cursor
        return FavoriteServices.service.getFavoriteMusics(FavoriteServices.PAGE_SIZE, cursor, 5)
            .map(ResponseMapper())
    }
}
