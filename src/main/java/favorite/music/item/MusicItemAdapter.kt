/*
 * Turns music items into list rows inflated from the music layout and bound by one composite
 * presenter, keyed by id and reported to FavoriteStats on first bind.
 */
package favorite.music.item

import android.view.View
import android.view.ViewGroup
import app.list.adapter.ItemPresenter
import app.list.adapter.UniqueKeyAdapter
import app.util2.ViewUtils
import com.dalrario.kwik.favorite.R
import com.dalrario.kwik.model.Music
import favorite.music.presenter.MusicPresenters
import favorite.stats.FavoriteStats

class MusicItemAdapter : UniqueKeyAdapter<Music>() {

    override fun getUniqueKey(model: Music, position: Int): String {
        // A null id falls back to an empty key, which all such tracks then share.
        return model.id ?: ""
    }

    override fun onFirstBind(model: Music, position: Int) {
        FavoriteStats.clickMusic(model, position)
    }

    override fun createPresenter(viewType: Int): ItemPresenter<Music> {
        // viewType is ignored, so every row gets its own fresh MusicPresenters tree.
        return MusicPresenters()
    }

    override fun createView(parent: ViewGroup, viewType: Int): View {
        return ViewUtils.inflate3(parent, R.layout.item_favorite_music)
    }
}
