/*
 * Shows a fixed list of products in a refreshable two-column grid. The products come from the
 * fragment arguments under key_products, set through Factory.newInstance. A ProductListRequest
 * serves them as a single page, and ProductBinder turns each product into a grid item. Loading
 * more is turned off, since the list has no further pages.
 */
package app.shop.product

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.ui.DensityUtils
import app.decoration.GridSpacingItemDecoration
import app.list.adapter.BaseItemAdapter
import app.paging.model.PagedCollection
import com.dalrario.kwik.detail.R
import com.dalrario.kwik.model.feed.Product
import ui.refresh.RefreshRecyclerFragment

class ProductListFragment : RefreshRecyclerFragment<Product>() {
    override fun createAdapter(): BaseItemAdapter<Product> {
        return ProductBinder()
    }

    override fun createLayoutManager(): RecyclerView.LayoutManager {
        // Throws NullPointerException when the fragment has no context, as before it is attached.
        return GridLayoutManager(context ?: throw NullPointerException(), 2)
    }

    override fun createPresenter(): PagedCollection<*, Product> {
        // Missing arguments or a missing list fall back to an empty list, so the grid shows no
        // items.
        val products: List<Product>? = getArguments()?.getParcelableArrayList<Product>("key_products")
        return ProductListRequest(products ?: emptyList())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_product_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Spacing values are given in dp and converted to pixels for the current screen density.
        val decoration: GridSpacingItemDecoration = GridSpacingItemDecoration(
            DensityUtils.dpToPx(6.0f),
            DensityUtils.dpToPx(5.0f),
            DensityUtils.dpToPx(12.0f),
            DensityUtils.dpToPx(8.0f),
            0
        )
        recyclerView.addItemDecoration(decoration)
    }

    override fun isLoadMoreEnabled(): Boolean {
        return false
    }

    companion object Factory {
        /**
         * extras should carry the products as a parcelable array list under key_products; null
         * extras give an empty list.
         */
        fun newInstance(extras: Bundle?): ProductListFragment {
            val fragment = ProductListFragment()
            fragment.setArguments(extras)
            return fragment
        }
    }
}
