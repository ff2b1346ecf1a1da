/*
 * Shows the tag name in both the title text view and the name text view. The name is set from the
 * model at bind time and again on every LocationTagEvent for this tag.
 */
package location.tag.presenter

import android.annotation.SuppressLint
import android.widget.TextView
import app.search.util2.isSameLocationTag
import app.tag.page.presenter.TagPagePresenter
import app.tag.presenter.context.TagContext
import com.dalrario.kwik.module.impl.tag.LocationTagIntentParams
import com.dalrario.kwik.mvps.bindView
import com.dalrario.kwik.tag.R
import location.tag.event.LocationTagEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LocationTagTitlePresenter : TagPagePresenter<LocationTagIntentParams>() {
    val mTagTitleNameView by bindView<TextView>(R.id.tag_title_view)
    val mTagNameView by bindView<TextView>(R.id.tag_name_view)

    override fun onBind(model: LocationTagIntentParams, callerContext: TagContext) {
        super.onBind(model, callerContext)

        setTitleText(model.tagName)

    }

    @SuppressLint("SetTextI18n")
    fun setTitleText(tagName: String?) {
        // A null name leaves both views without text.
        mTagTitleNameView.text = tagName
        mTagNameView.text = tagName
    }

    override fun isEventBusEnabled() = true

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LocationTagEvent) {
        if (!event.isSameLocationTag(model)) return
        // Reads the name from the model rather than the event, so the text matches whatever
        // tagName the model holds when the event arrives.
        model?.let { setTitleText(it.tagName) }
    }
}
