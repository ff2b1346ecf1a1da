/*
 * Drives an expandable description for a music tag. onCreate installs a themed ellipsis icon and a
 * click handler that toggles between expanded and collapsed. onBind fills the text from the
 * params' music description. A matching MusicTagResponseEvent replaces the text only when the
 * response carries a non-empty description.
 */
package com.dalrario.kwik.tag.music.presenter

import app.config.DrawableBuilder
import app.common.ui.setOnFilterClickListener
import app.tag.music.event.MusicTagResponseEvent
import app.tag.page.presenter.TagPagePresenter
import app.tag.presenter.context.TagContext
import app.search.util2.isSameMusicTag
import app.util2.AttrUtils
import com.dalrario.kwik.module.impl.tag.MusicTagIntentParams
import com.dalrario.kwik.mvps.bindView
import com.dalrario.kwik.tag.R
import com.dalrario.widget.textview.ExpandTextView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MusicTagDescPresenter : TagPagePresenter<MusicTagIntentParams>() {

    /**
     * Unlike the sibling presenters, this view is found by the id tag_desc_view rather than by
     * casting the root view.
     */
    private val descView = bindView<ExpandTextView>(R.id.tag_desc_view)

    override fun onCreate() {
        super.onCreate()
        // Resolves the theme's icon color attribute to a resource id, which is passed with the
        // drawable to build the ellipsis icon.
        val end = AttrUtils.getResourceId(viewContext, R.attr.theme_icon_color)
        val ellipsisBuilder = DrawableBuilder.createStateBuilder(R.drawable.ic_moredown_white_16, end)
        ellipsisBuilder.withSelected(false)
        mDescTextView.setEllipsis("…", ellipsisBuilder.build())
        // Each click flips the state: an expanded text collapses, and a collapsed one expands.
        mDescTextView.setOnFilterClickListener {
            if (mDescTextView.isExpanded) {
                mDescTextView.collapse()
            } else {
                mDescTextView.expand()
            }
        }
    }

    override fun onBind(model: MusicTagIntentParams, callerContext: TagContext) {
        super.onBind(model, callerContext)
        // A null music or a null description is passed through as a null originText.
        mDescTextView.originText = model.music?.description
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MusicTagResponseEvent) {
        if (!event.isSameMusicTag(model)) {
            return
        }
        event.response.music?.let {
            // A null or empty description is skipped, so the text already shown is kept. This
            // return leaves onEvent, because let is inline.
            if (it.description.isNullOrEmpty()) {
                return
            }
            mDescTextView.originText = it.description
        }
    }

    override fun isEventBusEnabled(): Boolean {
        return true
    }

    val mDescTextView: ExpandTextView
        get() = descView.value
}
