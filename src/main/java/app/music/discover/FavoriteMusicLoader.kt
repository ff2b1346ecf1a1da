/*
 * Pages through the favorite music list, 20 items per request. The first page starts from a null
 * cursor, and each later page passes the cursor of the previously stored response.
 */
package app.music.discover

import app.model.response.MusicListResponse
import app.music.service.MusicServiceProvider
import app.network.rx.ResponseMapper
import app.paging.PagedListLoader
import com.dalrario.kwik.model.Music
import io.reactivex.Observable

class FavoriteMusicLoader : PagedListLoader<MusicListResponse, Music>() {
    override fun createNetworkSource(): Observable<MusicListResponse> {
        val baseCursor = if (isFirstPage) null else (response as MusicListResponse?)?.cursor
        return MusicServiceProvider.getService()
                .getFavoriteMusicList(1, baseCursor, 20)
                .map<MusicListResponse>(ResponseMapper())
    }
}
