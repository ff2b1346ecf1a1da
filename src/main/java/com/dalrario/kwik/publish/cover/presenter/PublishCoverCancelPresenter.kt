/*
 * Gives the cover editor a cancel path: a tap on the cancel view and the system back press both
 * run onCancel, which restores the stickers, posts a CloseEvent and reports the model's initial
 * progress to the cover-changed listener. The back-press listener is added to the activity on the
 * first bind and removed in onDestroy, and an ActionEvent on the shared listener bus sets the
 * cancel view's visibility.
 */
package com.dalrario.kwik.publish.cover.presenter

import android.view.View
import app.event.EventListener
import app.common.ui.ViewClickUtils
import app.page.BackPressListener
import cover.event.ActionEvent
import cover.event.CloseEvent
import cover.presenter.CoverBasePresenter
import app.cover.context.CoverContext
import app.cover.layout.CoverLayoutInfo
import com.dalrario.kwik.publish.R
import com.dalrario.kwik.sticker.widget.StickerLayout
import app.util2.TouchFeedback

class PublishCoverCancelPresenter : CoverBasePresenter() {

    private val mCancelView by lazyViewById<View>(R.id.cancel_view)
    private val mStickerLayout by lazyViewById<StickerLayout>(R.id.preview_panel)
    /**
     * Returning true reports the back press as handled once onCancel has run.
     */
    private val backPressListener = object : BackPressListener {
        override fun onBackPressed(): Boolean {
            onCancel()
            return true
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        callerContext.activity.removePageListener(backPressListener)
    }

    private fun onCancel() {
        mStickerLayout.restoreStickers()
        callerContext.listeners.post(CloseEvent())
        callerContext.onCoverChangedListener.onProgress(model.initialProgress)
    }

    override fun onModelBound(model: CoverLayoutInfo, callerContext: CoverContext) {
        super.onModelBound(model, callerContext)

        // listeners are registered only on the first bind
        if (!isModelBound()) {
            callerContext.activity.addPageListener(backPressListener)

            callerContext.listeners.register(object : EventListener<ActionEvent>() {
                override fun onEvent(event: ActionEvent) {
                    // The event's action is used unchanged as a visibility value, so whoever posts
                    // an ActionEvent must send View.VISIBLE, View.INVISIBLE or View.GONE.
                    mCancelView.visibility = event.action
                }
            })
        }

        ViewClickUtils.setOnFilterClickListener(mCancelView) { onCancel() }
        TouchFeedback.applyAlphaOnTouch(mCancelView, .4f)
    }
}
