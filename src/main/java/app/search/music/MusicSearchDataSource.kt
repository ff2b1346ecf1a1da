/*
 * Loads music search results for a fixed keyword, asking for 1000 items per request. A fresh fetch
 * sends a null cursor, and later loads pass the previous response's cursor. Each response is
 * mapped through ResponseMapper.
 */
package app.search.music

import app.model.response.MusicListResponse
import app.music.service.MusicServiceProvider
import app.network.rx.ResponseMapper
import app.paging.PagedListLoader
import com.dalrario.kwik.model.Music
import io.reactivex.Observable

class MusicSearchDataSource(val keyword: String) : PagedListLoader<MusicListResponse, Music>() {
    override fun isAppendMode(): Boolean = false

    override fun createNetworkSource(): Observable<MusicListResponse> {
        return MusicServiceProvider.getService().searchMusic(if (needsFetch()) null else getResponse()?.cursor, 1000, this.keyword).map(ResponseMapper())
    }

}
