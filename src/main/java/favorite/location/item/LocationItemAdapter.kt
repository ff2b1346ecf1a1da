/*
 * Turns location tags into list rows inflated from the location layout and bound by one composite
 * presenter, keyed by tagId and reported to FavoriteStats on first bind.
 */
package favorite.location.item

import android.view.View
import android.view.ViewGroup
import app.list.adapter.ItemPresenter
import app.list.adapter.UniqueKeyAdapter
import app.util2.ViewUtils
import com.dalrario.kwik.favorite.R
import com.dalrario.kwik.model.tag.LocationTag
import favorite.location.presenter.LocationPresenters
import favorite.stats.FavoriteStats

class LocationItemAdapter : UniqueKeyAdapter<LocationTag>() {

    override fun getUniqueKey(model: LocationTag, position: Int): String {
        // tagId is returned as is, without the empty-string fallback the hashtag and music
        // adapters use.
        return model.tagId
    }

    override fun onFirstBind(model: LocationTag, position: Int) {
        FavoriteStats.clickLocation(model, position)
    }

    override fun createPresenter(viewType: Int): ItemPresenter<LocationTag> {
        // viewType is ignored, so every row gets its own fresh LocationPresenters tree.
        return LocationPresenters()
    }

    override fun createView(parent: ViewGroup, viewType: Int): View {
        return ViewUtils.inflate3(parent, R.layout.item_favorite_location)
    }
}
