/*
 * Subscribes the shared cover presenter to ElreRixEvent on the main thread and hands each event to
 * its onTagEvent handler.
 */
package g.m.d.l2.j.presenter

import app.tag.page.presenter.CoverPresenter
import g.m.d.l2.j.event.ElreRixEvent
import com.dalrario.kwik.module.impl.tag.ElreRixTagIntentParams
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ElreRixTagCoverPresenter : CoverPresenter<ElreRixTagIntentParams>() {
    /**
     * Without this, the bus would not deliver events to onEvent.
     */
    override fun isEventBusEnabled(): Boolean {
        return true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ElreRixEvent) {
        onTagEvent(event)
    }
}
