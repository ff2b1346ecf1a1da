/*
 * Loads the user's favorite products page by page, always asking the favorites service for kind 3
 * with FavoriteServices.PAGE_SIZE items per page.
 */
package favorite.wish2

import app.model.response.ProductListResponse
import app.network.rx.ResponseMapper
import app.paging.PagedListLoader
import com.dalrario.kwik.model.feed.Product
import favorite.page.FavoriteServices
import io.reactivex.Observable

/** Pages through the user's favorite products (the wish list). */
class FavoriteWishPager : PagedListLoader<ProductListResponse, Product>() {
    override fun createNetworkSource(): Observable<ProductListResponse> {
        // A fresh load (needsFetch) or a missing reply gives a null cursor. Every later page sends
        // the cursor the previous reply returned.
        val cursor = if (needsFetch() || response == null) null else response.cursor
        return FavoriteServices.service.getFavoriteWishs(FavoriteServices.PAGE_SIZE, cursor, 3)
            .map(ResponseMapper())
    }
}
