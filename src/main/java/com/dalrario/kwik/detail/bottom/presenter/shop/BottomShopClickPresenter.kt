/*
 * Opens a shop dialog listing the feed's products when the bottom shop button is tapped. The click
 * first tracks exposure of the first product together with the button's expanded state, then shows
 * a ShopFragment over the host activity. It needs a feed with a first product and a photo carrying
 * a product list; the non-null assertions throw when these are absent.
 */
package com.dalrario.kwik.detail.bottom.presenter.shop

import androidx.fragment.app.FragmentActivity
import app.common.ui.ViewClickUtils
import detail.analytics.GoodsTracker
import detail.bottom.BottomPresenterBase
import app.feed.article.getFirstProduct
import app.util2.DialogUtils
import com.dalrario.kwik.detail.shop.ShopFragment
import com.dalrario.kwik.detail.widget.bottom.DetailBottomExpandButton
import com.dalrario.kwik.mvps.bindSelfView

class BottomShopClickPresenter : BottomPresenterBase() {

    private val mShopIconView: DetailBottomExpandButton by bindSelfView()

    override fun onCreate() {
        super.onCreate()
        ViewClickUtils.setOnFilterClickListener(mShopIconView) {
            val feed = model ?: return@setOnFilterClickListener
            GoodsTracker.trackGoodsListExposure(feed.getFirstProduct()!!, mShopIconView.isExpanded())
            startShopFragment()
        }
    }

    private fun startShopFragment() {
        val feed = model ?: return
        // The products are copied into a new ArrayList, so the fragment receives its own list, not
        // the feed's.
        val products = ArrayList(feed.mPhoto!!.products!!)
        viewContext.apply {
            // The cast requires the view context to be a FragmentActivity and throws for any other
            // context.
            DialogUtils.showDialog(this as FragmentActivity, ShopFragment.newInstance(feed, products))
        }
    }
}
