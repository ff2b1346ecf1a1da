/*
 * Serves a fixed in-memory category list through the paging loader without any network call.
 */
package app.data.paging

import com.dalrario.kwik.model.CategoryInfo
import app.model.lists.CategoryList
import app.paging.PagedListLoader
import io.reactivex.Observable

class CategoryPager(val categories: List<CategoryInfo>) : PagedListLoader<CategoryList, CategoryInfo>() {

    override fun createNetworkSource(): Observable<CategoryList> {

        // fromCallable wraps the same list again on each subscription.
        return Observable.fromCallable({
            val list = CategoryList()
            list.categoryList = categories
            list
        })
    }
}
