/*
 * Shows the hashtag name with a "#" prefix in both the title view and the name view. The name is
 * drawn once on bind and again on each HashTagResponseEvent for the same tag. Those events arrive
 * because this presenter opts into the event bus.
 */
package hashtag.presenter

import android.annotation.SuppressLint
import android.widget.TextView
import app.tag.page.presenter.TagPagePresenter
import app.tag.presenter.context.TagContext
import app.search.util2.isSameHashTag
import hashtag.event.HashTagResponseEvent
import com.dalrario.kwik.module.impl.tag.HashTagIntentParams
import com.dalrario.kwik.mvps.bindView
import com.dalrario.kwik.tag.R
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

public class HashTagTitlePresenter : TagPagePresenter<HashTagIntentParams>() {
    private val mTagTitleNameView: TextView by bindView(R.id.tag_title_view)
    private val mTagNameView: TextView by bindView(R.id.tag_name_view)

    override fun onBind2(model: HashTagIntentParams, callerContext: TagContext) {
        super.onBind2(model, callerContext)
        showTagTitle(model.tagName)
    }

    @SuppressLint("SetTextI18n")
    private fun showTagTitle(tagName: String?) {
        // An empty or missing name leaves whatever text the views already hold.
        if (tagName.isNullOrEmpty()) return
        // For tag name "cats", both views show "#cats".
        val title = "#$tagName"
        mTagTitleNameView.text = title
        mTagNameView.text = title
    }

    override fun isEventBusEnabled(): Boolean {
        return true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun onEvent(event: HashTagResponseEvent) {
        // Events for other hashtags leave the title untouched.
        if (!event.isSameHashTag(getModel())) return
        val params = getModel() ?: return
        showTagTitle(params.tagName)
    }
}
