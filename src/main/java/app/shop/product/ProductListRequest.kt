/*
 * Supplies a fixed product list to the paging loader. The network source emits one Source at once,
 * without any request, and that Source returns the list and reports no further pages.
 */
package app.shop.product

import app.model.response.page.Pageable
import app.paging.PagedListLoader
import com.dalrario.kwik.model.feed.Product
import io.reactivex.Observable

class ProductListRequest(
    private val products: List<Product>
) :
    PagedListLoader<ProductListRequest.Source, Product>() {
    override fun createNetworkSource(): Observable<ProductListRequest.Source> {
        return Observable.just<ProductListRequest.Source>(Source())
    }

    // Serves the fixed product list as a single page
    inner class Source : Pageable<Product> {
        override fun getItems(): List<Product> {
            return products
        }

        /**
         * Returning false stops the loader from asking for a second page.
         */
        override fun hasMore(): Boolean {
            return false
        }
    }
}
