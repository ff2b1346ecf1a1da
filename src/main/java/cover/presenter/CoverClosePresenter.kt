/*
 * Animates the cover panel in when the model binds and out on a CloseEvent, then removes the
 * hosting fragment. One CoverTransitionAnimator, built from the root view, bottom layout, cover
 * container and model bounds, drives both directions. If the context has no cover generator, the
 * fragment is removed at once without animating.
 */
package cover.presenter

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import app.log.StackTraceLogger
import com.dalrario.kwik.publish.R
import cover.event.CloseEvent
import app.cover.context.CoverContext
import app.cover.layout.CoverLayoutInfo
import app.cover.util.CoverTransitionAnimator
import eventbus.NoCrashEventListener

class CoverClosePresenter : CoverBasePresenter() {
    private var panelAnimator: CoverTransitionAnimator? = null

    override fun onModelBound(model: CoverLayoutInfo, callerContext: CoverContext) {
        super.onModelBound(model, callerContext)
        // Runs only while modelBound is false; the enter animation below runs on every call.
        if (!modelBound) {
            panelAnimator = CoverTransitionAnimator(view, findView(
                R.id.bottom_layout), findView(R.id.cover_container), model.bounds)
            callerContext.listeners.register(object : NoCrashEventListener<CloseEvent>() {
                override fun onEvent(event: CloseEvent) {
                    animateOut()
                }
            })
        }
        if (callerContext.coverGenerator != null) {
            if (panelAnimator != null) {
                panelAnimator!!.playEnterAnimation(NoopAnimatorListener())
            }
        } else {
            removeFragment()
        }
    }

    private fun animateOut() {
        val fragment = callerContext.fragment
        panelAnimator?.playExitAnimation(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animator: Animator) {
                super.onAnimationEnd(animator)
                // Skips removal if the fragment was detached or is already being removed by the
                // time the animation ends.
                if (fragment.isAdded && !fragment.isRemoving) {
                    removeFragment()
                }
            }
        })
    }

    private fun removeFragment() {
        val fragment = callerContext.fragment
        // Any Throwable, such as one from committing after state is saved, is logged instead of
        // propagated.
        try {
            val fm = fragment.fragmentManager
            if (fm != null) {
                val transaction = fm.beginTransaction()
                if (transaction != null) {
                    // Zero resources turn off the fragment transition so it doesn't follow the
                    // exit animation just played.
                    transaction.setCustomAnimations(0, 0)
                    if (transaction != null) {
                        transaction.remove(fragment)
                        if (transaction != null) {
                            transaction.commit()
                        }
                    }
                }
            }
        } catch (e: Throwable) {
            StackTraceLogger.logStackTrace(e)
        }
    }

    /**
     * Given to the enter animation, where nothing has to happen when it ends.
     */
    class NoopAnimatorListener : AnimatorListenerAdapter()
}
