/*
 * Makes a product's cover image clickable. Each bind installs a listener that first checks for a
 * goods URL. If there is one, it reports the goods to FavoriteStats with this item's position,
 * then opens that URL in a web view from the injected intent factory.
 */
package com.dalrario.kwik.favorite.tab.wish.presenter

import favorite.stats.FavoriteStats
import app.webview.data.WebViewIntentFactory
import app.list.adapter.ItemPresenter
import app.list.adapter.ItemViewHolder.HolderContext
import app.util2.view.ViewClickHelper
import com.dalrario.kwik.image.KwaiImageView
import com.dalrario.kwik.model.feed.Product
import com.dalrario.kwik.module.impl.webview.WebViewIntentParams
import com.xyz.library.inject.module.ModuleManager
import io.reactivex.functions.Consumer

class FavoriteWishClickPresenter : ItemPresenter<Product>() {

    val mCoverIv by lazy { rootView as KwaiImageView }

    override fun onBind2(model: Product, callerContext: HolderContext) {
        super.onBind2(model, callerContext)
        ViewClickHelper.setClickListener(mCoverIv, Consumer {
            if (model.goodsUrl.isNullOrEmpty()) return@Consumer
            // Stats are recorded only for clicks that go on to open a page, because an empty URL
            // returns before this point.
            FavoriteStats.exposeGoods(model, position)
            val params = WebViewIntentParams(model.goodsUrl.orEmpty())
            viewContext.startActivity(
                ModuleManager.getModule(WebViewIntentFactory::class.java)
                    .createWebViewIntent(params)
            )
        })
    }
}
