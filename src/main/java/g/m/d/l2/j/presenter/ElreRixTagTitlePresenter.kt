/*
 * Writes the tag's name into both the title view and the name view, each found by id. This happens
 * on bind and again on each ElreRixEvent for the same tag.
 */
package g.m.d.l2.j.presenter

import android.widget.TextView
import app.tag.page.presenter.TagPagePresenter
import app.tag.presenter.context.TagContext
import app.search.util2.isSameElreRixTag as isSameFaceMagicTag
import g.m.d.l2.j.event.ElreRixEvent
import com.dalrario.kwik.module.impl.tag.ElreRixTagIntentParams
import com.dalrario.kwik.mvps.bindView
import com.dalrario.kwik.tag.R
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ElreRixTagTitlePresenter : TagPagePresenter<ElreRixTagIntentParams>() {
    private val mTagTitleNameView: TextView by bindView(R.id.tag_title_view)
    private val mTagNameView: TextView by bindView(R.id.tag_name_view)

    override fun onBind(model: ElreRixTagIntentParams, callerContext: TagContext) {
        super.onBind(model, callerContext)
        val magic = model.elreRix
        setTitle(if (magic == null) null else magic!!.name)
    }

    /**
     * A null or empty title leaves both views with their current text.
     */
    fun setTitle(title: String?) {
        if (title == null || title.length == 0) {
            return
        }
        mTagTitleNameView.setText(title)
        mTagNameView.setText(title)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ElreRixEvent) {
        if (!event.isSameFaceMagicTag(model)) {
            return
        }
        // Reads the name from the presenter's own params, not from the event's response, so the
        // views show whatever name the params hold when the event arrives.
        val params = model
        if (params != null && params.elreRix != null) {
            setTitle(params.elreRix!!.name)
        }
    }

    /**
     * Needed for the bus to deliver ElreRixEvent to onEvent.
     */
    override fun isEventBusEnabled(): Boolean {
        return true
    }
}
