/*
 * Loads the channel list in one request. It asks the music service for up to 1000 channels from a
 * null cursor and maps each response through ResponseMapper before the paging base class uses it.
 */
package app.music.discover

import app.model.content.MusicCategory as MusicChannel
import app.model.response.MusicChannelListResponse
import app.music.service.MusicServiceProvider
import app.network.rx.ResponseMapper
import app.paging.PagedListLoader
import io.reactivex.Observable

class ChannelListLoader : PagedListLoader<MusicChannelListResponse, MusicChannel>() {
    override fun createNetworkSource(): Observable<MusicChannelListResponse> {
        return MusicServiceProvider.getService().getChannelsList(null, 1000)
                .map<MusicChannelListResponse>(ResponseMapper())
    }
}
