/*
 * Handles taps on a normal cell. A tap on an item that is not ready records it as pending in state
 * slot 2 and starts its download. A tap on a ready item toggles the shared selection through the
 * event bus. When a download succeeds, onDownloaded repeats the selection if the item equals the
 * extra stored under key 2, so the item finishes downloading and then gets selected.
 */
package app.elrerix.list.holder

import android.text.TextUtils
import android.view.View
import app.core.presenter.event.EventBus
import app.core.presenter.event.EventListener
import app.elrerix.ElreRixDownloader
import app.elrerix.isElreRixReady
import app.elrerix.list.adapter.event.ElreRixSelectEvent
import app.list.adapter.ItemViewHolder
import com.dalrario.kwik.model.ElreRix

class ElreRixNormalViewHolder : ElreRixBaseViewHolder() {
    override fun onBind(model: ElreRix, callerContext: ItemViewHolder.HolderContext) {
        super.onBind(model, callerContext)
        getView<View>().setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                handleSelection()
            }
        })
    }

    override fun onDownloaded() {
        super.onDownloaded()
        // Uses equals, not an id comparison, against the extra under key 2.
        if (model == getExtra2<Any>(2)) {
            handleSelection()
        }
    }

    fun handleSelection() {
        // Items with an empty or null id are ignored.
        if (TextUtils.isEmpty(model?.id)) {
            return
        }
        if (ElreRixDownloader.isDownloaded(model!!)) {
            return
        } else if (isElreRixReady(model!!)) {
            // Clearing slot 2 stops a later onDownloaded from selecting this item a second time.
            callerContext!!.putState(2, null as Any?)
            // This cast requires a non-null bus in slot 3.
            val bus = callerContext!!.getState(3) as EventBus<EventListener<*>>
            val selectedMagic = callerContext!!.getState(1) as ElreRix?
            if (selectedMagic?.id == model?.id) {
                bus.post(ElreRixSelectEvent(null, -1))
            } else {
                bus.post(ElreRixSelectEvent(model, position))
            }
        } else {
            callerContext!!.putState(2, model)
            ElreRixDownloader.startDownload(model!!)
            // Shows the in-progress state at once, without waiting for the first progress
            // callback.
            onSelected()
        }
    }
}
