/*
 * Tab that lists playlists (MusicCategory imported as MusicPlaylist), loaded by ChannelListLoader
 * and shown through MusicPlaylistItemAdapter. It offers no tracks, since getMusicList always
 * returns an empty list.
 */
package music.list

import app.model.content.MusicCategory as MusicPlaylist
import app.music.ui.BaseMusicTabFragment
import app.music.discover.ChannelListLoader
import music.playlist.adapter.MusicPlaylistItemAdapter
import com.dalrario.kwik.model.Music

class MusicListFragment : BaseMusicTabFragment<MusicPlaylist>() {

    override fun getMusicList(): List<Music> {
        return emptyList()
    }

    override fun createAdapter(): MusicPlaylistItemAdapter {
        return MusicPlaylistItemAdapter()
    }

    override fun createPresenter(): ChannelListLoader {
        return ChannelListLoader()
    }
}
