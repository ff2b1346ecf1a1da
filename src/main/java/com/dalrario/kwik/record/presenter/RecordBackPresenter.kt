/*
 * Runs the record page's close button and back handling. The button hides while a segment records
 * and reappears when it ends, and a tap goes through the activity's back press. Once segments
 * exist, back shows an exit dialog and is consumed until the user picks exit. That choice sets
 * exitRequested and presses back again, so the listener lets the press through.
 */
package com.dalrario.kwik.record.presenter

import android.view.View
import android.widget.ImageView
import app.camera.log.RecordLogger
import app.common.ui.setOnFilterClickListener
import app.design.bottomdialog.ThemedDialogFragment
import app.page.BackPressListener
import app.storage.FileUtils
import app.core.AppDirs
import app.util2.DialogUtils
import app.util2.ThreadPools
import app.util2.ViewUtils
import app.util2.applyPressedEffect
import app.camera.settings.MediaInfo
import camera.callback.SafeCameraProgressCallback
import camera.model.RecordBasePresenter
import app.client.core.record.presenter.context.CallerContext
import com.dalrario.kwik.record.R
import shoot.draft.ShootDraft
import shoot.state.IndexHolder
import shoot.state.view.ViewVisibilityHandler
import java.util.concurrent.Callable

class RecordBackPresenter : RecordBasePresenter() {

    private val mBackView by lazyViewById<ImageView>(R.id.close_view)

    /**
     * Once true it is never reset here, so later back presses skip the dialog.
     */
    private var exitRequested = false

    override fun onModelBound(model: ShootDraft, callerContext: CallerContext) {
        super.onModelBound(model, callerContext)
        callerContext.listenerBus.register(ViewVisibilityHandler(mBackView, this))
        callerContext.camera.addRecordingListener(object : SafeCameraProgressCallback(this) {

            override fun onSegmentEnd(segmentIndex: Int, recordingStats: MediaInfo, skipTransition: Boolean) {
                super.onSegmentEnd(segmentIndex, recordingStats, skipTransition)
                ViewUtils.setVisibilityAnimated(mBackView, View.VISIBLE, true)
            }

            override fun onResumed(segmentIndex: Int) {
                super.onResumed(segmentIndex)
                ViewUtils.setVisibilityAnimated(mBackView, View.INVISIBLE, true)
            }

        })

        callerContext.activity.addPageListener(object : BackPressListener {

            override fun onBackPressed(): Boolean {
                if (callerContext.camera.isRecording) {
                    // Posted before the exit decision, so it goes out even when the press then
                    // closes the page.
                    callerContext.listenerBus.post(IndexHolder(4))
                }
                // Returning false leaves the press to the activity, while true consumes it.
                return if (exitRequested) false
                else if (callerContext.camera.hasRecordedSegments()) {
                    showExitDialog()
                    true
                } else false
            }

        })

        mBackView.setImageResource(R.drawable.ic_off_white_24)
        // Tapping reuses the back path, so the dialog logic applies to the button too.
        mBackView.setOnFilterClickListener {
            callerContext.activity.onBackPressed()
            RecordLogger.logClose()
        }

        mBackView.applyPressedEffect()
    }

    private fun handleBackPress() {
        // Returns early if the presenter was destroyed before the dialog button is handled.
        if (isDestroyed()) return
        ThreadPools.ioExecutor.submit(Callable<Boolean> {
            FileUtils.hasFreeSpace(AppDirs.getRecordDir())})

        // With exitRequested now true, the listener returns false and the activity handles the
        // press.
        callerContext.activity.onBackPressed()
    }

    private fun showExitDialog() {
        DialogUtils.showDialog(callerContext.activity, ThemedDialogFragment.DialogBuilder().apply {
            setTitleRes(R.string.record_exit_prompt)
            setShowButtonLayout(true)
            setPositiveButtonRes(R.string.record_back_reshoot) {
                // Only sets the reshoot flag and logs, and the page stays open.
                callerContext.camera.isReshoot = true
                RecordLogger.logReshoot()
            }
            setNegativeButtonRes(R.string.exit) {
                exitRequested = true
                handleBackPress()
            }
            setCancelButtonRes(R.string.cancel, null)
        }.create())
    }

}
