/*
 * Adapter whose view type is the item's own type field: 1 gives a theme layout, 2 a splitter
 * layout, and any other value the normal layout. Splitters get a plain ItemPresenter, and every
 * other type gets the composite factory. Shared state goes into numbered slots: slot 1 holds the
 * selected item and slot 3 the event bus, and view holders read both. A listener on the bus keeps
 * slot 1 in step with select events.
 */
package app.elrerix.list.adapter

import android.view.View
import android.view.ViewGroup
import app.core.presenter.event.EventBus
import app.core.presenter.event.EventListener
import app.elrerix.list.adapter.event.ElreRixSelectEvent
import app.elrerix.list.holder.ElreRixViewHolderFactory
import app.list.adapter.BaseItemAdapter
import app.list.adapter.ItemPresenter
import com.dalrario.kwik.elrerix.R
import com.dalrario.kwik.model.ElreRix
import app.util2.ViewUtils

class ElreRixAdapter(magic: ElreRix?, eventBus: EventBus<EventListener<*>>?) : BaseItemAdapter<ElreRix>() {
    override fun getItemViewType(position: Int): Int {
        // Throws if the item at this position is null.
        return getItem(position)!!.type
    }

    override fun createPresenter(viewType: Int): ItemPresenter<ElreRix> {
        return when (viewType) {
            1 -> {
                ElreRixViewHolderFactory()
            }
            2 -> {
                ItemPresenter()
            }
            else -> ElreRixViewHolderFactory()
        }
    }

    override fun createView(parent: ViewGroup, viewType: Int): View {
        return when (viewType) {
            1 -> {
                ViewUtils.inflate(parent, R.layout.face_magic_theme_list_item)
            }
            2 -> {
                ViewUtils.inflate(parent, R.layout.face_magic_splitter_list_item)
            }
            else -> ViewUtils.inflate(parent, R.layout.face_magic_normal_list_item)
        }
    }

    init {
        setState(1, magic)
        setState(3, eventBus)
        // When the bus is null, nothing is registered, and slot 1 keeps its initial value.
        eventBus?.register(object : EventListener<ElreRixSelectEvent>() {
            override fun onEvent(event: ElreRixSelectEvent) {
                setState(1, event.getMagic())
            }
        })
    }
}
