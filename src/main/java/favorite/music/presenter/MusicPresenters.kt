/*
 * Builds the presenter tree for one music row, attaching each child presenter to a view id from
 * the row layout in the order added here.
 */
package favorite.music.presenter

import app.list.adapter.ItemPresenter
import com.dalrario.kwik.favorite.R
import com.dalrario.kwik.favorite.tab.music.presenter.FavoriteMusicClickPresenter
import com.dalrario.kwik.favorite.tab.music.presenter.FavoriteMusicCountPresenter
import com.dalrario.kwik.favorite.tab.music.presenter.FavoriteMusicCoverPresenter
import com.dalrario.kwik.favorite.tab.music.presenter.FavoriteMusicNamePresenter
import com.dalrario.kwik.model.Music

internal class MusicPresenters : ItemPresenter<Music>() {
    init {
        addChild(R.id.avatar_view, MusicAvatarPresenter())
        addChild(R.id.cover_view, FavoriteMusicCoverPresenter())
        addChild(R.id.name_view, FavoriteMusicNamePresenter())
        addChild(R.id.count_view, FavoriteMusicCountPresenter())
        // The click child is registered with 0 rather than a view id, unlike the four children
        // above it.
        addChild(0, FavoriteMusicClickPresenter())
    }
}
