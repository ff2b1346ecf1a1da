/*
 * Opens the detail page for a favorited photo when its item is tapped. onBind attaches a handler
 * that reports the feed and position to FavoriteStats and then calls startDetailPage.
 * startDetailPage builds PhotoParams from the host RecyclerFragment's presenter and this item's
 * index. It turns them into an intent through the DetailIntentFactory module and starts it from
 * the host activity.
 */
package com.dalrario.kwik.favorite.tab.photo.presenter

import android.content.Intent
import android.text.TextUtils
import app.page.ThemedPageActivity as BaseActivity
import app.activity.callback.ResultCallback
import ui.refresh.RefreshRecyclerFragment as RecyclerFragment
import app.list.adapter.ItemPresenter
import app.list.adapter.ItemViewHolder
import app.base.main.feed.util.FeedUtils
import favorite.stats.FavoriteStats
import com.dalrario.kwik.model.Feed
import app.feed.listener.DetailIntentFactory
import app.feed.listener.PhotoParams
import app.util2.view.ViewClickHelper
import com.xyz.library.inject.module.ModuleManager
import io.reactivex.functions.Consumer

class FavoritePhotoClickPresenter : ItemPresenter<Feed>() {


    override fun onBind(model: Feed, callerContext: ItemViewHolder.HolderContext) {
        super.onBind(model, callerContext)
        ViewClickHelper.bind(mView, Consumer<Any> {
            FavoriteStats.exposeContents(model, position)
            startDetailPage()
        })

    }

    private fun startDetailPage() {

        //检测
        if (model?.mUser == null) {
            return
        }

        val photo = model!!.mPhoto
        // A photo of type 1 with an empty play URL is also skipped. A missing photo or any other
        // type goes ahead.
        if (photo != null && photo.mType == 1 && TextUtils.isEmpty(
                FeedUtils.getPlayUrl(model)
            )
        ) {
            return
        }

        //创建意图
        val paramsBuilder = PhotoParams.Builder(15)
        paramsBuilder.setShowSinglePage(false)
        paramsBuilder.setPageList(getFragment<RecyclerFragment<*>>().presenter)
        paramsBuilder.setCurrentIndex(position)
        val detailParams = paramsBuilder.build()
        val detailIntent = ModuleManager.getModule(DetailIntentFactory::class.java)
            .createDetailIntent(detailParams)
        //调用意图
        (getActivity3() as BaseActivity).startResultActivity(
            detailIntent, 1025,
            object : ResultCallback {
                override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

                }

            })
    }



    val mView by lazy { rootView }


}
