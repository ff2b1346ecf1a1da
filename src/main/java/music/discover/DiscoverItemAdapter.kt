/*
 * Picks a view type for each MusicCategory item, then builds the presenter and inflates the layout
 * that belong to that type. Track and playlist categories share type 1 and channel categories use
 * type 2. The numbers in getItemViewType, createPresenter and createView must agree, because a
 * type that either factory does not list throws IllegalStateException.
 */
package music.discover

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.music.model.MusicCategory
import app.music.model.MusicCategory.ChannelCategory
import app.music.model.MusicCategory.MusicPlaylistCategory
import app.music.model.MusicCategory.MusicTrackCategory
import app.list.adapter.BaseItemAdapter
import app.list.adapter.ItemPresenter
import com.dalrario.kwik.music.R
import com.dalrario.kwik.music.discover.presenter.DiscoverItemAllPresenter
import com.dalrario.kwik.music.discover.presenter.PlaylistCategoryPresenter
import com.dalrario.kwik.music.discover.presenter.PlaylistMusicPresenter

class DiscoverItemAdapter : BaseItemAdapter<MusicCategory>() {

    override fun getItemViewType(position: Int): Int {
        // Any MusicCategory subtype not listed here throws, so adding a subtype requires a
        // matching case here and in both factory methods below.
        return when (getItem(position)) {
            is MusicTrackCategory, is MusicPlaylistCategory -> 1
            is ChannelCategory -> 2
            null -> 0
            else -> throw RuntimeException("invalid type")
        }
    }

    override fun createPresenter(viewType: Int): ItemPresenter<MusicCategory> {
        // 2 gives the channel presenter and 1 the presenter shared by track and playlist
        // categories; any other number throws.
        return when (viewType) {
            2 -> PlaylistCategoryPresenter()
            1 -> PlaylistMusicPresenter()
            3 -> DiscoverItemAllPresenter()
            else -> throw IllegalStateException("无此类型：$viewType")
        }
    }

    override fun createView(parent: ViewGroup, viewType: Int): View {
        // Same numbering as createPresenter, so each presenter binds against the layout made for
        // it.
        val layoutId = when (viewType) {
            2 -> R.layout.music_playlist_group_item_layout
            1 -> R.layout.music_category_item_layout
            3 -> R.layout.music_discover_item_all
            else -> throw IllegalStateException("无此类型：$viewType")
        }
        // Inflated with the parent for layout params but not attached to it, leaving attachment to
        // the list.
        return LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
    }
}
