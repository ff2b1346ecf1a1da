/*
 * Cover presenter that receives LocationTagEvent on the main thread and hands it to onTagEvent.
 */
package location.tag.presenter

import app.search.util2.isSameLocationTag
import app.tag.page.presenter.CoverPresenter
import com.dalrario.kwik.module.impl.tag.LocationTagIntentParams
import location.tag.event.LocationTagEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LocationTagEventPresenter : CoverPresenter<LocationTagIntentParams>() {

    override fun isEventBusEnabled() = true

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LocationTagEvent) {
        // Events from other location tag pages are ignored.
        if (!event.isSameLocationTag(model)) return

        onTagEvent(event)
    }
}
