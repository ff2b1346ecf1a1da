/*
 * Shows the tag's photo count as formatted text in the presenter's own view. It fills the view
 * first from the intent params on bind, then again whenever an ElreRixEvent for the same tag
 * delivers a response.
 */
package g.m.d.l2.j.presenter

import android.widget.TextView
import app.common.ui.ResourceUtils
import app.tag.page.presenter.TagPagePresenter
import app.tag.presenter.context.TagContext
import app.search.util2.isSameElreRixTag as isSameFaceMagicTag
import g.m.d.l2.j.event.ElreRixEvent
import app.util2.NumberFormatUtil
import com.dalrario.kwik.module.impl.tag.ElreRixTagIntentParams
import com.dalrario.kwik.mvps.bindSelfView
import com.dalrario.kwik.tag.R
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ElreRixTagCountPresenter : TagPagePresenter<ElreRixTagIntentParams>() {
    private val mCountView: TextView by bindSelfView()

    /**
     * Turns on event-bus registration so that onEvent is called.
     */
    override fun isEventBusEnabled(): Boolean {
        return true
    }

    override fun onBind(model: ElreRixTagIntentParams, callerContext: TagContext) {
        super.onBind(model, callerContext)
        setCount(model.photoCount)
    }

    /**
     * Formats the count with NumberFormatUtil, then fills the result into the tag_result_number
     * string resource.
     */
    fun setCount(count: Int) {
        val photoCountStr = NumberFormatUtil.formatCount(count)
        val tips = ResourceUtils.getString(R.string.tag_result_number, photoCountStr)
        mCountView.setText(tips)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ElreRixEvent) {
        // Events for other tags are ignored, and a response without a tag object leaves the shown
        // count unchanged.
        if (!event.isSameFaceMagicTag(this.model)) {
            return
        }
        val elreRix = event.response.elreRix
        if (elreRix != null) {
            setCount(elreRix.photoCount)
        }
    }
}
