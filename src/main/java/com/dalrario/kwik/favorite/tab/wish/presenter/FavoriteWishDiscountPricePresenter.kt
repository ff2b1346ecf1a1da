/*
 * Shows the price a buyer pays: the discount price when one is set, otherwise the regular price,
 * so a product with a null or empty discount shows its plain price.
 */
package com.dalrario.kwik.favorite.tab.wish.presenter

import android.widget.TextView
import app.list.adapter.ItemPresenter
import app.list.adapter.ItemViewHolder.HolderContext
import com.dalrario.kwik.model.feed.Product

class FavoriteWishDiscountPricePresenter : ItemPresenter<Product>() {

    val mDiscountPriceTv by lazy { rootView as TextView }

    override fun onBind2(model: Product, callerContext: HolderContext) {
        super.onBind2(model, callerContext)
        if (model.discountPrice.isNullOrEmpty()) {
            mDiscountPriceTv.text = model.price
        } else {
            mDiscountPriceTv.text = model.discountPrice
        }
    }
}
