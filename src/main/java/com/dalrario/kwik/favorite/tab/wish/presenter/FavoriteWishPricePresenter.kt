/*
 * Shows a product's regular price beside its discount price. The text is set and made visible only
 * when a discount exists, and it is drawn with a strike-through.
 */
package com.dalrario.kwik.favorite.tab.wish.presenter

import android.graphics.Paint
import android.view.View
import android.widget.TextView
import app.list.adapter.ItemPresenter
import app.list.adapter.ItemViewHolder.HolderContext
import com.dalrario.kwik.model.feed.Product

class FavoriteWishPricePresenter : ItemPresenter<Product>() {

    val mPriceTv by lazy { rootView as TextView }

    override fun onBind2(model: Product, callerContext: HolderContext) {
        super.onBind2(model, callerContext)
        // The original price is only shown next to a discount price
        if (model.discountPrice.isNullOrEmpty()) {
            mPriceTv.visibility = View.INVISIBLE
        } else {
            mPriceTv.text = model.price
            mPriceTv.visibility = View.VISIBLE
        }
    }

    override fun onModelBound(model: Product, callerContext: HolderContext) {
        super.onModelBound(model, callerContext)
        // OR-ing the flag keeps any paint flags already set, and setting it again on each bind
        // leaves it unchanged.
        mPriceTv.paintFlags = mPriceTv.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
    }
}
