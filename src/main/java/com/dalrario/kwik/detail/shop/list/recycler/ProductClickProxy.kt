/*
 * Handles clicks and exposures on product-list items. Each handler logs the event with the item's
 * adapter position or its favorite state, then either opens the product's goods URL in a web view
 * through openProductPage or toggles the favorite. The local favorite flag flips only when the
 * toggle's callback runs.
 */
package com.dalrario.kwik.detail.shop.list.recycler

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.core.ModelPreferenceHelper
import app.page.ThemedPageActivity as BaseActivity
import feed.favorite.ProductFavoriteUseCase
import app.shop.product.viewmodel.ProductTipState
import app.shop.product.logging.ProductLogger
import com.dalrario.kwik.model.feed.Product
import com.dalrario.kwik.module.impl.webview.WebViewIntentParams
import com.dalrario.kwik.util.ToastUtil
import app.webview.data.WebViewIntentFactory
import com.xyz.library.inject.module.ModuleManager

class ProductClickProxy {
    // The clicked view sits inside the item view, whose parent is the RecyclerView.
    fun getPosition(view: View): Int {
        // Assumes the clicked view is a direct child of the item view, and the item view a direct
        // child of the RecyclerView; an extra wrapper layout makes these casts throw
        // ClassCastException.
        val itemView = view.parent as View
        val recyclerView = itemView.parent as RecyclerView
        return recyclerView.getChildAdapterPosition(itemView)
    }

    fun openProductPage(view: View, product: Product) {
        val webRouter = ModuleManager.getModule(WebViewIntentFactory::class.java)
        view.context.startActivity(webRouter.createWebViewIntent(WebViewIntentParams(product.goodsUrl)));
    }

    fun onProductClick(view: View, product: Product) {
        ProductLogger.logBuyClick(product, getPosition(view))
        openProductPage(view, product);
    }

    fun onProductExpose(view: View, product: Product) {
        ProductLogger.logGoodsExpose(product, getPosition(view))
        openProductPage(view, product);
    }

    fun onFavoriteClick(view: View, product: Product, viewModel: ProductTipState) {
        // Logged before the flip, so !isFavorite is the state being requested: a product with
        // isFavorite false is logged as true.
        ProductLogger.logFavorClick(product, !product.isFavorite)
        // view.context must be a BaseActivity or the cast fails; on error the flag stays unchanged
        // and only the tip is refreshed.
        ProductFavoriteUseCase.toggleFavorite(view.context as BaseActivity, product) {
            product.isFavorite = !product.isFavorite
            viewModel.updateTip(product)
        }.doOnError { viewModel.updateTip(product) }.subscribe()
    }

    fun showToast() {
        ToastUtil.normal(ModelPreferenceHelper.getProductTip())
    }
}
