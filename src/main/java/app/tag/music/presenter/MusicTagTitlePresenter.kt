/*
 * Shows the music name in both the title view and the name view. The name is set first from the
 * bound params and again after each response event for the same tag. A null or empty name leaves
 * the previous text in place.
 */
package app.tag.music.presenter

import android.widget.TextView
import app.search.util2.isSameMusicTag
import app.tag.music.event.MusicTagResponseEvent
import app.tag.page.presenter.TagPagePresenter
import app.tag.presenter.context.TagContext
import com.dalrario.kwik.module.impl.tag.MusicTagIntentParams
import com.dalrario.kwik.mvps.bindView
import com.dalrario.kwik.tag.R
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MusicTagTitlePresenter : TagPagePresenter<MusicTagIntentParams>() {

    /**
     * 标签标题View(暂定和标签名称保持一致)
     */
    val mTagTitleNameView: TextView by bindView(R.id.tag_title_view)

    /**
     * 标签名称view
     */
    val mTagNameView: TextView by bindView(R.id.tag_name_view)

    public override fun onBind(model: MusicTagIntentParams, callerContext: TagContext) {
        super.onBind(model, callerContext)
        val music = model.music
        setTitle(music?.name)
    }

    fun setTitle(title: String?) {
        if (!title.isNullOrEmpty()) {
            mTagTitleNameView.text = title
            mTagNameView.text = title
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MusicTagResponseEvent) {
        // Reads the name from the model rather than the event, so it shows whatever the model's
        // music holds when the event arrives.
        if (event.isSameMusicTag(model)) {
            setTitle(model?.music?.name)
        }
    }

    /**
     * Must return true for onEvent to receive response events.
     */
    override fun isEventBusEnabled(): Boolean {
        return true
    }
}
