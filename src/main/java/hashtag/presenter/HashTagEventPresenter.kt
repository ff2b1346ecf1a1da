/*
 * Binds the tag cover view and opts into the event bus. Each HashTagResponseEvent is passed on the
 * main thread to the inherited onTagEvent.
 */
package hashtag.presenter

import app.tag.page.presenter.CoverPresenter
import hashtag.event.HashTagResponseEvent
import com.dalrario.kwik.module.impl.tag.HashTagIntentParams
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

public class HashTagEventPresenter : CoverPresenter<HashTagIntentParams>() {

    override fun isEventBusEnabled(): Boolean {
        return true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun onEvent(event: HashTagResponseEvent) {
        onTagEvent(event)
    }
}
