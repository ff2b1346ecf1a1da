/*
 * Shows favourited products as a paged two-column grid built on FavoriteListPage. It supplies
 * WishAdapter for the cells, a GridLayoutManager and FavoriteWishPager as the data source. Once
 * the base class has built the view, the recycler view gets side padding, grid spacing, no item
 * animator and no vertical scrollbar. It must not run before the base creates recyclerView, or the
 * !! checks throw.
 */
package favorite.wish

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.ui.DensityUtils
import app.common.ui.ResourceUtils as ResourcesUtil
import app.decoration.GridSpacingItemDecoration
import app.list.adapter.BaseItemAdapter
import app.model.response.ProductListResponse
import app.paging.model.PagedCollection
import com.dalrario.kwik.favorite.R
import com.dalrario.kwik.model.feed.Product
import favorite.page.FavoriteListPage
import favorite.wish.adapter.WishAdapter
import favorite.wish2.FavoriteWishPager

class WishListFragment :  FavoriteListPage<Product, ProductListResponse>() {
    override fun getEmptyTitle(): String {
        return ResourcesUtil.getString(R.string.product_empty_tips)
    }

    override fun onItemRestored(item: Product) {
        // A restored product has its favourite flag set back to true, so its toggle shows it as
        // favourited.
        item.isFavorite = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This is 6 dp in pixels, used both as the left and right padding and as the spacing
        // between grid items.
        val paddingHorizontal = DensityUtils.dpToPx(6.0f)

        recyclerView!!.setPadding(paddingHorizontal, 0, paddingHorizontal, 0)
        // With the animator removed, changes to items redraw at once without animation.
        recyclerView!!.itemAnimator = null
        recyclerView!!.isVerticalScrollBarEnabled = false

        recyclerView!!.addItemDecoration(GridSpacingItemDecoration(paddingHorizontal))

        adapterWrapper.configureLayoutManager(recyclerView!!)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun createAdapter() : BaseItemAdapter<Product> {
        return WishAdapter()
    }

    override fun createLayoutManager(): RecyclerView.LayoutManager {
        // Two columns, so products fill in rows of two.
        return GridLayoutManager(activity, 2)
    }

    override fun createPresenter() : PagedCollection<*, Product> {
        return FavoriteWishPager()
    }
}
