/*
 * Adds a countdown-timer toggle to the recording screen, backed by the draft's timerInfo. Two
 * parts share that field: the click handler writes the chosen option into it, and the resume
 * callback copies its countdown into each segment as that segment starts. The controller is seeded
 * from the draft before its current option sets the icon. Recording callbacks hide the toggle
 * while a segment records and show it again when the segment ends.
 */
package com.dalrario.kwik.record.presenter.timer

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import app.camera.settings.MediaInfo
import camera.callback.SafeCameraProgressCallback
import app.camera.log.RecordLogger
import camera.model.RecordBasePresenter
import app.client.core.record.presenter.context.CallerContext
import shoot.draft.ShootDraft
import shoot.draft.getSegmentFeatureAtIndex
import shoot.state.view.TabViewHandler
import shoot.state.view.ViewVisibilityHandler
import app.main.core.record.shoot.timer.RecordTimerOptions
import app.util2.ViewUtils
import app.util2.applyPressedEffect
import app.common.ui.setOnFilterClickListener
import com.dalrario.kwik.record.R

class RecordTimerPresenter : RecordBasePresenter() {
    private val timerView by lazyViewById<ImageView>(R.id.timer_view)
    private val timerLayout by lazyViewById<LinearLayout>(R.id.timer_layout)
    /**
     * Holds the selected countdown option. It starts out unrelated to the draft until setCurrent
     * is called with the draft's timerInfo.
     */
    private val timerController = RecordTimerOptions()

    override fun onModelBound(model: ShootDraft, callerContext: CallerContext) {
        super.onModelBound(model, callerContext)

        callerContext.listenerBus.register(ViewVisibilityHandler(this.timerLayout, this))
        callerContext.listenerBus.register(TabViewHandler(this.timerLayout))

        callerContext.camera.addRecordingListener(object : SafeCameraProgressCallback(this) {
            override fun onSegmentEnd(index: Int, recordingStats: MediaInfo, limitReached: Boolean) {
                super.onSegmentEnd(index, recordingStats, limitReached)
                // Passing 0 (View.VISIBLE) brings the toggle back once a segment stops, undoing
                // the hide done in onResumed.
                ViewUtils.setVisibilityAnimated(this@RecordTimerPresenter.timerLayout, 0, true)
            }

            override fun onResumed(segmentIndex: Int) {
                super.onResumed(segmentIndex)
                // The toggle stays hidden for the whole segment, so the countdown stored below
                // cannot change while that segment records.
                ViewUtils.setVisibilityAnimated(this@RecordTimerPresenter.timerLayout, View.INVISIBLE, true)

                // Remember the countdown that was active when this segment started
                val segment = model.getSegmentFeatureAtIndex(segmentIndex)
                // When no timer is set, timerInfo is null and the segment stores 0 as its
                // countdown.
                segment.countdownDuration = model.timerInfo?.countdownTime ?: 0
            }
        })

        // Setup must run before getCurrent() so the icon matches the timer already stored in
        // the draft.
        timerController.setCurrent(model.timerInfo)
        timerView.setImageResource(timerController.getCurrent().countdownRes)

        // Each click switches to the next countdown option
        this.timerLayout.setOnFilterClickListener({
            // next() advances the controller and returns the new option, and the draft stores it.
            // The next onResumed then reads this value for the new segment.
            model.timerInfo = timerController.next()
            timerView.setImageResource(timerController.getCurrent().countdownRes)
            RecordLogger.logCountDown(timerController.getCurrent().countdownTime)
        })

        this.timerLayout.applyPressedEffect()
    }
}
