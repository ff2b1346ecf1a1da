/*
 * Plugs location tags into the shared favorite list page: the location pager supplies paged data,
 * the location adapter turns it into rows, and a location-specific string fills the empty state.
 */
package favorite.location

import app.common.ui.ResourceUtils
import app.list.adapter.BaseItemAdapter
import app.model.response.LocationListResponse
import app.paging.model.PagedCollection
import com.dalrario.kwik.favorite.R
import com.dalrario.kwik.model.tag.LocationTag
import favorite.location.item.LocationItemAdapter
import favorite.location2.FavoriteLocationPager
import favorite.page.FavoriteListPage

class LocationFragment : FavoriteListPage<LocationTag, LocationListResponse>() {
    /**
     * Nullable map that clearCache empties in place; the field itself is never reset to null.
     */
    var cache: HashMap<Any?, Any?>? = null

    override fun createAdapter(): BaseItemAdapter<LocationTag> {
        return LocationItemAdapter()
    }

    override fun createPresenter(): PagedCollection<*, LocationTag> {
        return FavoriteLocationPager()
    }

    override fun getEmptyTitle(): String {
        return ResourceUtils.getString(R.string.location_empty_tips)
    }

    override fun onItemRestored(item: LocationTag) {
        // Mutates the restored location in place so it reads as followed again.
        item.isTagFollowed = true
    }

    fun clearCache() {
        cache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs after the base teardown; when cache is null the safe call does nothing.
        clearCache()
    }
}
