/*
 * Pages through one channel's tracks, 20 per request, and stamps each loaded track with that
 * channel. Each request takes its cursor from the response the base class kept from the previous
 * page. mergeResponse runs the base merge first and then sets the channel id and name on every
 * non-null track.
 */
package app.music.discover

import app.model.response.MusicListResponse
import app.music.service.MusicServiceProvider
import app.network.rx.ResponseMapper
import app.paging.PagedListLoader
import com.dalrario.kwik.model.Music
import io.reactivex.Observable

class ChannelMusicLoader(private val channelId : Long,
                         private val channelName : String) : PagedListLoader<MusicListResponse, Music>() {
    override fun createNetworkSource(): Observable<MusicListResponse> {
        // A missing stored response also gives a null cursor.
        val baseCursor = if (isFirstPage) null else (response as MusicListResponse?)?.cursor
        return MusicServiceProvider.getService()
                .getMusicList(channelId, 1, baseCursor, 20)
                .map<MusicListResponse>(ResponseMapper())
    }

    override fun isAppendMode(): Boolean {
        return false
    }

    override fun mergeResponse(response: MusicListResponse?, list: MutableList<Music?>?) {
        super.mergeResponse(response, list)
        list?.forEach {
            it?.setCacheTime(this.channelId)
            it?.setCategoryName(channelName)
        }
    }
}
