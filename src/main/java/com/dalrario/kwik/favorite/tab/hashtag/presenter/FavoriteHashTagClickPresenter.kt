/*
 * Makes a favorited hashtag row open that tag's page on tap: each bind sets a handler on the root
 * view that logs the tap with the row position, then builds a tag intent through the injected
 * factory and starts it.
 */
package com.dalrario.kwik.favorite.tab.hashtag.presenter

import favorite.stats.FavoriteStats
import app.tag.intent.TagIntentFactory
import app.tag.model.TagDetail
import app.list.adapter.ItemPresenter
import app.list.adapter.ItemViewHolder
import app.util2.view.ViewClickHelper
import com.dalrario.kwik.module.impl.tag.HashTagIntentParams
import com.xyz.library.inject.module.ModuleManager

class FavoriteHashTagClickPresenter : ItemPresenter<TagDetail>() {
    val mView by lazy { rootView }

    override fun onBind(model: TagDetail, callerContext: ItemViewHolder.HolderContext) {
        super.onBind(model, callerContext)

        ViewClickHelper.click(mView) {

            FavoriteStats.exposeHashtag(model, position)

            val intent = ModuleManager.getModule(TagIntentFactory::class.java).createTagIntent(HashTagIntentParams().apply {
                // Null tag info or state yields empty strings and a count of zero instead of
                // failing.
                tagId = model.tagInfo?.tagId ?: ""
                tagName = model.tagInfo?.tagName ?: ""
                photoCount = model.tagState?.viewedCount ?: 0
            })

            viewContext.startActivity(intent)
        }
    }
}
