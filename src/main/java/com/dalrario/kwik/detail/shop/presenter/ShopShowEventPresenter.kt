/*
 * Logs when the shop page is entered and left. Once its view is attached, the presenter observes
 * the fragment's lifecycle. On create it records the current page and logs the goods list, and on
 * destroy it reports that same record as the page event.
 */
package com.dalrario.kwik.detail.shop.presenter

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.dalrario.kwik.detail.shop.ShopFragment
import app.feed.article.getFeedId
import app.media.util.toPage
import app.shop.product.logging.ProductLogger
import com.dalrario.kwik.model.Feed
import app.core.presenter.Presenter2
import com.kwai.evmero.page.PageRecord
import app.evmero.log.LogManager

class ShopShowEventPresenter(private val mFragment: ShopFragment) : Presenter2<Feed?, Any?>(),
    LifecycleObserver {

    private var pageRecord: PageRecord? = null;

    override fun onViewAttached() {
        super.onViewAttached()
        mFragment.lifecycle.addObserver(this)
    }

    // 用户进入店铺页触发
    @OnLifecycleEvent(value = Lifecycle.Event.ON_CREATE)
    fun onLifecycleCreate() {
        val logManager = LogManager.getInstance()
        // Stored so onLifecycleDestroy reports this record; if it is null, the destroy handler
        // sends nothing.
        pageRecord = logManager.currentPage
        val feedId = getModel().getFeedId()
        val params = pageRecord?.params
        ProductLogger.logGoodsList(feedId, params)
    }

    // 用户退出店铺页触发
    @OnLifecycleEvent(value = Lifecycle.Event.ON_DESTROY)
    fun onLifecycleDestroy() {
        pageRecord?.let {
            LogManager.getInstance().updatePageEvent(it.toPage())
        }
    }

}
