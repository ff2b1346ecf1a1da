/*
 * Wires the record page's shoot button to capture. onModelBound builds the capture managers that
 * the draft's recordAction allows, registers bus listeners, fragment lifecycle callbacks and
 * camera callbacks, and installs the button's touch listeners. Taps and long presses go through
 * startCapture and stopCapture. These post IndexHolder events on the listener bus and then hand
 * off to the CaptureManager that currentCaptureManager picks. The nested camera callbacks keep
 * view flags and the draft's per-segment timing in step with recording.
 */
package app.client.core.record.page.shoot

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.core.presenter.event.EventListener
import camera.callback.SafeCameraCallback
import camera.callback.SafeCameraProgressCallback
import app.comment.animation.CountdownOverlay
import camera.model.RecordBasePresenter
import app.client.core.record.presenter.context.CallerContext
import shoot.state.ElreRixItem
import shoot.state.FlagState
import shoot.state.IndexHolder
import shoot.state.VisibilityEvent
import shoot.state.view.ViewVisibilityHandler
import shoot.draft.ShootDraft
import shoot.draft.getRecordedDuration
import shoot.draft.getSegmentFeatureAtIndex
import shoot.draft.removeSegmentFeatureAtIndex
import app.client.core.record.page.shoot.capture.CaptureManager
import app.client.core.record.page.shoot.capture.ImageCaptureManager
import app.client.core.record.page.shoot.capture.RecordShootPresenter
import app.util2.ViewUtils
import app.camera.settings.MediaInfo
import com.dalrario.kwik.record.R
import com.dalrario.kwik.record.widget.RecordCameraView
import com.dalrario.kwik.record.widget.RecordShootView

class ShootPresenter : RecordBasePresenter() {

    /**
     * Resolved lazily by view id, so it must not be read before the presenter's views exist. The
     * nested callback classes reach it through the shootPresenter they hold.
     */
    private val mShootView: RecordShootView by lazyViewById(R.id.shoot_view)
    private val mCameraView: RecordCameraView by lazyViewById(R.id.camera_view)

    private lateinit var mRecordImageCaptureManager: CaptureManager
    private lateinit var mRecordVideoCaptureManager: CaptureManager

    /**
     * Created at the end of onModelBound. startCapture uses it to run the countdown and
     * stopCapture uses it to cancel one.
     */
    private var recordingAnimator: CountdownOverlay? = null

    /**
     * With recordAction 0 the tab decides: tab "photo" picks the image manager and any other tab
     * the video one. Otherwise 2 picks video and every other value picks image. Each choice
     * matches a manager that onModelBound assigns for the same recordAction, so an unassigned
     * lateinit field is never returned.
     */
    private fun currentCaptureManager(): CaptureManager {
        return if (model.recordAction == 0) {
            when (model.tabId) {
                "photo" -> mRecordImageCaptureManager
                else -> mRecordVideoCaptureManager
            }
        } else {
            when (model.recordAction) {
                2 -> mRecordVideoCaptureManager
                else -> mRecordImageCaptureManager
            }
        }
    }

    override fun onModelBound(model: ShootDraft, callerContext: CallerContext) {
        super.onModelBound(model, callerContext)
        // Builds only the managers currentCaptureManager can choose for this action: 2 gets just
        // the video presenter, 1 just the image manager, and any other value gets both.
        when (model.recordAction) {
            2 -> mRecordVideoCaptureManager =
                    RecordShootPresenter(this, callerContext, model, mShootView)
            1 -> mRecordImageCaptureManager =
                    ImageCaptureManager(callerContext, model, mCameraView)
            else -> {
                mRecordImageCaptureManager = ImageCaptureManager(callerContext, model, mCameraView)
                mRecordVideoCaptureManager = RecordShootPresenter(this, callerContext, model, mShootView)
            }
        }

        val listenerBus = callerContext.listenerBus
        listenerBus.register(ViewVisibilityHandler(mShootView, this))
        listenerBus.register(object : EventListener<IndexHolder>() {
            override fun onEvent(event: IndexHolder) {
                // Index 4 on the bus stops capture with mode 1, the same mode a tap uses to stop.
                if (event.index == 4) {
                    stopCapture(1)
                }
            }
        })
        listenerBus.register(object : EventListener<ElreRixItem>() {
            override fun onEvent(event: ElreRixItem) {
                // && binds tighter than ||, so this is true when elreRix is set or when index is
                // 0.
                callerContext.viewManager.setRequiredFlag(mShootView, "face_magic_more",
                        event.index == 0 && event.elreRix == null || event.elreRix != null)
            }
        })
        listenerBus.register(object : EventListener<FlagState>() {
            override fun onEvent(event: FlagState) {
                // Enabled maps to state 0 and disabled to state 2. The blocking flag is raised
                // only when disabled while the camera already holds recorded segments.
                mShootView.setState(if (event.isEnabled) 0 else 2)
                callerContext.viewManager.setBlockingFlag(mShootView, "face_magic_more",
                        !event.isEnabled && callerContext.camera.hasRecordedSegments())
            }
        })
        // Audio follows the fragment's lifecycle. Pausing also stops capture with mode 0, which
        // cancels any countdown that is running.
        addFragmentCallback(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentPaused(fm: FragmentManager, fragment: Fragment) {
                super.onFragmentPaused(fm, fragment)
                callerContext.camera.stopAudio()
                stopCapture(0)
            }

            override fun onFragmentResumed(fm: FragmentManager, fragment: Fragment) {
                super.onFragmentResumed(fm, fragment)
                callerContext.camera.startAudio()
            }
        })

        // CameraStateCallback toggles the camera_state required flag, ElreRixCallback toggles the
        // face_magic_more blocking flag, and RecordingCallback writes segment timing into the
        // model.
        val camera = callerContext.camera
        camera.addCaptureListener(CameraStateCallback(this, this, callerContext, model))
        camera.addRecordingListener(ElreRixCallback(this, this, callerContext, model))
        camera.addRecordingListener(RecordingCallback(this, this, callerContext, model))

        mShootView.setOnShootTouchListener(object : RecordShootView.OnShootTouchListener {
            // A tap while a recording is pending only posts IndexHolder(3). Otherwise it toggles,
            // using mode 1 for both stop and start; mode 1 is the only mode that can run the
            // countdown.
            override fun onTap() {
                if (callerContext.camera.isRecordingPending) {
                    callerContext.listenerBus.post(IndexHolder(3))
                } else {
                    if (callerContext.camera.isRecording) {
                        stopCapture(1)
                    } else {
                        startCapture(1)
                    }
                }
            }

            // Ignored while already recording, so a recording started by a tap is not restarted.
            // Mode 4 never counts down, because startCapture counts down only for mode 1.
            override fun onLongPress() {
                if (callerContext.camera.isRecording) {
                    return
                }

                if (callerContext.camera.isRecordingPending) {
                    callerContext.listenerBus.post(IndexHolder(3))
                } else {
                    startCapture(4)
                }
            }

            // Returns early when nothing is recording, so releasing after a long press that only
            // posted IndexHolder(3) stops nothing.
            override fun onLongPressEnd() {
                if (!callerContext.camera.isRecording) {
                    return
                }
                stopCapture(4)
            }
        })

        mShootView.setOnUnhandledEventListener(object: RecordShootView.OnUnhandledEventListener {
            override fun onUnhandledEvent(event: MotionEvent) {
                // Hands the gesture to the parent. A copy of the event is dispatched as
                // ACTION_CANCEL to end the current stream. A second copy is dispatched as
                // ACTION_DOWN, in the parent's coordinates, one pixel left of this view and at its
                // vertical centre, so the parent starts a new gesture outside the button. Each
                // obtained copy is recycled after it is dispatched.
                val parent = mShootView.parent as ViewGroup
                val cancelEvent = MotionEvent.obtain(event)
                cancelEvent.action = MotionEvent.ACTION_CANCEL
                parent.dispatchTouchEvent(cancelEvent)
                cancelEvent.recycle()
                val downEvent = MotionEvent.obtain(event)
                downEvent.action = MotionEvent.ACTION_DOWN
                downEvent.setLocation(mShootView.left.toFloat() - 1f,
                        (mShootView.top + mShootView.bottom) / 2f)
                parent.dispatchTouchEvent(downEvent)
                downEvent.recycle()
            }
        })

        mShootView.setOnShootEnabledListener(object: RecordShootView.OnShootEnabledListener {
            override fun onAnimationStart() {
                // The "shoot" required flag is cleared while the button's animation runs and set
                // again once the animation settles.
                callerContext.viewManager.setRequiredFlag(mShootView, "shoot", false)
            }

            override fun onAnimationSettled() {
                callerContext.viewManager.setRequiredFlag(mShootView, "shoot", true)
            }
        })

        // The initial state follows the same mapping as FlagState: 2 when the camera already holds
        // recorded segments, 0 otherwise.
        if (callerContext.camera.hasRecordedSegments()) {
            mShootView.setState(2)
        } else {
            mShootView.setState(0)
        }

        recordingAnimator = CountdownOverlay(callerContext.activity, model)
    }

    private fun startCapture(mode: Int) {
        val timerInfo = model.timerInfo
        // Only mode 1 with a positive countdownTime counts down. For example, a tap with
        // countdownTime 3 first posts VisibilityEvent(INVISIBLE, 2), and capture starts in
        // onAnimationEnd.
        if (timerInfo != null && timerInfo.countdownTime > 0 && mode == 1) {
            val animator = recordingAnimator
            animator?.startCountdown(object : AnimatorListenerAdapter() {
                // Set by onAnimationCancel so that the onAnimationEnd following a cancel does not
                // start capture. It is reset in onAnimationStart so that each run starts fresh.
                var finished: Boolean = false

                override fun onAnimationStart(animation: Animator) {
                    super.onAnimationStart(animation)
                    finished = false
                    callerContext.listenerBus.post(VisibilityEvent(
                            View.INVISIBLE, 2))
                }

                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    if (finished) {
                        return
                    }
                    callerContext.listenerBus.post(IndexHolder(1))
                    // Brings the shoot view back, animated, before handing off to the capture
                    // manager.
                    ViewUtils.setVisibilityAnimated(mShootView, View.VISIBLE, true)
                    currentCaptureManager().startCapture(mode)
                }

                override fun onAnimationCancel(animation: Animator) {
                    super.onAnimationCancel(animation)
                    if (finished) {
                        return
                    }
                    finished = true
                    // A cancel only restores visibility; capture is never started on this path.
                    callerContext.listenerBus.post(VisibilityEvent(View.VISIBLE, 2))
                }
            })
        } else {
            // Without a countdown, IndexHolder(1) is still posted before capture starts, the same
            // order as in the countdown path.
            callerContext.listenerBus.post(IndexHolder(1))
            currentCaptureManager().startCapture(mode)//执行拍摄
        }
    }

    private fun stopCapture(mode: Int) {
        // Cancelling first means a stop during the countdown aborts it, through onAnimationCancel,
        // before the stop reaches the manager.
        recordingAnimator?.cancelCountdown()
        callerContext.listenerBus.post(IndexHolder(2))
        currentCaptureManager().stopCapture(mode)
    }

    class CameraStateCallback(presenter: RecordBasePresenter, private val shootPresenter: ShootPresenter,
                              private val callerContext: CallerContext, model: ShootDraft)
        : SafeCameraCallback(presenter) {

        /**
         * The camera_state required flag is set when the camera starts and cleared when it
         * finishes.
         */
        override fun onFinished() {
            callerContext.viewManager.setRequiredFlag(shootPresenter.mShootView, "camera_state", false)
        }

        override fun onStarted() {
            callerContext.viewManager.setRequiredFlag(shootPresenter.mShootView, "camera_state", true)
        }
    }

    class ElreRixCallback(presenter: RecordBasePresenter, private val shootPresenter: ShootPresenter,
                            private val callerContext: CallerContext, model: ShootDraft)
        : SafeCameraProgressCallback(presenter) {

        /**
         * The face_magic_more blocking flag is cleared once every segment is deleted and set again
         * on resume, matching FlagState's rule of blocking only while segments exist.
         */
        override fun onAllSegmentsDeleted() {
            super.onAllSegmentsDeleted()
            callerContext.viewManager.setBlockingFlag(shootPresenter.mShootView, "face_magic_more", false)
        }

        override fun onResumed(type: Int) {
            super.onResumed(type)
            callerContext.viewManager.setBlockingFlag(shootPresenter.mShootView, "face_magic_more", true)
        }
    }

    class RecordingCallback(presenter: RecordBasePresenter, shootPresenter: ShootPresenter,
                            callerContext: CallerContext,
                            private val model: ShootDraft) : SafeCameraProgressCallback(presenter) {
        /**
         * Drops the feature entry at the deleted segment's index, keeping the model's per-segment
         * entries aligned with the camera's segments.
         */
        override fun onSegmentDeleted(index: Int) {
            super.onSegmentDeleted(index)
            model.removeSegmentFeatureAtIndex(index)
        }

        override fun onSegmentEnd(index: Int, recordingStats: MediaInfo, flag: Boolean) {
            super.onSegmentEnd(index, recordingStats, flag)
            // The segment's duration comes from the stats' timestamp, truncated to Int.
            model.getSegmentFeatureAtIndex(index).segmentDuration = recordingStats.timestamp.toInt()
        }

        override fun onResumed(index: Int) {
            super.onResumed(index)
            // The segment's start is the recorded duration reported by getRecordedDuration at the
            // moment recording resumes.
            model.getSegmentFeatureAtIndex(index).segmentStart = model.getRecordedDuration()
        }
    }
}
