/*
 * Opens the tag page for a favorited music item when it is tapped. Each bind attaches a click
 * handler that reports the bound music and its position to FavoriteStats, builds tag params from
 * the music, has the TagIntentFactory module turn them into an intent, and starts that intent from
 * the view's context.
 */
package com.dalrario.kwik.favorite.tab.music.presenter

import app.list.adapter.ItemPresenter
import app.list.adapter.ItemViewHolder
import favorite.stats.FavoriteStats
import com.dalrario.kwik.model.Music
import com.dalrario.kwik.module.impl.tag.MusicTagIntentParams
import app.tag.intent.TagIntentFactory
import app.util2.view.ViewClickHelper
import com.xyz.library.inject.module.ModuleManager
import io.reactivex.functions.Consumer

class FavoriteMusicClickPresenter : ItemPresenter<Music>() {

    override fun onBind(model: Music, callerContext: ItemViewHolder.HolderContext) {
        super.onBind(model, callerContext)
        ViewClickHelper.bind(mView, Consumer<Any> {
            // position is read inside the handler, so it is the value at click time, not at bind
            // time.
            FavoriteStats.exposeMusic(model, position)
            val tagParams = MusicTagIntentParams(model)
            val tagIntent = ModuleManager.getModule(TagIntentFactory::class.java)
                .createTagIntent(tagParams)  //立即使用:构造意图使用TagIntentFactory创建ActivityIntent
            viewContext.startActivity(tagIntent)
        })
    }



    /**
     * Cached on first access, so later changes to view are not seen.
     */
    val mView by lazy { rootView }


}
