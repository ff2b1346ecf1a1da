/*
 * Counts down over the whole activity window. startCountdown adds a full-screen layer with one
 * large centered TextView to the window's decor view, then plays one one-second animator per
 * remaining second in sequence. Each animator sets its digit and plays the beep when it starts, so
 * the number and the sound change together. The caller's end listener is attached to the whole
 * set, and a second listener removes the layer and frees the MediaPlayer when the set finishes or
 * is cancelled.
 */
package app.comment.animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.graphics.Typeface
import android.media.MediaPlayer
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import app.common.ui.ResourceUtils
import app.page.ThemedPageActivity
import shoot.draft.ShootDraft
import com.dalrario.kwik.record.R

/**
 * Shows a countdown over the activity's window, playing a sound at each second.
 */
class CountdownOverlay(private val activity: ThemedPageActivity,
                       private val project: ShootDraft) {
    /**
     * Null until the first startCountdown; afterwards it holds the AnimatorSet of the latest
     * countdown.
     */
    private var animator: Animator? = null
    /**
     * Created for each countdown and released when it ends, is cancelled or is replaced;
     * MediaPlayer.create returns null on failure, so every use goes through a null check.
     */
    private var beepPlayer: MediaPlayer? = null

    val isCountdownRunning: Boolean
        get() = animator?.isRunning ?: false

    fun cancelCountdown() {
        if (!isCountdownRunning) return
        animator?.cancel()
    }

    fun createCountdownAnimator(textView: TextView, second: Int): Animator {
        // The digit fades from opaque to invisible while growing from half to full size over 1000
        // ms.
        val alphaAnimation = PropertyValuesHolder.ofFloat(View.ALPHA, 1f, 0f)
        val scaleXAnimation = PropertyValuesHolder.ofFloat(View.SCALE_X, 0.5f, 1f)
        val scaleYAnimation = PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.5f, 1f)
        val animator = ObjectAnimator.ofPropertyValuesHolder(textView, alphaAnimation, scaleXAnimation,
                scaleYAnimation)
        animator.duration = 1000
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                super.onAnimationStart(animation)
                textView.text = second.toString()
                beepPlayer?.start()
            }
        })
        return animator as Animator
    }

    fun startCountdown(endListener: Animator.AnimatorListener) {
        // A running countdown is left as it is, so a second call neither restarts it nor adds
        // another layer.
        if (isCountdownRunning) return

        releaseBeepPlayer()

        beepPlayer = MediaPlayer.create(activity, R.raw.video_record)

        val countdownTextView = TextView(activity)
        with(countdownTextView) {
            setTextColor(ResourceUtils.getColor(R.color.color_ffffff))
            typeface = Typeface.DEFAULT_BOLD
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 200f)
            layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
                    .also { it.gravity = Gravity.CENTER }
        }
        val frameLayout = FrameLayout(activity)
        frameLayout.addView(countdownTextView)
        frameLayout.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT)
        val decorView: ViewGroup = activity.window.decorView as ViewGroup
        decorView.addView(frameLayout)

        val animatorList = mutableListOf<Animator>()
        // Counts from the draft's countdownTime down to 1: a value of 3 yields animators for 3, 2
        // and 1, about three seconds in total, while a missing timer or 0 adds none.
        for (i in (project.timerInfo?.countdownTime ?: 0) downTo 1) {
            animatorList.add(createCountdownAnimator(countdownTextView, i))
        }
        animator = AnimatorSet().also {
            it.addListener(endListener)
            it.addListener(object : AnimatorListenerAdapter() {
                // On Android, cancel also delivers onAnimationEnd afterwards, so the layer is
                // removed on this path too and releaseBeepPlayer runs again, which does nothing
                // once the player is null.
                override fun onAnimationCancel(animation: Animator) {
                    super.onAnimationCancel(animation)
                    releaseBeepPlayer()
                }

                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    decorView.removeView(frameLayout)
                    releaseBeepPlayer()
                }
            })
            it.playSequentially(animatorList)
        }
        animator?.start()
    }

    fun releaseBeepPlayer() {
        beepPlayer?.release()
        beepPlayer = null
    }
}
