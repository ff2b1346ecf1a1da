/*
 * Shows the result of a publish. Both success and failure pop the progress icon in with a fade and
 * an overshooting scale over 200 ms. After that same delay the presenter binds the retry actions
 * or share options and switches to the failed or success state. Progress updates at once: failure
 * keeps the task's progress and success sets it to 1.
 */
package com.dalrario.kwik.homepage.publish.presenter

import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.OvershootInterpolator
import android.view.animation.ScaleAnimation
import app.publish.PublishTask
import app.publish.result.PublishResultPresenter

class NotificationPublishViewPresenter : PublishResultPresenter() {

    private class DelayedCallback(val callback: () -> Unit) : Runnable {
        override fun run() {
            callback.invoke()
        }
    }

    private fun showWithAnimation(callback: () -> Unit) {
        val animationDuration = 200L

        val animationSet = AnimationSet(true).apply {
            duration = animationDuration
            addAnimation(createAlphaAnimation(0f, 1f, animationDuration))
            // Scales from 0 to full size around the icon's center, since both pivots are 0.5 of
            // its own size.
            addAnimation(ScaleAnimation(0f, 1f, 0f, 1f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f).apply {
                duration = animationDuration
                // A tension of 1.2 lets the icon grow slightly past full size and then settle
                // back.
                interpolator = OvershootInterpolator(1.2f)
            })
        }

        showProgressIcon(animationSet)
        // Waits the same 200 ms, so the state change comes after the animation has finished.
        handler.postDelayed(DelayedCallback(callback), animationDuration)
    }

    fun showFailed(publishInfo: PublishTask) {
        showWithAnimation {
            bindActions(publishInfo)
            showFailedState()
        }
        // Runs right away, before the delayed state change.
        updateProgress(publishInfo.progress)
    }

    fun showSuccess(publishInfo: PublishTask) {
        showWithAnimation {
            bindShareOptions(publishInfo)
            showSuccessState()
        }
        updateProgress(1f)
    }
}
