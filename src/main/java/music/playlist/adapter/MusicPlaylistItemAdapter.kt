/*
 * Adapter with one row kind for playlists: every position gets a MusicPlayListItemPresenter bound
 * to a view inflated from music_playlist_item_layout. Both factory methods ignore viewType, so
 * every row looks the same.
 */
package music.playlist.adapter

import android.view.View
import android.view.ViewGroup
import app.model.content.MusicCategory as MusicPlaylist
import app.list.adapter.BaseItemAdapter
import app.list.adapter.ItemPresenter
import app.util2.ViewUtils
import com.dalrario.kwik.music.R
import com.dalrario.kwik.music.presenter.MusicPlayListItemPresenter

class MusicPlaylistItemAdapter : BaseItemAdapter<MusicPlaylist>() {

    override fun createPresenter(viewType: Int): ItemPresenter<MusicPlaylist> {
        return MusicPlayListItemPresenter()
    }

    override fun createView(parent: ViewGroup, viewType: Int): View {
        return ViewUtils.inflate3<View>(parent, R.layout.music_playlist_item_layout)
    }
}
