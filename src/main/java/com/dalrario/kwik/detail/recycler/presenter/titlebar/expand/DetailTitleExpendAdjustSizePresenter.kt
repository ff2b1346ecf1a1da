/*
 * Keeps the expanded title bar's background view as tall as the bottom edge of the description
 * container. On attach it adds status-bar padding to both containers and listens for description
 * text changes. Each bind and each text change then asks adjustExpandBackground to resize once the
 * next layout pass is done.
 */
package com.dalrario.kwik.detail.recycler.presenter.titlebar.expand

import android.view.View
import app.common.ui.doOnGlobalLayout
import app.base.ui.page.activity.statusbar.StatusBarUtils
import com.dalrario.kwik.detail.DetailFeed
import com.dalrario.kwik.detail.R
import com.dalrario.kwik.mvps.bindView
import detail.presenter.DetailContext
import detail.presenter.DetailPresenterBase
import com.dalrario.widget.textview.CustomFastTextView

class DetailTitleExpendAdjustSizePresenter : DetailPresenterBase(), CustomFastTextView.OnTextChangedListener {

    private val expandDescContainerView: View by bindView(R.id.expand_desc_container)
    private val expandUserInfoContainerView: View by bindView(R.id.expand_user_info_container)
    private val expandBackgroundView: View by bindView(R.id.expand_bg_view)
    private val feedDescView: CustomFastTextView by bindView(R.id.feed_desc_view)

    /**
     * True while a resize is waiting for layout. Further requests are dropped, because the pending
     * block reads the final bounds when it runs.
     */
    private var adjusting = false

    override fun onViewAttached() {
        super.onViewAttached()
        StatusBarUtils.addPaddingToViews(
            expandDescContainerView,
            expandUserInfoContainerView
        )
        feedDescView.addOnTextChangedListener(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        feedDescView.removeOnTextChangedListener(this)
    }

    // 布局完成后，将展开背景的高度调整为描述容器的底部位置
    private fun adjustExpandBackground() {
        if (adjusting) {
            return
        }
        adjusting = true
        feedDescView.doOnGlobalLayout {
            // Cleared first so that a text change after this pass can schedule another resize.
            adjusting = false
            val layoutParams = expandBackgroundView.layoutParams
            // bottom is measured in the parent's coordinates, so a container ending 480 px below
            // its parent's top gives a 480 px background; reassigning layoutParams makes the view
            // request a new layout.
            layoutParams.height = expandDescContainerView.bottom
            expandBackgroundView.layoutParams = layoutParams
        }
    }

    override fun onTextChanged(previousText: CharSequence?, newText: CharSequence?) {
        adjustExpandBackground()
    }

    override fun onBind(model: DetailFeed, callerContext: DetailContext) {
        super.onBind(model, callerContext)
        adjustExpandBackground()
    }
}
