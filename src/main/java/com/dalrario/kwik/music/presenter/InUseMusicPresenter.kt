/*
 * Shows the bar for the music in use and lets the user drop it. Each bind sets the bar's
 * visibility and title from the holder's musicInfo. The remove button posts a MusicNotifyEvent on
 * the default EventBus, then hides the bar with an animated transition.
 */
package com.dalrario.kwik.music.presenter

import android.transition.TransitionManager
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.player.select.MusicNotifyEvent
import music.info.MusicInfoHolder
import app.core.presenter.Presenter2
import app.util2.applyPressedEffect
import app.common.ui.setOnFilterClickListener
import com.dalrario.kwik.music.R
import com.dalrario.kwik.mvps.bindSelfView
import com.dalrario.kwik.mvps.bindView
import org.greenrobot.eventbus.EventBus

class InUseMusicPresenter : Presenter2<Unit, MusicInfoHolder>() {

    private val mButtonRemove : ImageView by bindView(R.id.button_remove_music)
    private val mTitle : TextView by bindView(R.id.title_in_use_music)
    private val mLayout : View by bindSelfView()


    override fun onBind2(model: Unit, callerContext: MusicInfoHolder) {
        super.onBind2(model, callerContext)

        // The bar is only shown while a music is in use
        mLayout.visibility = if (callerContext.musicInfo != null) View.VISIBLE else View.GONE

        mButtonRemove.setOnFilterClickListener {
            EventBus.getDefault().post(MusicNotifyEvent)
            // The transition starts on the parent before hiding, so the parent's layout change
            // animates; with no ViewGroup parent the bar is simply hidden.
            var parent: ViewGroup? = mLayout.getParent() as? ViewGroup
            if (parent != null) {
                TransitionManager.beginDelayedTransition(parent)
            }
            mLayout.visibility = View.GONE
        }

        mButtonRemove.applyPressedEffect()

        // With no musicInfo the title is set to null, so it shows nothing.
        mTitle.text = callerContext.musicInfo?.music?.name

    }
}
