/*
 * Plugs music items into the shared favorite list page: the music pager supplies paged data, the
 * music adapter turns it into rows, and a music-specific string fills the empty state.
 */
package favorite.music

import app.common.ui.ResourceUtils
import app.list.adapter.BaseItemAdapter
import app.model.response.MusicListResponse
import app.paging.model.PagedCollection
import com.dalrario.kwik.favorite.R
import com.dalrario.kwik.model.Music
import favorite.music.item.MusicItemAdapter
import favorite.music2.FavoriteMusicPager
import favorite.page.FavoriteListPage

class MusicFragment : FavoriteListPage<Music, MusicListResponse>() {
    /**
     * Nullable map that clearCache empties in place; the field itself is never reset to null.
     */
    var cache: HashMap<Any?, Any?>? = null

    override fun createAdapter(): BaseItemAdapter<Music> {
        return MusicItemAdapter()
    }

    override fun createPresenter(): PagedCollection<*, Music> {
        return FavoriteMusicPager()
    }

    override fun getEmptyTitle(): String {
        return ResourceUtils.getString(R.string.music_empty_tips)
    }

    override fun onItemRestored(item: Music) {
        // Music tracks the restored state through hasFavorite, not a follow flag as tags do.
        item.hasFavorite = true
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
