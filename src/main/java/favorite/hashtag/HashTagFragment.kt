/*
 * Plugs tag-detail items into the shared favorite list page: the pager supplies paged tag data,
 * the hashtag adapter turns it into rows, and a hashtag-specific string fills the empty state.
 */
package favorite.hashtag

import app.common.ui.ResourceUtils
import app.list.adapter.BaseItemAdapter
import app.model.response.TaggedPage
import app.paging.model.PagedCollection
import app.tag.model.TagDetail
import com.dalrario.kwik.favorite.R
import favorite.hashtag.item.HashTagItemAdapter
import favorite.page.FavoriteListPage
import favorite.tag.FavoriteTagPager

internal class HashTagFragment : FavoriteListPage<TagDetail, TaggedPage>() {
    /**
     * Nullable map that clearCache empties in place; the field itself is never reset to null.
     */
    var cache: HashMap<Any?, Any?>? = null
    override fun createAdapter(): BaseItemAdapter<TagDetail> {
        return HashTagItemAdapter()
    }

    override fun createPresenter(): PagedCollection<*, TagDetail> {
        return FavoriteTagPager()
    }

    override fun getEmptyTitle(): String {
        return ResourceUtils.getString(R.string.hashtag_empty_tips)
    }

    override fun onItemRestored(item: TagDetail) {
        // Mutates the restored model in place so it reads as followed again.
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
