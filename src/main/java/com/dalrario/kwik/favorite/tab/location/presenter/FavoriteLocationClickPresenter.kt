/*
 * Makes a favorited location row open that location's tag page when tapped. Each bind sets a click
 * handler on the root view that records the tap with the row's position, then asks the injected
 * TagIntentFactory for an intent built from the location's id, name and photo count and starts it
 * from the view's context.
 */
package com.dalrario.kwik.favorite.tab.location.presenter

import favorite.stats.FavoriteStats
import app.tag.intent.TagIntentFactory
import app.list.adapter.ItemPresenter
import app.list.adapter.ItemViewHolder
import app.util2.view.ViewClickHelper
import com.dalrario.kwik.model.tag.LocationTag
import com.dalrario.kwik.module.impl.tag.LocationTagIntentParams
import com.xyz.library.inject.module.ModuleManager

class FavoriteLocationClickPresenter : ItemPresenter<LocationTag>() {

    val mView by lazy { rootView }

    override fun onBind(model: LocationTag, callerContext: ItemViewHolder.HolderContext) {
        super.onBind(model, callerContext)

        // Registered again on every bind, so the handler captures the currently bound model.
        ViewClickHelper.click(mView) {

            FavoriteStats.exposeLocation(model, position)

            val intent =
                ModuleManager.getModule(TagIntentFactory::class.java)
                    .createTagIntent(LocationTagIntentParams().apply {
                        tagId = model.tagId
                        tagName = model.tagName
                        photoCount = model.photoCount
                    })

            viewContext.startActivity(intent)
        }
    }
}
