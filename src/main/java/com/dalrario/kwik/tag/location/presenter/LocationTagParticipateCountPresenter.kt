/*
 * Shows the tag's photo count as a formatted, localized label. The label is set from the bound
 * params on bind and refreshed from the response carried by each matching LocationTagEvent.
 */
package com.dalrario.kwik.tag.location.presenter

import android.widget.TextView
import app.common.ui.ResourceUtils
import location.tag.event.LocationTagEvent
import app.tag.page.presenter.TagPagePresenter
import app.tag.presenter.context.TagContext
import app.search.util2.isSameLocationTag
import app.util2.NumberFormatUtil
import com.dalrario.kwik.module.impl.tag.LocationTagIntentParams
import com.dalrario.kwik.tag.R
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 展示参与人数
 */
class LocationTagParticipateCountPresenter : TagPagePresenter<LocationTagIntentParams>() {

    private val countViewLazy = lazy { rootView as TextView }

    override fun onBind(model: LocationTagIntentParams, callerContext: TagContext) {
        super.onBind(model, callerContext)
        setCount(model.photoCount)
    }

    /**
     * The count is shortened by NumberFormatUtil.formatCount, and that text is inserted into the
     * tag_result_number string resource.
     */
    fun setCount(count: Int) {
        val countStr = NumberFormatUtil.formatCount(count)
        val contentDesc = ResourceUtils.getString(R.string.tag_result_number, countStr)
        mCountView.text = contentDesc
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LocationTagEvent) {
        // Only events for the same location tag as the bound model update the count.
        if (!event.isSameLocationTag(model)) {
            return
        }
        // The count comes from the event's response here. A response without a locationTag leaves
        // the previous count on screen.
        event.response.locationTag?.let {
            setCount(it.photoCount)
        }
    }

    override fun isEventBusEnabled(): Boolean {
        return true
    }

    val mCountView: TextView
        get() = countViewLazy.value
}
