/*
 * Passes music tag responses from EventBus, on the main thread, into the cover presenter's tag
 * event handling.
 */
package app.tag.music.presenter

import app.tag.music.event.MusicTagResponseEvent
import app.tag.page.presenter.CoverPresenter
import com.dalrario.kwik.module.impl.tag.MusicTagIntentParams
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MusicTagEventPresenter : CoverPresenter<MusicTagIntentParams>() {

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MusicTagResponseEvent) {
        onTagEvent(event)
    }

    /**
     * Returning true opts this presenter into EventBus, which onEvent depends on.
     */
    override fun isEventBusEnabled(): Boolean {
        return true
    }
}
