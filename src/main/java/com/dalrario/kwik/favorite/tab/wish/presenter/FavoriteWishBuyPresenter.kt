/*
 * Binds a product's buy button. The root TextView gets a rounded background once, on attach. On
 * each bind, its label names the product's platform, and a click opens the product's goods URL in
 * a web view built by the injected intent factory.
 */
package com.dalrario.kwik.favorite.tab.wish.presenter

import android.widget.TextView
import app.config.DrawableBuilder
import app.common.ui.ResourceUtils
import app.webview.data.WebViewIntentFactory
import app.list.adapter.ItemPresenter
import app.list.adapter.ItemViewHolder.HolderContext
import app.util2.AttrUtils
import app.util2.view.ViewClickHelper
import com.dalrario.kwik.favorite.R
import com.dalrario.kwik.model.feed.Product
import com.dalrario.kwik.module.impl.webview.WebViewIntentParams
import com.xyz.library.inject.module.ModuleManager
import io.reactivex.functions.Consumer

class FavoriteWishBuyPresenter : ItemPresenter<Product>() {

    val mBuyBtnTv by lazy { rootView as TextView }

    override fun onViewAttached() {
        super.onViewAttached()
        val resId = AttrUtils.getResourceId(viewContext, R.attr.favorite_wish_buy_btn_color)
        // The corner radius is half the view's layout height, which gives pill-shaped ends; for
        // example, a 96px-high button gets a 48f radius.
        mBuyBtnTv.background =
            DrawableBuilder.roundRect(resId, mBuyBtnTv.layoutParams.height / 2f)
                .build()
    }

    override fun onBind2(model: Product, callerContext: HolderContext) {
        super.onBind2(model, callerContext)
        mBuyBtnTv.text = ResourceUtils.getString(R.string.btn_buy_at_platform, model.platform)
        // The listener is registered on every bind, so it captures the model bound now rather than
        // one from a recycled row; a null or empty goods URL makes the click do nothing.
        ViewClickHelper.setClickListener(mBuyBtnTv, Consumer {
            if (model.goodsUrl.isNullOrEmpty()) {
                return@Consumer
            }
            val params = WebViewIntentParams(model.goodsUrl ?: "")
            viewContext.startActivity(
                ModuleManager.getModule(WebViewIntentFactory::class.java)
                    .createWebViewIntent(params)
            )
        })
    }
}
