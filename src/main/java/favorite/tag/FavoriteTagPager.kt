/*
 * Loads the user's favorite hashtags page by page, always asking the favorites service for kind 2
 * with FavoriteServices.PAGE_SIZE items per page.
 */
package favorite.tag

import app.model.response.TaggedPage
import app.network.rx.ResponseMapper
import app.paging.PagedListLoader
import app.tag.model.TagDetail
import favorite.page.FavoriteServices
import io.reactivex.Observable

/** Pages through the user's favorite hashtags. */
class FavoriteTagPager : PagedListLoader<TaggedPage, TagDetail>() {
    override fun createNetworkSource(): Observable<TaggedPage> {
        // The cursor is null if needsFetch() holds or no reply exists yet. Otherwise it is the
        // cursor from the previous reply.
        val cursor = if (needsFetch() || response == null) null else response.cursor
        return FavoriteServices.service.getFavoriteTags(FavoriteServices.PAGE_SIZE, cursor, 2)
            .map(ResponseMapper())
    }
}
