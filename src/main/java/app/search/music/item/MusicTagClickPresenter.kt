/*
 * Opens the tag page for a music item when its row is clicked. On each bind it subscribes a click
 * handler on the presenter's own view. That handler builds MusicTagIntentParams from the model
 * bound at that time, copies photoCount onto them, asks the TagIntentFactory module for an intent
 * and starts it from viewContext.
 */
package app.search.music.item

import android.view.View
import app.list.adapter.ItemPresenter
import app.list.adapter.ItemViewHolder
import app.tag.intent.TagIntentFactory
import app.util2.view.ViewClickHelper
import com.dalrario.kwik.model.Music
import com.dalrario.kwik.module.impl.tag.MusicTagIntentParams
import com.dalrario.kwik.module.impl.tag.TagIntentParams
import com.dalrario.kwik.mvps.bindSelfView
import com.xyz.library.inject.module.ModuleManager
import io.reactivex.functions.Consumer

class MusicTagClickPresenter : ItemPresenter<Music>() {
    private val rootView: View by bindSelfView()

    override fun onBind(model: Music, callerContext: ItemViewHolder.HolderContext) {
        super.onBind(model, callerContext)
        ViewClickHelper.subscribeClick(this.rootView, Consumer<Any> {
            val params: TagIntentParams = MusicTagIntentParams(model).apply {
                photoCount = model.photoCount
            }
            viewContext.startActivity(ModuleManager.getModule(TagIntentFactory::class.java).createTagIntent(params))
        })
    }
}
