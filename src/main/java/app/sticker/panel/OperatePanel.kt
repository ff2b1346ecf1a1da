/*
 * Fades the operate panel out when an AdapterPosition event arrives on the edit context's store,
 * and fades it back in on a ClearEvent. Both fades read the lateinit view found in onViewAttached,
 * so that method must run before any event arrives. When the store is shared, RecyclerPanel shows
 * its list on the same AdapterPosition event and posts the ClearEvent from its close button.
 */
package app.sticker.panel

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import app.core.presenter.event.EventListener
import com.dalrario.kwik.sticker.R
import sticker.edit.state.ActivityHolder
import sticker.event.AdapterPosition
import sticker.event.ClearEvent
import sticker.text.state.TextStickerPlaceholder

class OperatePanel : BasePresenter() {
    private lateinit var operatePanelView: View

    override fun onViewAttached() {
        super.onViewAttached()
        operatePanelView = findViewById(R.id.operate_panel)
    }

    override fun onBind(model: TextStickerPlaceholder, callerContext: ActivityHolder) {
        super.onBind(model, callerContext)
        val editContext = editContext
        // Registration happens only while isModelBound() is false, so a repeat bind that reports
        // the model as bound adds no second pair of listeners.
        if (!isModelBound()) {
            editContext?.store?.register(object : EventListener<AdapterPosition>() {
                override fun onEvent(event: AdapterPosition) {
                    fadeOut()
                }
            })

            editContext?.store?.register(object : EventListener<ClearEvent>() {
                override fun onEvent(event: ClearEvent) {
                    fadeIn()
                }
            })
        }
    }

    private fun fadeOut() {
        // Starting from visible and opaque means an interrupted fade-in still fades out from full
        // alpha.
        operatePanelView.visibility = View.VISIBLE
        operatePanelView.alpha = 1f
        operatePanelView.animate().alpha(0f).setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                operatePanelView.alpha = 0f
                operatePanelView.visibility = View.GONE
            }
        }).start()
    }

    private fun fadeIn() {
        operatePanelView.visibility = View.VISIBLE
        operatePanelView.alpha = 0f
        operatePanelView.animate().alpha(1f).setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                operatePanelView.alpha = 1f
            }
        }).start()
    }
}
