/*
 * Shows the location tag's picAttribute text in the root view. The text is set first from the
 * bound params, then set again whenever a LocationTagEvent for the same tag arrives on the main
 * thread. The event handler rereads the bound model's locationTag, not data carried in the event.
 */
package com.dalrario.kwik.tag.location.presenter

import android.widget.TextView
import location.tag.event.LocationTagEvent
import app.tag.page.presenter.TagPagePresenter
import app.tag.presenter.context.TagContext
import app.search.util2.isSameLocationTag
import com.dalrario.kwik.module.impl.tag.LocationTagIntentParams
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LocationTagAuthorPresenter : TagPagePresenter<LocationTagIntentParams>() {

    /**
     * The root view is cast to TextView on first access, so a root of another type throws
     * ClassCastException at that moment.
     */
    private val descTextViewLazy = lazy { rootView as TextView }

    override fun onBind(model: LocationTagIntentParams, callerContext: TagContext) {
        super.onBind(model, callerContext)
        model.locationTag?.let {
            mDescTextView.text = it.picAttribute
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LocationTagEvent) {
        // Events for a different location tag are ignored; isSameLocationTag compares the event
        // with the bound model.
        if (!event.isSameLocationTag(model)) {
            return
        }
        model?.locationTag?.let {
            mDescTextView.text = it.picAttribute
        }
    }

    /**
     * Opts this presenter into event bus delivery, which the onEvent handler depends on.
     */
    override fun isEventBusEnabled(): Boolean {
        return true
    }

    val mDescTextView: TextView
        get() = descTextViewLazy.value
}
