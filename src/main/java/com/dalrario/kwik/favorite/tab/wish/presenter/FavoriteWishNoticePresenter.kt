/*
 * Controls an attention icon on a product row. The icon shows only when the product asks for a tip
 * and a stored product tip text exists. Tapping it shows that text as a toast.
 */
package com.dalrario.kwik.favorite.tab.wish.presenter

import android.view.View
import android.widget.ImageView
import app.config.DrawableBuilder
import app.common.ui.setOnFilterClickListener
import app.core.ModelPreferenceHelper
import app.list.adapter.ItemPresenter
import app.list.adapter.ItemViewHolder.HolderContext
import com.dalrario.kwik.favorite.R
import com.dalrario.kwik.model.feed.Product
import com.dalrario.kwik.util.ToastUtil

class FavoriteWishNoticePresenter : ItemPresenter<Product>() {

    val mNoticeView by lazy { rootView as ImageView }

    override fun onBind2(model: Product, callerContext: HolderContext) {
        super.onBind2(model, callerContext)
        updateNoticeViewState(model)
    }

    fun updateNoticeViewState(product: Product) {
        if (product.showTip) {
            val productTip = ModelPreferenceHelper.getProductTip()
            if (!productTip.isNullOrEmpty()) {
                mNoticeView.setImageDrawable(
                    DrawableBuilder.fromResource(R.drawable.ic_attention_outline)
                        .build()
                )

                mNoticeView.visibility = View.VISIBLE
                // The tip string is read at bind time, so the toast shows the text that was stored
                // when this row was bound.
                mNoticeView.setOnFilterClickListener {
                    ToastUtil.normal(productTip)
                }
                return
            }
        }
        // INVISIBLE rather than GONE keeps the icon's space, so the row's layout does not shift
        // between products with and without a tip.
        mNoticeView.visibility = View.INVISIBLE
    }
}
