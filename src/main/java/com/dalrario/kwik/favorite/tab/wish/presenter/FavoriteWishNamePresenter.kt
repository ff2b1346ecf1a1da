/*
 * Puts the bound product's name into the root TextView on each bind, replacing whatever text a
 * recycled view held before.
 */
package com.dalrario.kwik.favorite.tab.wish.presenter

import android.widget.TextView
import app.list.adapter.ItemPresenter
import app.list.adapter.ItemViewHolder.HolderContext
import com.dalrario.kwik.model.feed.Product

class FavoriteWishNamePresenter : ItemPresenter<Product>() {

    val mNameTv by lazy { rootView as TextView }

    override fun onBind2(model: Product, callerContext: HolderContext) {
        super.onBind2(model, callerContext)
        mNameTv.text = model.name
    }
}
