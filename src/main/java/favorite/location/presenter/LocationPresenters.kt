/*
 * Builds the presenter tree for one location row, attaching each child presenter to a view id from
 * the row layout in the order added here.
 */
package favorite.location.presenter

import app.list.adapter.ItemPresenter
import com.dalrario.kwik.favorite.R
import com.dalrario.kwik.favorite.tab.location.presenter.FavoriteLocationClickPresenter
import com.dalrario.kwik.favorite.tab.location.presenter.FavoriteLocationCountPresenter
import com.dalrario.kwik.favorite.tab.location.presenter.FavoriteLocationCoverPresenter
import com.dalrario.kwik.favorite.tab.location.presenter.FavoriteLocationNamePresenter
import com.dalrario.kwik.model.tag.LocationTag

internal class LocationPresenters : ItemPresenter<LocationTag>() {
    init {
        addChild(R.id.avatar_view, LocationAvatarPresenter())
        addChild(R.id.cover_view, FavoriteLocationCoverPresenter())
        addChild(R.id.name_view, FavoriteLocationNamePresenter())
        addChild(R.id.count_view, FavoriteLocationCountPresenter())
        // The click child is registered with 0 rather than a view id, unlike the four children
        // above it.
        addChild(0, FavoriteLocationClickPresenter())
    }
}
