/*
 * Discover tab screen: a BaseMusicTabFragment over MusicCategory items, loaded by a
 * MusicDiscoverLoader and shown through a DiscoverItemAdapter. getMusicList flattens the loaded
 * categories into one track list, taking tracks only from track and playlist categories, while
 * channel categories add nothing. Its tips presenter uses the light theme and overrides onFinish
 * with an empty body.
 */
package music.discover

import app.music.ui.BaseMusicTabFragment
import app.music.discover.MusicDiscoverLoader
import app.music.model.MusicCategory
import app.music.model.MusicCategory.ChannelCategory
import app.music.model.MusicCategory.MusicPlaylistCategory
import app.music.model.MusicCategory.MusicTrackCategory
import app.fragment.TipsPresenter
import ui.recycler.tips.TipsCallback
import com.dalrario.kwik.model.Music

class DiscoverFragment : BaseMusicTabFragment<MusicCategory>() {

    override fun createTipsPresenter(): TipsCallback {
        return object : TipsPresenter(this) {
            /**
             * Empty override without a super call, so the inherited onFinish behaviour does not
             * run here.
             */
            override fun onFinish() {
                // no-op
            }
        }.apply {
            setLightTheme()
        }
    }

    override fun getMusicList(): List<Music>? {
        // Returns null when there is no presenter or it has no items; an empty item list yields an
        // empty, non-null list.
        val itemList = getPresenter()?.getItems() ?: return null
        return ArrayList<Music>().apply {
            for (musicCategory in itemList) {
                // Tracks keep category order, e.g. [track category with 3 songs, channel, playlist
                // with 2 songs] gives 5 songs.
                when (musicCategory) {
                    is MusicTrackCategory -> addAll(musicCategory.musicList)
                    is ChannelCategory -> addAll(listOf())
                    is MusicPlaylistCategory -> addAll(musicCategory.musicList)
                    else -> addAll(listOf())
                }
            }
        }
    }

    override fun createAdapter(): DiscoverItemAdapter {
        return DiscoverItemAdapter()
    }

    override fun createPresenter(): MusicDiscoverLoader {
        return MusicDiscoverLoader()
    }
}
