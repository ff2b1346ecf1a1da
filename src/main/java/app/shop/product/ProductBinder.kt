/*
 * Binds products into shop product grid items, with the product id as each item's key. For each
 * position it sets a new click proxy and tip state as binding variables; bindModel then gives the
 * product to the binding and refreshes the tip state from it. onFirstBind hands the product and
 * position to GoodsTracker.trackGoodsClick.
 */
package app.shop.product

import androidx.databinding.ViewDataBinding
import detail.analytics.GoodsTracker
import app.detail.photo.DetailTypes
import app.detail.product.ui.ProductDetailBinding
import app.list.adapter.ValueKeyAdapter
import app.shop.product.viewmodel.ProductTipState
import com.dalrario.kwik.detail.R
import com.dalrario.kwik.detail.shop.list.recycler.ProductClickProxy
import com.dalrario.kwik.model.feed.Product

class ProductBinder : ValueKeyAdapter<Product>() {
    override fun getLayoutRes(viewType: Int): Int {
        return R.layout.item_shop_product
    }


    override fun bindPosition(dataBinding: ViewDataBinding, position: Int) {
        // New proxy and tip state objects are made on every call, so no state carries over between
        // bindings.
        dataBinding.setVariable(DetailTypes.TYPE_ARTICLE, ProductClickProxy())
        dataBinding.setVariable(DetailTypes.TYPE_OTHER, ProductTipState())
    }

    /**
     * The product id is the item key.
     */
    override fun getUniqueKey(model: Product, position: Int): String {
        return model.id
    }

    override fun bindModel(dataBinding: ViewDataBinding, product: Product) {
        // A binding of any other type is left unbound.
        val binding: ProductDetailBinding = dataBinding as? ProductDetailBinding ?: return
        ((binding as? ProductDetailBinding))!!.setProduct(product)
        ((binding as? ProductDetailBinding))!!.viewModel?.updateTip(product)
    }

    override fun onFirstBind(product: Product, position: Int) {
        GoodsTracker.trackGoodsClick(product, position)
    }
}
