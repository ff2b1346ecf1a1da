/*
 * Handles the confirm tap of the cover editor: it posts a CloseEvent, hands the model's current
 * progress and the StickerLayout's stickers to the cover-changed listener's onConfirm, then logs
 * the panel and the selection as done.
 */
package com.dalrario.kwik.publish.cover.presenter

import android.view.View
import app.common.ui.ViewClickUtils
import cover.event.CloseEvent
import cover.log.CoverEditLogger
import cover.presenter.CoverBasePresenter
import app.cover.context.CoverContext
import app.cover.layout.CoverLayoutInfo
import com.dalrario.kwik.publish.R
import com.dalrario.kwik.sticker.widget.StickerLayout
import app.util2.TouchFeedback

class PublishCoverConfirmPresenter : CoverBasePresenter() {

    private val mConfirmView by lazyViewById<View>(R.id.confirm_view)
    private val mStickerLayout by lazyViewById<StickerLayout>(R.id.preview_panel)

    override fun onModelBound(model: CoverLayoutInfo, callerContext: CoverContext) {
        super.onModelBound(model, callerContext)

        ViewClickUtils.setOnFilterClickListener(mConfirmView) {
            // model.progress holds the last value the seeker presenter stored on a progress
            // change.
            callerContext.listeners.post(CloseEvent())
            callerContext.onCoverChangedListener.onConfirm(
                model.progress,
                mStickerLayout.getStickers()
            )
            CoverEditLogger.logPanelDone(mStickerLayout.getStickers())
            CoverEditLogger.logSelectDone()
        }
        TouchFeedback.applyAlphaOnTouch(mConfirmView, .4f)
    }
}
