/*
 * Each slide runs for 300 ms with FastOutSlowInInterpolator. Cancel and done move above their
 * resting place and the bottom bar moves below it. The offsets are the views' measured heights, so
 * the entry waits for a layout pass. The exit listener is registered on the event bus in
 * callerContext.presenters.
 */
package app.sticker.editor.timeline

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.view.ViewTreeObserver
import app.core.presenter.Presenter2
import app.core.presenter.event.EventListener
import app.sticker.editor.timeline.context.StickerEditContext
import app.sticker.editor.timeline.model.StickerModel
import app.sticker.editor.timeline.placeholder.StickerEditExitEvent
import com.dalrario.kwik.sticker.R
import androidx.interpolator.view.animation.FastOutSlowInInterpolator

/**
 * Slides the top buttons and bottom bar in after the first layout and out when StickerEditExitEvent
 * is posted. Once the exit animation ends, the fragment is handed to removeFragment.
 */
class TimelineAnimationPresenter : Presenter2<StickerModel, StickerEditContext>() {

    private val interpolator = FastOutSlowInInterpolator()

    private lateinit var cancelView: View

    private lateinit var bottomView: View

    private lateinit var doneView: View

    override fun onViewAttached() {
        super.onViewAttached()

        cancelView = findViewById(R.id.cancel_view)
        doneView = findViewById(R.id.done_view)
        bottomView = findViewById(R.id.bottom_layout)
    }

    override fun onBind2(model: StickerModel, callerContext: StickerEditContext) {
        super.onBind2(model, callerContext)

        // The listeners are registered on the first bind only; later binds reset the
        // translations and slide the views in again.
        if (! isModelBound()) {
            callerContext.presenters.register(object : EventListener<StickerEditExitEvent>() {
                override fun onEvent(data: StickerEditExitEvent) {
                    animateOut()
                }
            })

            // The listener removes itself on its first call, so animateIn runs once per
            // registration. Before layout the heights are 0, and every offset would be zero.
            getView<View>().viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    getView<View>().viewTreeObserver.removeOnGlobalLayoutListener(this)
                    animateIn()
                }
            })
        }

        // Kept out of sight until animateIn() runs, after the first layout pass on the first bind
        cancelView.translationY = Float.MAX_VALUE
        doneView.translationY = Float.MAX_VALUE
        bottomView.translationY = Float.MAX_VALUE
        // When isModelBound() is true the views already have sizes, so animateIn replaces the
        // MAX_VALUE offsets right away instead of waiting for a layout pass.
        if (isModelBound()) {
            animateIn()
        }
    }

    /**
     * Each view is first snapped to its resting place and then slides by its own height: done and
     * cancel move up, the bottom bar moves down. Only the bottom bar's animation carries a
     * listener, so removal is tied to that one. For example, a 56-pixel bottom bar ends at
     * translationY 56.
     */
    fun animateOut() {
        doneView.apply {
            translationY = 0f
            animate().translationY(- doneView.height.toFloat())
                .setInterpolator(interpolator)
                .setDuration(300)
                .start()
        }

        cancelView.apply {
            translationY = 0f
            animate().translationY(- cancelView.height.toFloat())
                .setInterpolator(interpolator)
                .setDuration(300)
                .start()
        }

        bottomView.apply {
            translationY = 0f
            animate().translationY(bottomView.height.toFloat())
                .setInterpolator(interpolator)
                .setDuration(300)
                .setListener(object : AnimatorListenerAdapter() {
                    // onAnimationEnd also runs when the animation is cancelled, so the fragment is
                    // still removed in that case.
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        removeFragment()
                    }
                })
                .start()
        }
    }

    /**
     * Reverses animateOut. Each view starts one own height above (done, cancel) or below (bottom
     * bar) its resting place and returns to 0. For example, a 48-pixel done view starts at -48.
     */
    fun animateIn() {
        doneView.apply {
            translationY = - doneView.height.toFloat()
            animate().translationY(0f)
                .setInterpolator(interpolator)
                .setDuration(300)
                .start()
        }

        cancelView.apply {
            translationY = - cancelView.height.toFloat()
            animate().translationY(0f)
                .setInterpolator(interpolator)
                .setDuration(300)
                .start()
        }

        bottomView.apply {
            translationY = bottomView.height.toFloat()
            animate().translationY(0f)
                .setInterpolator(interpolator)
                .setDuration(300)
                .start()
        }
    }

    /**
     * Needs both timelineData, whose fragment manager runs the transaction, and editState2, the
     * fragment to remove. If either is null, nothing happens. commit() schedules the removal
     * instead of running it at once.
     */
    fun removeFragment() {
        context?.timelineData?.let { activity ->
            context?.editState2?.let { fragment ->
                val tx = activity.supportFragmentManager.beginTransaction()
                tx.remove(fragment)
                tx.commit()
            }
        }
    }
}
